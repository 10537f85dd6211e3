/*
 * Binds the view_settings_item layout: a LinearLayout root holding an inner container, title and
 * description text views and a SwitchMaterial on/off switch. inflate creates the root detached,
 * attaches it to parent only when asked, and passes it to bind, which finds all four children by
 * id and builds the binding only if every one exists. Callers reach the views through the final
 * public fields and the root through getRoot.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewSettingsItemBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another type throws ClassCastException
   * once all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a child by id, so it is a separate view from the root even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout containerLinearLayout;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final SwitchMaterial onOffSwitch;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewSettingsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLinearLayout,
      @NonNull MaterialTextView descriptionTextView, @NonNull SwitchMaterial onOffSwitch,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.containerLinearLayout = containerLinearLayout;
    this.descriptionTextView = descriptionTextView;
    this.onOffSwitch = onOffSwitch;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_settings_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The switch is searched third; if it is absent, id is R.id.onOffSwitch at the break and the
    // error names it, while titleTextView is never searched.
    missingId: {
      id = R.id.containerLinearLayout;
      LinearLayout containerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.onOffSwitch;
      SwitchMaterial onOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitch == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewSettingsItemBinding((LinearLayout) rootView, containerLinearLayout,
          descriptionTextView, onOffSwitch, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

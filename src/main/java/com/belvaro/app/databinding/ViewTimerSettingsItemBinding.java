/*
 * Binds the view_timer_settings_item layout, a LinearLayoutCompat root with a checkbox, an image
 * view and a title text view. inflate produces the root detached, adds it to parent only when
 * attachToParent is true, and bind finds the three children by id, failing on the first missing
 * one.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewTimerSettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox itemCheckbox;

  @NonNull
  public final AppCompatImageView itemRemoveButton;

  @NonNull
  public final MaterialTextView itemTitle;

  private ViewTimerSettingsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox itemCheckbox, @NonNull AppCompatImageView itemRemoveButton,
      @NonNull MaterialTextView itemTitle) {
    this.rootView = rootView;
    this.itemCheckbox = itemCheckbox;
    this.itemRemoveButton = itemRemoveButton;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimerSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimerSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout params; attaching goes through addView, so bind always gets the
    // layout's root.
    View root = inflater.inflate(R.layout.view_timer_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerSettingsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checkbox, then remove button, then title; a null result breaks out with id naming that view.
    missingId: {
      id = R.id.itemCheckbox;
      AppCompatCheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.itemRemoveButton;
      AppCompatImageView itemRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveButton == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a wrong root type shows as ClassCastException
      // rather than a missing-id error.
      return new ViewTimerSettingsItemBinding((LinearLayoutCompat) rootView, itemCheckbox,
          itemRemoveButton, itemTitle);
    }
    // The message uses the resource name of the first id not found, e.g. the itemTitle id when
    // only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

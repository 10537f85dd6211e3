/*
 * Binds one timer settings row, rooted in a LinearLayoutCompat, to its checkbox, remove image and
 * title text. bind looks up those three children in that order and throws on the first absent one,
 * so a returned row binding always has all three references.
 */
package com.belvaro.feat.settings.databinding;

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
import com.belvaro.feat.settings.R;

public final class ViewTimerSettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox itemCheckbox;

  @NonNull
  public final AppCompatImageView itemRemoveButton;

  @NonNull
  public final MaterialTextView itemTitle;

  /**
   * Only bind calls this private constructor, with views it has already checked.
   */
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
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the inflater resolve the row's layout params
   * from that parent while leaving the row unattached; with true, addView is called on parent,
   * which must then be non-null.
   */
  @NonNull
  public static ViewTimerSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, a row layout without R.id.itemRemoveButton stops at the second lookup, so
    // itemTitle is never searched and the message names itemRemoveButton.
    missingId: {
      id = R.id.itemCheckbox;
      AppCompatCheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.itemRemoveButton;
      // A view with this id that is not an AppCompatImageView fails with ClassCastException on
      // assignment rather than giving a null result.
      AppCompatImageView itemRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveButton == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ViewTimerSettingsItemBinding((LinearLayoutCompat) rootView, itemCheckbox,
          itemRemoveButton, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

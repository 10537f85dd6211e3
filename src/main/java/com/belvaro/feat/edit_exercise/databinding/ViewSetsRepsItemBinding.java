/*
 * Holds typed references to the view_sets_reps_item layout: a RelativeLayout root with itemTitle,
 * itemDescription and itemRadioButton. bind checks itemDescription, then itemRadioButton, then
 * itemTitle, and returns a binding only when all three exist. Otherwise it throws
 * NullPointerException naming the first missing id. The root is cast last, so a root of another
 * class fails with ClassCastException only after all children are found.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class ViewSetsRepsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * The result of findChildViewById is assigned to this type without a prior check. A view of
   * another class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final RadioButton itemRadioButton;

  @NonNull
  public final MaterialTextView itemTitle;

  private ViewSetsRepsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView itemDescription, @NonNull RadioButton itemRadioButton,
      @NonNull MaterialTextView itemTitle) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemRadioButton = itemRadioButton;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetsRepsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetsRepsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_sets_reps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetsRepsItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.itemDescription;
      MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemRadioButton;
      // If both itemRadioButton and itemTitle are missing, only itemRadioButton is named, because
      // this check runs first.
      RadioButton itemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRadioButton == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ViewSetsRepsItemBinding((RelativeLayout) rootView, itemDescription, itemRadioButton,
          itemTitle);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the view_plate_item layout: a RelativeLayout root plus the itemTitle
 * and itemDescription text views. bind looks up itemDescription, then takes the root itself as
 * itemLayoutRoot, then looks up itemTitle. It throws NullPointerException naming the first id it
 * cannot find.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class ViewPlateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * Refers to the same RelativeLayout as rootView. bind fills it with the root itself rather than
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout itemLayoutRoot;

  @NonNull
  public final MaterialTextView itemTitle;

  private ViewPlateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView itemDescription, @NonNull RelativeLayout itemLayoutRoot,
      @NonNull MaterialTextView itemTitle) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemLayoutRoot = itemLayoutRoot;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_plate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlateItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.itemDescription;
      MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing itemDescription is reported before a
      // wrong root class, but a root that is not a RelativeLayout throws ClassCastException before
      // itemTitle is checked.
      RelativeLayout itemLayoutRoot = (RelativeLayout) rootView;

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ViewPlateItemBinding((RelativeLayout) rootView, itemDescription, itemLayoutRoot,
          itemTitle);
    }
    // id holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_plate_item layout, a RelativeLayout root with a title and a description text
 * view. bind finds both text views by id and exposes the root twice, as getRoot and as
 * itemLayoutRoot, both pointing at the same object. inflate creates the root detached, adds it to
 * parent when asked, and hands it to bind.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewPlateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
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
    View root = inflater.inflate(R.layout.view_plate_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.itemDescription;
      MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // No lookup is made for this field, so it cannot trigger the error path; id still holds
      // R.id.itemDescription until the next assignment. The cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout itemLayoutRoot = (RelativeLayout) rootView;

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ViewPlateItemBinding((RelativeLayout) rootView, itemDescription, itemLayoutRoot,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

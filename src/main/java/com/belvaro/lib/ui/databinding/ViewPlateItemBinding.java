/*
 * Gives typed access to the view_plate_item layout, a RelativeLayout root with two
 * MaterialTextView children. The inflate overloads inflate the layout detached, optionally add it
 * to the parent, and call bind. bind finds the two text views by id and reports the first missing
 * one by name. The root is exposed twice, through getRoot and through itemLayoutRoot.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewPlateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * Same object as rootView: bind takes it from the cast root rather than from a lookup.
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
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlateItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.itemDescription;
      MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // itemLayoutRoot is the root itself, so it is taken by casting rather than looked up. id is
      // left untouched and still names itemDescription until the next lookup.
      RelativeLayout itemLayoutRoot = (RelativeLayout) rootView;

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ViewPlateItemBinding((RelativeLayout) rootView, itemDescription, itemLayoutRoot,
          itemTitle);
    }
    // Only itemDescription or itemTitle can be named here, since those are the only lookups in the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

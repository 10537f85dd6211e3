/*
 * Binds the view_draggable_item layout: a ConstraintLayout root holding a drag handle, an overflow
 * menu button, a title and a description. bind resolves the four children by id and exposes the
 * root twice, through getRoot and as itemLayoutRoot, because both are the same ConstraintLayout.
 * If any child is missing, bind throws and names the missing id.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewDraggableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dragHandle;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * Not a child lookup: this field holds the root itself, so itemLayoutRoot and getRoot() return
   * the same object for every binding.
   */
  @NonNull
  public final ConstraintLayout itemLayoutRoot;

  @NonNull
  public final MaterialTextView itemTitle;

  @NonNull
  public final ImageButton overflowMenuButton;

  private ViewDraggableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton dragHandle, @NonNull MaterialTextView itemDescription,
      @NonNull ConstraintLayout itemLayoutRoot, @NonNull MaterialTextView itemTitle,
      @NonNull ImageButton overflowMenuButton) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.itemDescription = itemDescription;
    this.itemLayoutRoot = itemLayoutRoot;
    this.itemTitle = itemTitle;
    this.overflowMenuButton = overflowMenuButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDraggableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDraggableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent for layout params but never attached by the inflater.
    // addView attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_draggable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDraggableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is dragHandle, itemDescription, itemTitle, overflowMenuButton. With
      // several views missing, the first in that order is named.
      id = R.id.dragHandle;
      ImageButton dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      MaterialTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so id is not reassigned and no null check
      // applies. A root that is not a ConstraintLayout fails this cast with ClassCastException
      // before itemTitle is checked.
      ConstraintLayout itemLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.itemTitle;
      MaterialTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.overflowMenuButton;
      ImageButton overflowMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenuButton == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as itemLayoutRoot.
      return new ViewDraggableItemBinding((ConstraintLayout) rootView, dragHandle, itemDescription,
          itemLayoutRoot, itemTitle, overflowMenuButton);
    }
    // Reached only after a break, so id is one of the four looked-up child resources and never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

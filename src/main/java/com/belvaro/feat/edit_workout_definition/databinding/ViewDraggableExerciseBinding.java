/*
 * Holds typed references to the drag handle, the title and description texts and the overflow
 * button of the view_draggable_exercise layout. inflate inflates the layout and passes its root to
 * bind. bind looks up four children in a fixed order and throws a NullPointerException naming the
 * first missing id. The root serves both as getRoot and as itemLayoutRoot.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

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
import com.belvaro.app.R;

public final class ViewDraggableExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dragHandle;

  @NonNull
  public final MaterialTextView itemDescription;

  /**
   * The same object as rootView, set from the root itself in bind rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout itemLayoutRoot;

  @NonNull
  public final MaterialTextView itemTitle;

  @NonNull
  public final ImageButton overflowMenuButton;

  private ViewDraggableExerciseBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewDraggableExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDraggableExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_draggable_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDraggableExerciseBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // A break sends control past the return to the throw, and id names the child that was not
    // found. For example, a missing overflowMenuButton passes the first three lookups and then
    // breaks on the fourth.
    missingId: {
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

      // The root is not searched for here, because findChildViewById looks below the root and not
      // at it. It is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException.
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

      // Reached only when all four lookups succeeded.
      return new ViewDraggableExerciseBinding((ConstraintLayout) rootView, dragHandle,
          itemDescription, itemLayoutRoot, itemTitle, overflowMenuButton);
    }
    // The full resource name makes the message identify which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

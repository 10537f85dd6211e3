/*
 * Binds the view_exercise_warmup_set_circle layout, whose views are inflated directly into a
 * caller-supplied parent rather than under a root of their own. inflate adds the layout's views to
 * that parent and then binds the parent itself. As a result, getRoot returns the parent, and the
 * three FrameLayout and two MaterialTextView fields point at children added to it. bind can also
 * be called on any view whose tree already holds these ids.
 */
package com.belvaro.lib.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.lib.ui.R;

public final class ViewExerciseWarmupSetCircleBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was bound, usually the caller's parent;
   * bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameLayoutStateDone;

  @NonNull
  public final FrameLayout frameLayoutStateGoToWorkingSet;

  @NonNull
  public final FrameLayout frameLayoutStateNotDone;

  @NonNull
  public final MaterialTextView textViewStateDone;

  @NonNull
  public final MaterialTextView textViewStateNotDone;

  private ViewExerciseWarmupSetCircleBinding(@NonNull View rootView,
      @NonNull FrameLayout frameLayoutStateDone,
      @NonNull FrameLayout frameLayoutStateGoToWorkingSet,
      @NonNull FrameLayout frameLayoutStateNotDone,
      @NonNull MaterialTextView textViewStateDone,
      @NonNull MaterialTextView textViewStateNotDone) {
    this.rootView = rootView;
    this.frameLayoutStateDone = frameLayoutStateDone;
    this.frameLayoutStateGoToWorkingSet = frameLayoutStateGoToWorkingSet;
    this.frameLayoutStateNotDone = frameLayoutStateNotDone;
    this.textViewStateDone = textViewStateDone;
    this.textViewStateNotDone = textViewStateNotDone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and parent is required because the layout's views are added
   * to it.
   */
  @NonNull
  public static ViewExerciseWarmupSetCircleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views become part of parent's tree
    // and bind(parent) can find them.
    inflater.inflate(R.layout.view_exercise_warmup_set_circle, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExerciseWarmupSetCircleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If frameLayoutStateDone and frameLayoutStateGoToWorkingSet exist but frameLayoutStateNotDone
    // does not, the block exits with id set to R.id.frameLayoutStateNotDone, and the two text
    // views are not looked up.
    missingId: {
      id = R.id.frameLayoutStateDone;
      FrameLayout frameLayoutStateDone = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStateDone == null) {
        break missingId;
      }

      id = R.id.frameLayoutStateGoToWorkingSet;
      FrameLayout frameLayoutStateGoToWorkingSet = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStateGoToWorkingSet == null) {
        break missingId;
      }

      id = R.id.frameLayoutStateNotDone;
      FrameLayout frameLayoutStateNotDone = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStateNotDone == null) {
        break missingId;
      }

      id = R.id.textViewStateDone;
      MaterialTextView textViewStateDone = ViewBindings.findChildViewById(rootView, id);
      if (textViewStateDone == null) {
        break missingId;
      }

      id = R.id.textViewStateNotDone;
      MaterialTextView textViewStateNotDone = ViewBindings.findChildViewById(rootView, id);
      if (textViewStateNotDone == null) {
        break missingId;
      }

      // rootView is stored uncast, so no root type check can fail here.
      return new ViewExerciseWarmupSetCircleBinding(rootView, frameLayoutStateDone,
          frameLayoutStateGoToWorkingSet, frameLayoutStateNotDone, textViewStateDone,
          textViewStateNotDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

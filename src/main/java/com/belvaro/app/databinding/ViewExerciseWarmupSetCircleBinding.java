/*
 * Binds the view_exercise_warmup_set_circle layout, whose content is inflated straight into a
 * parent the caller supplies instead of under a root of its own. inflate adds that content to
 * parent and then runs bind on parent, which looks up three frame layouts and two text views by id
 * and stores them in final fields. Because the binding root is the caller's container, the binding
 * holds references into a view tree it did not create.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewExerciseWarmupSetCircleBinding implements ViewBinding {
  /**
   * Holds the container given to bind, typically the parent passed to inflate, so getRoot returns
   * the caller's view rather than one made from the layout.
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
      @NonNull FrameLayout frameLayoutStateNotDone, @NonNull MaterialTextView textViewStateDone,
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

  @NonNull
  public static ViewExerciseWarmupSetCircleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's content needs a container to be inflated into, so a null parent is rejected up
    // front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated content to parent; its return value is ignored because
    // bind is run on parent directly.
    inflater.inflate(R.layout.view_exercise_warmup_set_circle, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExerciseWarmupSetCircleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the error path with id still set to the missing view's id, so the
    // exception names the first required view not found, in field order.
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

      // The root is passed on uncast, since it may be any kind of container.
      return new ViewExerciseWarmupSetCircleBinding(rootView, frameLayoutStateDone,
          frameLayoutStateGoToWorkingSet, frameLayoutStateNotDone, textViewStateDone,
          textViewStateNotDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

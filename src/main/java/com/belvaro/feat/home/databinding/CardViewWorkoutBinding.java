/*
 * Gives typed access to the views of the card_view_workout layout: a workout's name and date,
 * three exercise name and sets rows, divider lines and a more-lifts text. Both inflate overloads
 * end in bind. bind checks that the root is a MaterialCardView, then resolves each child by id in
 * a fixed order, and stops with the name of the first id it cannot find. Every field is final, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.belvaro.feat.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belvaro.feat.home.R;
import com.belvaro.lib.ui.databinding.ViewHorizontalLineBinding;

public final class CardViewWorkoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so cardView and getRoot() return the
   * same instance.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView exercise1NameTextView;

  @NonNull
  public final TextView exercise1SetsTextView;

  @NonNull
  public final TextView exercise2NameTextView;

  @NonNull
  public final TextView exercise2SetsTextView;

  @NonNull
  public final TextView exercise3NameTextView;

  @NonNull
  public final TextView exercise3SetsTextView;

  @NonNull
  public final View horizontalLine1;

  @NonNull
  public final View horizontalLine2;

  /**
   * Held as a nested binding rather than a raw view, so the divider's own children are reached
   * through it; horizontalLine1 and horizontalLine2 stay plain views.
   */
  @NonNull
  public final ViewHorizontalLineBinding horizontalLine3;

  @NonNull
  public final TextView moreLiftsTextView;

  @NonNull
  public final TextView workoutDateTextView;

  @NonNull
  public final TextView workoutNameTextView;

  /**
   * Private, so instances come only from bind, which has found every argument before construction.
   */
  private CardViewWorkoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView exercise1NameTextView,
      @NonNull TextView exercise1SetsTextView, @NonNull TextView exercise2NameTextView,
      @NonNull TextView exercise2SetsTextView, @NonNull TextView exercise3NameTextView,
      @NonNull TextView exercise3SetsTextView, @NonNull View horizontalLine1,
      @NonNull View horizontalLine2, @NonNull ViewHorizontalLineBinding horizontalLine3,
      @NonNull TextView moreLiftsTextView, @NonNull TextView workoutDateTextView,
      @NonNull TextView workoutNameTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.exercise1NameTextView = exercise1NameTextView;
    this.exercise1SetsTextView = exercise1SetsTextView;
    this.exercise2NameTextView = exercise2NameTextView;
    this.exercise2SetsTextView = exercise2SetsTextView;
    this.exercise3NameTextView = exercise3NameTextView;
    this.exercise3SetsTextView = exercise3SetsTextView;
    this.horizontalLine1 = horizontalLine1;
    this.horizontalLine2 = horizontalLine2;
    this.horizontalLine3 = horizontalLine3;
    this.moreLiftsTextView = moreLiftsTextView;
    this.workoutDateTextView = workoutDateTextView;
    this.workoutNameTextView = workoutNameTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams for the
    // parent's type without adding the view, so the returned root stays the card. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.card_view_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a required id throws after the view is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static CardViewWorkoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child
      // lookup.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.exercise1NameTextView;
      // findChildViewById searches beneath rootView; a null result jumps past the return to the
      // throw at the end.
      TextView exercise1NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (exercise1NameTextView == null) {
        break missingId;
      }

      id = R.id.exercise1SetsTextView;
      TextView exercise1SetsTextView = ViewBindings.findChildViewById(rootView, id);
      if (exercise1SetsTextView == null) {
        break missingId;
      }

      id = R.id.exercise2NameTextView;
      TextView exercise2NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (exercise2NameTextView == null) {
        break missingId;
      }

      id = R.id.exercise2SetsTextView;
      TextView exercise2SetsTextView = ViewBindings.findChildViewById(rootView, id);
      if (exercise2SetsTextView == null) {
        break missingId;
      }

      id = R.id.exercise3NameTextView;
      TextView exercise3NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (exercise3NameTextView == null) {
        break missingId;
      }

      id = R.id.exercise3SetsTextView;
      TextView exercise3SetsTextView = ViewBindings.findChildViewById(rootView, id);
      if (exercise3SetsTextView == null) {
        break missingId;
      }

      id = R.id.horizontalLine1;
      View horizontalLine1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine1 == null) {
        break missingId;
      }

      id = R.id.horizontalLine2;
      View horizontalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine2 == null) {
        break missingId;
      }

      id = R.id.horizontalLine3;
      View horizontalLine3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine3 == null) {
        break missingId;
      }
      // Built only once the divider view exists; anything thrown inside
      // ViewHorizontalLineBinding.bind is not caught here.
      ViewHorizontalLineBinding binding_horizontalLine3 = ViewHorizontalLineBinding.bind(horizontalLine3);

      id = R.id.moreLiftsTextView;
      TextView moreLiftsTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreLiftsTextView == null) {
        break missingId;
      }

      id = R.id.workoutDateTextView;
      TextView workoutDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutDateTextView == null) {
        break missingId;
      }

      id = R.id.workoutNameTextView;
      TextView workoutNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutNameTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so no constructor argument is null.
      return new CardViewWorkoutBinding((MaterialCardView) rootView, cardView,
          exercise1NameTextView, exercise1SetsTextView, exercise2NameTextView,
          exercise2SetsTextView, exercise3NameTextView, exercise3SetsTextView, horizontalLine1,
          horizontalLine2, binding_horizontalLine3, moreLiftsTextView, workoutDateTextView,
          workoutNameTextView);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // package:type/entry string, so a missing workoutDateTextView is reported by that entry name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

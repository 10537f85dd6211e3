/*
 * Holds typed references to the view_plate layout: a CardView root and five MaterialTextView
 * children, weightInt, weightDot and weightDecimal1 to weightDecimal3. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each child by id in a fixed order.
 * It either returns a complete binding or throws NullPointerException naming the first id it could
 * not find, so a returned binding has no null field.
 */
package com.belvaro.feat.edit_exercise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.feat.edit_exercise.R;

public final class ViewPlateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as the root, and bind fills it by casting rootView, not by a child
   * lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialTextView weightDecimal1;

  @NonNull
  public final MaterialTextView weightDecimal2;

  @NonNull
  public final MaterialTextView weightDecimal3;

  @NonNull
  public final MaterialTextView weightDot;

  @NonNull
  public final MaterialTextView weightInt;

  private ViewPlateBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull MaterialTextView weightDecimal1, @NonNull MaterialTextView weightDecimal2,
      @NonNull MaterialTextView weightDecimal3, @NonNull MaterialTextView weightDot,
      @NonNull MaterialTextView weightInt) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.weightDecimal1 = weightDecimal1;
    this.weightDecimal2 = weightDecimal2;
    this.weightDecimal3 = weightDecimal3;
    this.weightDot = weightDot;
    this.weightInt = weightInt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a CardView fails with
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      // The first miss wins. If weightDecimal1 and weightDot are both absent, only weightDecimal1
      // is named in the exception.
      id = R.id.weightDecimal1;
      MaterialTextView weightDecimal1 = ViewBindings.findChildViewById(rootView, id);
      if (weightDecimal1 == null) {
        break missingId;
      }

      id = R.id.weightDecimal2;
      MaterialTextView weightDecimal2 = ViewBindings.findChildViewById(rootView, id);
      if (weightDecimal2 == null) {
        break missingId;
      }

      id = R.id.weightDecimal3;
      MaterialTextView weightDecimal3 = ViewBindings.findChildViewById(rootView, id);
      if (weightDecimal3 == null) {
        break missingId;
      }

      id = R.id.weightDot;
      MaterialTextView weightDot = ViewBindings.findChildViewById(rootView, id);
      if (weightDot == null) {
        break missingId;
      }

      id = R.id.weightInt;
      MaterialTextView weightInt = ViewBindings.findChildViewById(rootView, id);
      if (weightInt == null) {
        break missingId;
      }

      return new ViewPlateBinding((CardView) rootView, cardView, weightDecimal1, weightDecimal2,
          weightDecimal3, weightDot, weightInt);
    }
    // id still holds the id of the lookup that broke out, so getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

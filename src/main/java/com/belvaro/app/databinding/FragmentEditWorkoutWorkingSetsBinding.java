/*
 * Binds the fragment_edit_workout_working_sets view tree: a ConstraintLayout root plus a
 * LinearLayout, a RecyclerView and a MaterialTextView looked up by id. Inflating through either
 * overload ends in bind. Bind checks the three ids in order and throws a NullPointerException
 * naming the first one not found, so a returned binding never has a null field.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class FragmentEditWorkoutWorkingSetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bodyWeightLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView textViewBodyWeight;

  private FragmentEditWorkoutWorkingSetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bodyWeightLayout, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView textViewBodyWeight) {
    this.rootView = rootView;
    this.bodyWeightLayout = bodyWeightLayout;
    this.recyclerView = recyclerView;
    this.textViewBodyWeight = textViewBodyWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWorkoutWorkingSetsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWorkoutWorkingSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens separately below, so passing attachToParent true with a null parent
    // throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_edit_workout_working_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWorkoutWorkingSetsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order sets which id is reported. If recyclerView and textViewBodyWeight are both
    // absent, id still holds recyclerView at the break, and that name goes into the message.
    missingId: {
      id = R.id.bodyWeightLayout;
      LinearLayout bodyWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyWeightLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewBodyWeight;
      MaterialTextView textViewBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewBodyWeight == null) {
        break missingId;
      }

      return new FragmentEditWorkoutWorkingSetsBinding((ConstraintLayout) rootView, bodyWeightLayout,
          recyclerView, textViewBodyWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

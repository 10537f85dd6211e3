/*
 * Holds typed references to every view in the fragment_filter_exercises layout, so callers reach
 * them through fields instead of repeated id lookups. The inflate overloads inflate the layout and
 * pass its top-level view to bind, and bind can also be called on a view inflated some other way.
 * bind looks up 24 required children by id in a fixed order and then builds the binding. If any
 * child is absent, it throws a NullPointerException naming the first missing id, and nothing is
 * returned. All fields are final and are set once in the private constructor.
 */
package com.belvaro.feat.edit_workout_definition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class FragmentFilterExercisesBinding implements ViewBinding {
  /**
   * The top-level view, cast to ConstraintLayout in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar filterExercisesToolbar;

  /**
   * Flow is a ConstraintLayout virtual helper that positions the views it references; the binding
   * only holds it and never changes which views it references.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final Flow flowMovements;

  @NonNull
  public final Flow flowType;

  /**
   * Each checkable tag view is held as found; the binding sets no checked state, so any state
   * comes from the layout or from callers.
   */
  @NonNull
  public final AppCompatCheckedTextView tagAbs;

  @NonNull
  public final AppCompatCheckedTextView tagArms;

  @NonNull
  public final AppCompatCheckedTextView tagBack;

  @NonNull
  public final AppCompatCheckedTextView tagBarbell;

  @NonNull
  public final AppCompatCheckedTextView tagBodyWeight;

  /**
   * These three are plain MaterialTextViews, unlike the AppCompatCheckedTextView tag fields, so
   * they carry no checked state.
   */
  @NonNull
  public final MaterialTextView tagCategoryByMovement;

  @NonNull
  public final MaterialTextView tagCategoryByMuscles;

  @NonNull
  public final MaterialTextView tagCategoryByTypes;

  @NonNull
  public final AppCompatCheckedTextView tagChest;

  @NonNull
  public final AppCompatCheckedTextView tagDumbbell;

  @NonNull
  public final AppCompatCheckedTextView tagHipHinge;

  @NonNull
  public final AppCompatCheckedTextView tagHorizontalPull;

  @NonNull
  public final AppCompatCheckedTextView tagHorizontalPush;

  @NonNull
  public final AppCompatCheckedTextView tagLegs;

  @NonNull
  public final AppCompatCheckedTextView tagMachine;

  @NonNull
  public final AppCompatCheckedTextView tagShoulders;

  @NonNull
  public final AppCompatCheckedTextView tagSquat;

  @NonNull
  public final AppCompatCheckedTextView tagVerticalPull;

  @NonNull
  public final AppCompatCheckedTextView tagVerticalPush;

  @NonNull
  public final AppCompatCheckedTextView tagYours;

  /**
   * Private, so bind is the only way to build an instance; it stores the references without checks
   * because bind has already rejected null lookups.
   */
  private FragmentFilterExercisesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar filterExercisesToolbar, @NonNull Flow flow,
      @NonNull Flow flowMovements, @NonNull Flow flowType, @NonNull AppCompatCheckedTextView tagAbs,
      @NonNull AppCompatCheckedTextView tagArms, @NonNull AppCompatCheckedTextView tagBack,
      @NonNull AppCompatCheckedTextView tagBarbell,
      @NonNull AppCompatCheckedTextView tagBodyWeight,
      @NonNull MaterialTextView tagCategoryByMovement,
      @NonNull MaterialTextView tagCategoryByMuscles,
      @NonNull MaterialTextView tagCategoryByTypes, @NonNull AppCompatCheckedTextView tagChest,
      @NonNull AppCompatCheckedTextView tagDumbbell, @NonNull AppCompatCheckedTextView tagHipHinge,
      @NonNull AppCompatCheckedTextView tagHorizontalPull,
      @NonNull AppCompatCheckedTextView tagHorizontalPush, @NonNull AppCompatCheckedTextView tagLegs,
      @NonNull AppCompatCheckedTextView tagMachine, @NonNull AppCompatCheckedTextView tagShoulders,
      @NonNull AppCompatCheckedTextView tagSquat,
      @NonNull AppCompatCheckedTextView tagVerticalPull,
      @NonNull AppCompatCheckedTextView tagVerticalPush, @NonNull AppCompatCheckedTextView tagYours) {
    this.rootView = rootView;
    this.filterExercisesToolbar = filterExercisesToolbar;
    this.flow = flow;
    this.flowMovements = flowMovements;
    this.flowType = flowType;
    this.tagAbs = tagAbs;
    this.tagArms = tagArms;
    this.tagBack = tagBack;
    this.tagBarbell = tagBarbell;
    this.tagBodyWeight = tagBodyWeight;
    this.tagCategoryByMovement = tagCategoryByMovement;
    this.tagCategoryByMuscles = tagCategoryByMuscles;
    this.tagCategoryByTypes = tagCategoryByTypes;
    this.tagChest = tagChest;
    this.tagDumbbell = tagDumbbell;
    this.tagHipHinge = tagHipHinge;
    this.tagHorizontalPull = tagHorizontalPull;
    this.tagHorizontalPush = tagHorizontalPush;
    this.tagLegs = tagLegs;
    this.tagMachine = tagMachine;
    this.tagShoulders = tagShoulders;
    this.tagSquat = tagSquat;
    this.tagVerticalPull = tagVerticalPull;
    this.tagVerticalPush = tagVerticalPush;
    this.tagYours = tagYours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent layout to build layout params for the root
    // from, so the root's XML layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind receives the view it expects; attaching, when asked, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_filter_exercises, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing a child for each of the 24 ids
   * below. Any absent id ends in a NullPointerException, and a root of another class ends in a
   * ClassCastException once all lookups pass.
   */
  @NonNull
  public static FragmentFilterExercisesBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and lands on
    // the throw below while id still holds the failing id. For example, if tagChest is absent, the
    // 13th lookup breaks and the message names tagChest's resource.
    missingId: {
      id = R.id.filterExercisesToolbar;
      // findChildViewById is generic, so its result is cast to the declared type. A view that has
      // the right id but a different class throws ClassCastException here instead of failing the
      // null check.
      MaterialToolbar filterExercisesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (filterExercisesToolbar == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.flowMovements;
      Flow flowMovements = ViewBindings.findChildViewById(rootView, id);
      if (flowMovements == null) {
        break missingId;
      }

      id = R.id.flowType;
      Flow flowType = ViewBindings.findChildViewById(rootView, id);
      if (flowType == null) {
        break missingId;
      }

      id = R.id.tagAbs;
      AppCompatCheckedTextView tagAbs = ViewBindings.findChildViewById(rootView, id);
      if (tagAbs == null) {
        break missingId;
      }

      id = R.id.tagArms;
      AppCompatCheckedTextView tagArms = ViewBindings.findChildViewById(rootView, id);
      if (tagArms == null) {
        break missingId;
      }

      id = R.id.tagBack;
      AppCompatCheckedTextView tagBack = ViewBindings.findChildViewById(rootView, id);
      if (tagBack == null) {
        break missingId;
      }

      id = R.id.tagBarbell;
      AppCompatCheckedTextView tagBarbell = ViewBindings.findChildViewById(rootView, id);
      if (tagBarbell == null) {
        break missingId;
      }

      id = R.id.tagBodyWeight;
      AppCompatCheckedTextView tagBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (tagBodyWeight == null) {
        break missingId;
      }

      id = R.id.tagCategoryByMovement;
      MaterialTextView tagCategoryByMovement = ViewBindings.findChildViewById(rootView, id);
      if (tagCategoryByMovement == null) {
        break missingId;
      }

      id = R.id.tagCategoryByMuscles;
      MaterialTextView tagCategoryByMuscles = ViewBindings.findChildViewById(rootView, id);
      if (tagCategoryByMuscles == null) {
        break missingId;
      }

      id = R.id.tagCategoryByTypes;
      MaterialTextView tagCategoryByTypes = ViewBindings.findChildViewById(rootView, id);
      if (tagCategoryByTypes == null) {
        break missingId;
      }

      id = R.id.tagChest;
      AppCompatCheckedTextView tagChest = ViewBindings.findChildViewById(rootView, id);
      if (tagChest == null) {
        break missingId;
      }

      id = R.id.tagDumbbell;
      AppCompatCheckedTextView tagDumbbell = ViewBindings.findChildViewById(rootView, id);
      if (tagDumbbell == null) {
        break missingId;
      }

      id = R.id.tagHipHinge;
      AppCompatCheckedTextView tagHipHinge = ViewBindings.findChildViewById(rootView, id);
      if (tagHipHinge == null) {
        break missingId;
      }

      id = R.id.tagHorizontalPull;
      AppCompatCheckedTextView tagHorizontalPull = ViewBindings.findChildViewById(rootView, id);
      if (tagHorizontalPull == null) {
        break missingId;
      }

      id = R.id.tagHorizontalPush;
      AppCompatCheckedTextView tagHorizontalPush = ViewBindings.findChildViewById(rootView, id);
      if (tagHorizontalPush == null) {
        break missingId;
      }

      id = R.id.tagLegs;
      AppCompatCheckedTextView tagLegs = ViewBindings.findChildViewById(rootView, id);
      if (tagLegs == null) {
        break missingId;
      }

      id = R.id.tagMachine;
      AppCompatCheckedTextView tagMachine = ViewBindings.findChildViewById(rootView, id);
      if (tagMachine == null) {
        break missingId;
      }

      id = R.id.tagShoulders;
      AppCompatCheckedTextView tagShoulders = ViewBindings.findChildViewById(rootView, id);
      if (tagShoulders == null) {
        break missingId;
      }

      id = R.id.tagSquat;
      AppCompatCheckedTextView tagSquat = ViewBindings.findChildViewById(rootView, id);
      if (tagSquat == null) {
        break missingId;
      }

      id = R.id.tagVerticalPull;
      AppCompatCheckedTextView tagVerticalPull = ViewBindings.findChildViewById(rootView, id);
      if (tagVerticalPull == null) {
        break missingId;
      }

      id = R.id.tagVerticalPush;
      AppCompatCheckedTextView tagVerticalPush = ViewBindings.findChildViewById(rootView, id);
      if (tagVerticalPush == null) {
        break missingId;
      }

      id = R.id.tagYours;
      AppCompatCheckedTextView tagYours = ViewBindings.findChildViewById(rootView, id);
      if (tagYours == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views; the root cast happens only at
      // this point.
      return new FragmentFilterExercisesBinding((ConstraintLayout) rootView,
          filterExercisesToolbar, flow, flowMovements, flowType, tagAbs, tagArms, tagBack,
          tagBarbell, tagBodyWeight, tagCategoryByMovement, tagCategoryByMuscles,
          tagCategoryByTypes, tagChest, tagDumbbell, tagHipHinge, tagHorizontalPull,
          tagHorizontalPush, tagLegs, tagMachine, tagShoulders, tagSquat, tagVerticalPull,
          tagVerticalPush, tagYours);
    }
    // getResourceName gives the full name in package:type/entry form, which makes the message
    // easier to trace than a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed view binding for activity_filter_video_data. inflate parses the layout and passes its root
 * to bind, which wraps it without checking any view. The private constructor then looks up the
 * toolbar and the seventeen tag views by id. The root must be a LinearLayout, because bind casts
 * it.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.belvaro.app.R;

/**
 * Binding for activity_filter_video_data: the toolbar and one checkable tag per filter option.
 */
public final class ActivityFilterVideoDataBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar filterExercisesToolbar;

  @NonNull
  public final AppCompatCheckedTextView tagBelvaro5x5;

  @NonNull
  public final AppCompatCheckedTextView tagAbs;

  @NonNull
  public final AppCompatCheckedTextView tagArms;

  @NonNull
  public final AppCompatCheckedTextView tagBack;

  @NonNull
  public final AppCompatCheckedTextView tagChest;

  @NonNull
  public final AppCompatCheckedTextView tagLegs;

  @NonNull
  public final AppCompatCheckedTextView tagShoulders;

  @NonNull
  public final AppCompatCheckedTextView tagSquat;

  @NonNull
  public final AppCompatCheckedTextView tagHipHinge;

  @NonNull
  public final AppCompatCheckedTextView tagHorizontalPush;

  @NonNull
  public final AppCompatCheckedTextView tagHorizontalPull;

  @NonNull
  public final AppCompatCheckedTextView tagVerticalPush;

  @NonNull
  public final AppCompatCheckedTextView tagVerticalPull;

  @NonNull
  public final AppCompatCheckedTextView tagBarbell;

  @NonNull
  public final AppCompatCheckedTextView tagBodyWeight;

  @NonNull
  public final AppCompatCheckedTextView tagDumbbell;

  @NonNull
  public final AppCompatCheckedTextView tagMachine;

  /**
   * All lookups run here rather than in bind, and no lookup result is checked, so building this
   * binding never throws a missing-view error.
   */
  private ActivityFilterVideoDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findChildViewById searches the root's descendants for the id.
    this.filterExercisesToolbar = ViewBindings.findChildViewById(rootView, R.id.filterExercisesToolbar);
    this.tagBelvaro5x5 = ViewBindings.findChildViewById(rootView, R.id.tagBelvaro5x5);
    this.tagAbs = ViewBindings.findChildViewById(rootView, R.id.tagAbs);
    this.tagArms = ViewBindings.findChildViewById(rootView, R.id.tagArms);
    this.tagBack = ViewBindings.findChildViewById(rootView, R.id.tagBack);
    this.tagChest = ViewBindings.findChildViewById(rootView, R.id.tagChest);
    this.tagLegs = ViewBindings.findChildViewById(rootView, R.id.tagLegs);
    this.tagShoulders = ViewBindings.findChildViewById(rootView, R.id.tagShoulders);
    this.tagSquat = ViewBindings.findChildViewById(rootView, R.id.tagSquat);
    this.tagHipHinge = ViewBindings.findChildViewById(rootView, R.id.tagHipHinge);
    this.tagHorizontalPush = ViewBindings.findChildViewById(rootView, R.id.tagHorizontalPush);
    this.tagHorizontalPull = ViewBindings.findChildViewById(rootView, R.id.tagHorizontalPull);
    this.tagVerticalPush = ViewBindings.findChildViewById(rootView, R.id.tagVerticalPush);
    this.tagVerticalPull = ViewBindings.findChildViewById(rootView, R.id.tagVerticalPull);
    // The tag fields are looked up one by one in declaration order; each uses the id of the same
    // name.
    this.tagBarbell = ViewBindings.findChildViewById(rootView, R.id.tagBarbell);
    this.tagBodyWeight = ViewBindings.findChildViewById(rootView, R.id.tagBodyWeight);
    this.tagDumbbell = ViewBindings.findChildViewById(rootView, R.id.tagDumbbell);
    this.tagMachine = ViewBindings.findChildViewById(rootView, R.id.tagMachine);
  }

  /**
   * Returns the LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterVideoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, as the three-argument overload does with
    // null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterVideoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind wraps the layout itself and
    // not parent.
    View root = inflater.inflate(R.layout.activity_filter_video_data, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterVideoDataBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, which is the only failure
    // bind can raise.
    return new ActivityFilterVideoDataBinding((LinearLayout) rootView);
  }
}

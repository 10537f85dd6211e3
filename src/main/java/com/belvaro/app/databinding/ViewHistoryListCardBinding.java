/*
 * Binds the view_history_list_card layout: a header, an ExpandableHeightListView and three text
 * views under a LinearLayoutCompat root. inflate creates the layout detached, adds it to parent
 * only on request and passes the new root to bind, which finds each child by id, stops at the
 * first one missing, and otherwise fills the final fields once through the private constructor.
 */
package com.belvaro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.material.textview.MaterialTextView;
import com.belvaro.app.R;

public final class ViewHistoryListCardBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts to LinearLayoutCompat, so a layout whose root has another
   * type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout cardHeader;

  @NonNull
  public final ExpandableHeightListView cardListView;

  @NonNull
  public final MaterialTextView durationTextView;

  @NonNull
  public final MaterialTextView workoutDate;

  @NonNull
  public final MaterialTextView workoutProgramName;

  private ViewHistoryListCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout cardHeader, @NonNull ExpandableHeightListView cardListView,
      @NonNull MaterialTextView durationTextView, @NonNull MaterialTextView workoutDate,
      @NonNull MaterialTextView workoutProgramName) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.cardListView = cardListView;
    this.durationTextView = durationTextView;
    this.workoutDate = workoutDate;
    this.workoutProgramName = workoutProgramName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryListCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent gives the root layout params suited
    // to parent, yet keeps the returned view as the layout's root so bind searches the right
    // subtree.
    View root = inflater.inflate(R.layout.view_history_list_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryListCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each one that returns null breaks out with id naming that
    // view, e.g. a missing durationTextView leaves id at R.id.durationTextView.
    missingId: {
      id = R.id.cardHeader;
      RelativeLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.cardListView;
      ExpandableHeightListView cardListView = ViewBindings.findChildViewById(rootView, id);
      if (cardListView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      MaterialTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.workoutDate;
      MaterialTextView workoutDate = ViewBindings.findChildViewById(rootView, id);
      if (workoutDate == null) {
        break missingId;
      }

      id = R.id.workoutProgramName;
      MaterialTextView workoutProgramName = ViewBindings.findChildViewById(rootView, id);
      if (workoutProgramName == null) {
        break missingId;
      }

      return new ViewHistoryListCardBinding((LinearLayoutCompat) rootView, cardHeader, cardListView,
          durationTextView, workoutDate, workoutProgramName);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

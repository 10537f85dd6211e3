/*
 * Binds view_history_list_card: a LinearLayoutCompat root holding a RelativeLayout header, an
 * ExpandableHeightListView and three MaterialTextView labels for duration, date and program name.
 * inflate builds the tree and calls bind. bind finds the five children by id in a fixed order and
 * returns the binding only if all exist, otherwise throwing with the missing id's name.
 */
package com.belvaro.feat.history.databinding;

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
import com.belvaro.feat.history.R;

public final class ViewHistoryListCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout cardHeader;

  /**
   * ExpandableHeightListView comes from an external library; bind only needs a view of this type
   * under the cardListView id.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card root rather than parent, and parent only
    // contributes its layout params.
    View root = inflater.inflate(R.layout.view_history_list_card, parent, false);
    // A null parent with attachToParent true fails at addView, so attaching callers must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryListCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in id for the error message.
    int id;
    missingId: {
      // The lookup order, from cardHeader to workoutProgramName, decides which id the error names
      // when several are absent.
      id = R.id.cardHeader;
      RelativeLayout cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.cardListView;
      // findChildViewById yields null if no descendant has this id, and the error path is then
      // taken.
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

      // All five lookups succeeded; the root must be a LinearLayoutCompat or this cast throws
      // ClassCastException.
      return new ViewHistoryListCardBinding((LinearLayoutCompat) rootView, cardHeader, cardListView,
          durationTextView, workoutDate, workoutProgramName);
    }
    // For example, a layout lacking only workoutDate passes the first three checks, stops at the
    // fourth, and the message names workoutDate's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

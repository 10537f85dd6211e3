/*
 * Binds one custom exercise row. inject assigns the row's checkbox to exerciseCheckBox and routes
 * clicks on the edit view, through a debouncing listener, to onEditClicked. reset clears only the
 * checkbox field and leaves the click listener in place.
 */
package com.belvaro.app.preference.assistance;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class CustomExerciseListFragment$CustomAssistanceExerciseView$$ViewInjector {
  public static void inject(Finder finder, final com.belvaro.app.preference.assistance.CustomExerciseListFragment.CustomAssistanceExerciseView target, Object source) {
    target.exerciseCheckBox = (CheckBox) finder.findRequiredView(source, 2131624050, "field 'exerciseCheckBox'");
    View view;
    // findRequiredView fails when the id is absent from the source, so the row layout must contain
    // both views.
    view = (View) finder.findRequiredView(source, 2131624051, "method 'onEditClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onEditClicked();
        }
      });
  }

  public static void reset(com.belvaro.app.preference.assistance.CustomExerciseListFragment.CustomAssistanceExerciseView target) {
    target.exerciseCheckBox = null;
  }
}

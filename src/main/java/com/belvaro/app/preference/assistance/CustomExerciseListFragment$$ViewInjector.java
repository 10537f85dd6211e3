/*
 * Binds CustomExerciseListFragment's views from a layout source. inject looks up the list and the
 * empty-state text by id, assigns them to the target's fields, and wires the add button to
 * onAddCustomExerciseButtonClicked. reset clears the two fields.
 */
package com.belvaro.app.preference.assistance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class CustomExerciseListFragment$$ViewInjector {
  public static void inject(Finder finder, final com.belvaro.app.preference.assistance.CustomExerciseListFragment target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, 2131624053, "field 'listView'");
    target.noCustomAssistanceAdded = (TextView) finder.findRequiredView(source, 2131624052, "field 'noCustomAssistanceAdded'");
    View view;
    view = (View) finder.findRequiredView(source, 2131623982, "method 'onAddCustomExerciseButtonClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeated
    // taps do not run the handler repeatedly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onAddCustomExerciseButtonClicked();
        }
      });
  }

  public static void reset(com.belvaro.app.preference.assistance.CustomExerciseListFragment target) {
    target.listView = null;
    target.noCustomAssistanceAdded = null;
  }
}

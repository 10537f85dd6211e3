/*
 * Fills an IncrementsViewHolder's name, weight and side-weight text views by id, using
 * findOptionalView, so a field stays null when its view is absent from the row. The weight click
 * handler is attached only when the weight view exists. reset clears all three fields.
 */
package com.belvaro.app.preference.increment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvaro.app.R;

public class IncrementsListFragment$IncrementsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IncrementsListFragment.IncrementsViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.weightTextView);
    target.weightTextView = (TextView) view;
    // Without this check, a row layout with no weightTextView would fail here on
    // setOnClickListener.
    if (null != view) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View v
          ) {
            target.onWeightEditTextClicked();
          }
        });
    }
    target.sideWeightTextView = (TextView) finder.findOptionalView(source, R.id.sideWeightTextView);
    target.exerciseName = (TextView) finder.findOptionalView(source, R.id.exerciseNameTextView);
  }

  public static void reset(IncrementsListFragment.IncrementsViewHolder target) {
    target.weightTextView = null;
    target.sideWeightTextView = null;
    target.exerciseName = null;
  }
}

/*
 * Looks up TimerView's count text and circular progress bar by id in source and stores them on its
 * package-private fields, failing if either is missing; reset clears both.
 */
package com.belvaro.app.workout.set.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

public class TimerView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimerView target, Object source) {
    target.countText = (TextView) finder.findRequiredView(source, R.id.timer_view_count, "field 'countText'");
    target.circleProgress = (ProgressBar) finder.findRequiredView(source, R.id.timer_view_progress, "field 'circleProgress'");
  }

  public static void reset(TimerView target) {
    target.countText = null;
    target.circleProgress = null;
  }
}

/*
 * Binds the container layout of the assistance exercise picker to its field, casting it to
 * LinearLayout; reset nulls it again.
 */
package com.belvaro.app.addworkout;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.belvaro.app.R;

public class AssistanceExercisesDialog$AssistanceExercisesView$$ViewInjector {
  public static void inject(Finder finder, AssistanceExercisesDialog.AssistanceExercisesView target, Object source) {
    View view;
    view = finder.a(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) view;
  }

  public static void reset(AssistanceExercisesDialog.AssistanceExercisesView target) {
    target.container = null;
  }
}

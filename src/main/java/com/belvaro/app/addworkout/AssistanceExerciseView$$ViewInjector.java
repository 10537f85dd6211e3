/*
 * Binds the child views of an AssistanceExerciseView to its fields and attaches its click
 * listeners. inject looks up each layout id, casts the result to the field's type, stores it, and
 * attaches one of the seven listener classes to the five set views, the weight text and the
 * message text. reset clears the same fields again.
 */
package com.belvaro.app.addworkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.belvaro.app.R;

public class AssistanceExerciseView$$ViewInjector {
  /**
   * Each set view gets its own listener instance, but all five call setViewClicked, which reads
   * the set from the view it is passed. A layout element whose class differs from the field's type
   * fails the cast with a ClassCastException.
   */
  public static void inject(Finder finder, AssistanceExerciseView target, Object source) {
    View view;
    view = finder.a(source, R.id.view1, "field 'setView1' and method 'setViewClicked'");
    target.setView1 = (SetView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$1(target));
    view = finder.a(source, R.id.view2, "field 'setView2' and method 'setViewClicked'");
    target.setView2 = (SetView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$2(target));
    view = finder.a(source, R.id.view3, "field 'setView3' and method 'setViewClicked'");
    target.setView3 = (SetView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$3(target));
    view = finder.a(source, R.id.view4, "field 'setView4' and method 'setViewClicked'");
    target.setView4 = (SetView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$4(target));
    view = finder.a(source, R.id.view5, "field 'setView5' and method 'setViewClicked'");
    target.setView5 = (SetView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$5(target));
    view = finder.a(source, R.id.buttons, "field 'buttonsLayout'");
    target.buttonsLayout = (LinearLayout) view;
    view = finder.a(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    // Only the weight text and the message text get listeners besides the set views; the buttons
    // layout, title, completed-weight text and target-reps text only get fields.
    view = finder.a(source, R.id.weightText, "field 'weightTextView' and method 'weightClicked'");
    target.weightTextView = (TextView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$6(target));
    view = finder.a(source, R.id.weightCompletedText, "field 'weightCompletedTextView'");
    target.weightCompletedTextView = (TextView) view;
    view = finder.a(source, R.id.message, "field 'messageTextView' and method 'messageClicked'");
    target.messageTextView = (TextView) view;
    view.setOnClickListener(
      new AssistanceExerciseView$$ViewInjector$7(target));
    view = finder.a(source, R.id.targetReps, "field 'targetRepsTextView'");
    target.targetRepsTextView = (TextView) view;
  }

  /**
   * Nulls all eleven view fields that inject set. The click listeners attached to the views are
   * left in place.
   */
  public static void reset(AssistanceExerciseView target) {
    target.setView1 = null;
    target.setView2 = null;
    target.setView3 = null;
    target.setView4 = null;
    target.setView5 = null;
    target.buttonsLayout = null;
    target.titleTextView = null;
    target.weightTextView = null;
    target.weightCompletedTextView = null;
    target.messageTextView = null;
    target.targetRepsTextView = null;
  }
}

/*
 * Binds the views of an ArmWorkView layout to its package-private fields and wires their click
 * handlers, and clears those fields again. inject handles eleven resource ids in turn and casts
 * each returned view to its field's type. For the clickable ones it attaches a
 * DebouncingOnClickListener that calls back into the target: sets 1–3 go to setViewClicked with
 * the clicked view, sets 4 and 5 go to disabledSetClicked, and the weight and message text views
 * go to their own handlers. reset nulls the same eleven fields.
 */
package com.belvaro.app.addworkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvaro.app.R;

public class ArmWorkView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ArmWorkView target, Object source) {
    View view;
    // The string names the field and the method being bound; the cast below assumes a SetView sits
    // at this id and throws a ClassCastException otherwise.
    view = finder.a(source, R.id.setView_1, "field 'setView1' and method 'setViewClicked'");
    target.setView1 = (SetView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // The clicked view is cast back to SetView so that setViewClicked can tell which set was
          // tapped; sets 1–3 each get their own listener, all calling this one method.
          target.setViewClicked((SetView) clickedView);
        }
      });
    view = finder.a(source, R.id.setView_2, "field 'setView2' and method 'setViewClicked'");
    target.setView2 = (SetView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setViewClicked((SetView) clickedView);
        }
      });
    view = finder.a(source, R.id.setView_3, "field 'setView3' and method 'setViewClicked'");
    target.setView3 = (SetView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.setViewClicked((SetView) clickedView);
        }
      });
    // Sets 4 and 5 are bound to disabledSetClicked, not setViewClicked, so tapping them never
    // changes a set value.
    view = finder.a(source, R.id.setView_4, "field 'setView4' and method 'disabledSetClicked'");
    target.setView4 = (SetView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.disabledSetClicked();
        }
      });
    view = finder.a(source, R.id.setView_5, "field 'setView5' and method 'disabledSetClicked'");
    target.setView5 = (SetView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.disabledSetClicked();
        }
      });
    // buttonsLayout, titleTextView, weightCompletedTextView and targetRepsTextView get no click
    // listener; only their fields are assigned.
    view = finder.a(source, R.id.buttons_layout, "field 'buttonsLayout'");
    target.buttonsLayout = (LinearLayout) view;
    view = finder.a(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
    view = finder.a(source, R.id.weightTextView, "field 'weightTextView' and method 'weightClicked'");
    target.weightTextView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.weightClicked();
        }
      });
    view = finder.a(source, R.id.weight_completed_textView, "field 'weightCompletedTextView'");
    target.weightCompletedTextView = (TextView) view;
    view = finder.a(source, R.id.messageTextView, "field 'messageTextView' and method 'messageTextViewClicked'");
    target.messageTextView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.messageTextViewClicked();
        }
      });
    view = finder.a(source, R.id.targetRepsTextView, "field 'targetRepsTextView'");
    target.targetRepsTextView = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned, so the target keeps no references to the views; the
   * listeners attached to the views are left as they are.
   */
  public static void reset(ArmWorkView target) {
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

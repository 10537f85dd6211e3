/*
 * Looks up the four circle views of a WorkoutTypesView, stores them in its fields, and sends each
 * circle's click to the matching handler through a debouncing listener. Each circle's view is also
 * kept here, so unbind can remove the listeners after the target's fields are cleared. The
 * constructor throws if any id is missing or is not a CircleView. unbind throws if called a second
 * time.
 */
package com.belvaro.app.ui.setsreps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class WorkoutTypesView_ViewBinding implements Unbinder {
  private WorkoutTypesView target;

  /**
   * One kept view per circle, each used only by unbind to clear that circle's click listener.
   */
  private View fiveFiveView;

  private View threeFiveView;

  private View threeThreeView;

  private View threeOneView;

  public WorkoutTypesView_ViewBinding(final WorkoutTypesView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup failure reports which
    // binding could not be made.
    view = Utils.findRequiredView(source, R.id.fiveFiveSetView, "field 'fiveFiveCircleView' and method 'onFiveFiveSetClicked'");
    target.fiveFiveCircleView = Utils.castView(view, R.id.fiveFiveSetView, "field 'fiveFiveCircleView'", CircleView.class);
    fiveFiveView = view;
    // Each listener captures target, so the target stays reachable from the circle until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFiveFiveSetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.threeFiveSetView, "field 'threeFiveCircleView' and method 'onThreeFiveSetClicked'");
    target.threeFiveCircleView = Utils.castView(view, R.id.threeFiveSetView, "field 'threeFiveCircleView'", CircleView.class);
    threeFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThreeFiveSetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.threeThreeSetView, "field 'threeThreeCircleView' and method 'onThreeThreeSetClicked'");
    target.threeThreeCircleView = Utils.castView(view, R.id.threeThreeSetView, "field 'threeThreeCircleView'", CircleView.class);
    threeThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThreeThreeSetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.threeOneSetView, "field 'threeOneCircleView' and method 'onThreeOneSetClicked'");
    target.threeOneCircleView = Utils.castView(view, R.id.threeOneSetView, "field 'threeOneCircleView'", CircleView.class);
    threeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThreeOneSetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkoutTypesView target = this.target;
    // Nulling target before anything else makes a second call fail here rather than on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fiveFiveCircleView = null;
    target.threeFiveCircleView = null;
    target.threeThreeCircleView = null;
    target.threeOneCircleView = null;

    // All four listeners must be cleared, because each one holds the target.
    fiveFiveView.setOnClickListener(null);
    fiveFiveView = null;
    threeFiveView.setOnClickListener(null);
    threeFiveView = null;
    threeThreeView.setOnClickListener(null);
    threeThreeView = null;
    threeOneView.setOnClickListener(null);
    threeOneView = null;
  }
}

/*
 * Binds every view field of the plate calculator, with each lookup required and type-checked. The
 * settings and unlock buttons also get debounced click listeners that call openSettings and
 * unlockClicked. Unbind nulls every field, detaches both listeners, and throws if the binding was
 * already cleared.
 */
package com.belvaro.app.platecalculator;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvaro.app.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlateCalculatorView_ViewBinding implements Unbinder {
  private PlateCalculatorView target;

  private View openSettingsButtonView;

  private View unlockButtonView;

  public PlateCalculatorView_ViewBinding(final PlateCalculatorView target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with the field named in its description when the view
    // is absent or has another type.
    target.platesView = Utils.findRequiredViewAsType(source, R.id.platesView, "field 'platesView'", PlatesView.class);
    target.platesTextViews = Utils.findRequiredViewAsType(source, R.id.platesTextViewsLinearLayout, "field 'platesTextViews'", LinearLayout.class);
    target.lockedContainer = Utils.findRequiredViewAsType(source, R.id.lockedContainer, "field 'lockedContainer'", LinearLayout.class);
    target.unlockedContainer = Utils.findRequiredViewAsType(source, R.id.unlockedContainer, "field 'unlockedContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.openSettingsButton, "field 'openSettingsButton' and method 'openSettings'");
    target.openSettingsButton = Utils.castView(view, R.id.openSettingsButton, "field 'openSettingsButton'", Button.class);
    // Kept apart from the target's field so unbind can still detach the listener after that field
    // is nulled.
    openSettingsButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    // Same pattern as the settings button: one required lookup feeds the field, the saved view and
    // the unlock click handler.
    view = Utils.findRequiredView(source, R.id.unlockButton, "field 'unlockButton' and method 'unlockClicked'");
    target.unlockButton = Utils.castView(view, R.id.unlockButton, "field 'unlockButton'", Button.class);
    unlockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockClicked();
      }
    });
    target.weightLeftTextView = Utils.findRequiredViewAsType(source, R.id.weightLeftTextView, "field 'weightLeftTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlateCalculatorView target = this.target;
    // Fails rather than unbinding twice, since the view references below are already null after
    // the first run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platesView = null;
    target.platesTextViews = null;
    target.lockedContainer = null;
    target.unlockedContainer = null;
    target.openSettingsButton = null;
    target.unlockButton = null;
    target.weightLeftTextView = null;

    // Listeners are removed only after the fields are cleared, which the saved view references
    // make possible.
    openSettingsButtonView.setOnClickListener(null);
    openSettingsButtonView = null;
    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
  }
}

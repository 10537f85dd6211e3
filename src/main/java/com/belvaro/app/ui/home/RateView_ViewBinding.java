/*
 * Binds a RateView's +1 container, message text and two buttons from the inflated layout, and
 * routes button clicks to onRatePositiveClicked and onRateNegativeClicked. Typed lookups check the
 * view class. The button views are stored both in the RateView fields and here, so unbind can
 * detach their listeners. unbind runs once, clearing the listeners and nulling every bound field.
 */
package com.belvaro.app.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvaro.app.R;

public class RateView_ViewBinding implements Unbinder {
  private RateView target;

  private View positiveButtonView;

  private View negativeButtonView;

  public RateView_ViewBinding(final RateView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.googlePlusRateContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.googlePlusRateContainer, "field 'googlePlusRateContainer'", LinearLayout.class);
    // The titleTextView id is bound to the messageTextView field.
    target.messageTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'messageTextView'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onRatePositiveClicked'");
    target.positiveButton = view;
    positiveButtonView = view;
    // Debouncing listeners drop rapid repeat taps, so one tap does not advance the RateMode twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatePositiveClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onRateNegativeClicked'");
    // The same view fills the RateView field used by setCurrentMode and the local field used by
    // unbind.
    target.negativeButton = view;
    negativeButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateNegativeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RateView target = this.target;
    // target is nulled next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.googlePlusRateContainer = null;
    target.messageTextView = null;
    // After this, setCurrentMode on the target would fail, since it sets visibility on these
    // buttons.
    target.positiveButton = null;
    target.negativeButton = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}

/*
 * Connects a WarmupSetView to the child views inflated into it. The constructor finds the set
 * circle, the weight text and the per-side text by id, stores them in the view's package-visible
 * fields, and routes weight-text clicks to onWeightTextViewClicked. unbind undoes this exactly
 * once.
 */
package com.belvaro.app.addworkout.warmup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.exercise.ui.SetView;

public class WarmupSetView_ViewBinding implements Unbinder {
    private WarmupSetView target;

    private View weightClickView;

    public WarmupSetView_ViewBinding(final WarmupSetView target, View source) {
        this.target = target;

        View view;
        target.setView = Utils.findRequiredViewAsType(source, R.id.setView, "field 'setView'", SetView.class);
        view = Utils.findRequiredView(source, R.id.weightTextView, "field 'weightTextView' and method 'onWeightTextViewClicked'");
        target.weightTextView = Utils.castView(view, R.id.weightTextView, "field 'weightTextView'", TextView.class);
        // The clicked view is kept in its own field so unbind can still detach its listener after
        // the target's fields have been nulled.
        weightClickView = view;
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so a quick double tap opens only one weight dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWeightTextViewClicked();
            }
        });
        target.sideWeightTextView = Utils.findRequiredViewAsType(source, R.id.sideWeightTextView, "field 'sideWeightTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WarmupSetView target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.setView = null;
        target.weightTextView = null;
        target.sideWeightTextView = null;

        weightClickView.setOnClickListener(null);
        weightClickView = null;
    }
}

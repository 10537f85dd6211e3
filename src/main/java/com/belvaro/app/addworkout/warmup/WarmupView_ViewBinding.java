/*
 * Connects a WarmupView card to its inflated children. The constructor fills the container, title,
 * message, work-weight and overlay fields by id. It also attaches debouncing click listeners that
 * call onWeightTextViewClicked and onOverlayViewClicked. unbind nulls every field and detaches
 * both listeners, and may run only once.
 */
package com.belvaro.app.addworkout.warmup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class WarmupView_ViewBinding implements Unbinder {
    private WarmupView target;

    private View overlayClickView;
    private View workWeightClickView;

    public WarmupView_ViewBinding(final WarmupView target, View source) {
        this.target = target;

        View view;
        target.warmupSetsContainer = Utils.findRequiredViewAsType(source, R.id.warmupSetsContainer, "field 'warmupSetsContainer'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
        // The work-weight field is bound to the weightSetsTextView id, so the field name and the
        // layout id differ. The lookup message names both the field and its click method.
        view = Utils.findRequiredView(source, R.id.weightSetsTextView, "field 'workWeightTextView' and method 'onWeightTextViewClicked'");
        target.workWeightTextView = Utils.castView(view, R.id.weightSetsTextView, "field 'workWeightTextView'", TextView.class);
        // Each clickable view is also stored here so unbind can remove its listener without going
        // through the target's fields, which are already nulled by then.
        workWeightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWeightTextViewClicked();
            }
        });
        // The overlay is kept as a plain View with no cast, since only visibility and clicks are
        // used on it.
        view = Utils.findRequiredView(source, R.id.overlayView, "field 'overlayView' and method 'onOverlayViewClicked'");
        target.overlayView = view;
        overlayClickView = view;
        // Overlay clicks are debounced like the weight text, so a quick double tap reaches
        // onOverlayViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOverlayViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WarmupView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.warmupSetsContainer = null;
        target.titleTextView = null;
        target.messageTextView = null;
        target.workWeightTextView = null;
        target.overlayView = null;

        // Detaching the listeners drops the anonymous listeners' references to the card, so its
        // onWeightTextViewClicked and onOverlayViewClicked are no longer reached through these
        // views.
        workWeightClickView.setOnClickListener(null);
        workWeightClickView = null;
        overlayClickView.setOnClickListener(null);
        overlayClickView = null;
    }
}

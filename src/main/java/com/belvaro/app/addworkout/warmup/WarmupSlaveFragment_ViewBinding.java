/*
 * Connects a WarmupSlaveFragment to its inflated layout. The constructor copies the three warmup
 * cards, the content layout and the scroll view into the fragment's package-visible fields, and
 * unbind nulls them again, once only. No click listeners are attached here.
 */
package com.belvaro.app.addworkout.warmup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class WarmupSlaveFragment_ViewBinding implements Unbinder {
    private WarmupSlaveFragment target;

    public WarmupSlaveFragment_ViewBinding(WarmupSlaveFragment target, View source) {
        this.target = target;

        // Every lookup is required, so a layout without one of these ids or with a view of another
        // type fails while binding.
        target.warmupView1 = Utils.findRequiredViewAsType(source, R.id.warmupView1, "field 'warmupView1'", WarmupView.class);
        target.warmupView2 = Utils.findRequiredViewAsType(source, R.id.warmupView2, "field 'warmupView2'", WarmupView.class);
        target.warmupView3 = Utils.findRequiredViewAsType(source, R.id.warmupView3, "field 'warmupView3'", WarmupView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        WarmupSlaveFragment target = this.target;
        if (target == null) {
            // Calling unbind again after the target has been cleared throws instead of silently
            // doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.warmupView1 = null;
        target.warmupView2 = null;
        target.warmupView3 = null;
        target.contentLayout = null;
        target.scrollView = null;
    }
}

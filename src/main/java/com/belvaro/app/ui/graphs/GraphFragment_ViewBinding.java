/*
 * Assigns GraphFragment's six view fields from a source view, using the ids its BindView
 * annotations name. unbind drops those references and the target, so the fragment stops holding
 * views.
 */
package com.belvaro.app.ui.graphs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.app.R;
import com.belvaro.app.views.ExtraCirclePageIndicator;

public class GraphFragment_ViewBinding implements Unbinder {
    private GraphFragment target;

    public GraphFragment_ViewBinding(GraphFragment target, View source) {
        this.target = target;
        // Each typed lookup uses ButterKnife's required variant, so a missing id or wrong view
        // class fails when binding rather than later at first use.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", ExtraCirclePageIndicator.class);
        target.legendLayout = Utils.findRequiredViewAsType(source, R.id.legendLayout, "field 'legendLayout'", GridLayout.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        // divider is declared as a plain View, so the untyped required lookup is enough and no
        // class is checked.
        target.divider = Utils.findRequiredView(source, R.id.dividerView, "field 'divider'");
    }

    @Override
    public void unbind() {
        GraphFragment target = this.target;
        // A cleared target means unbind already ran once. A repeated call throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, then every bound field is nulled, so GraphFragment code
            // that runs after this sees null views.
            this.target = null;
            target.viewPager = null;
            target.circlePageIndicator = null;
            target.legendLayout = null;
            target.emptyTextView = null;
            target.titleTextView = null;
            target.divider = null;
        }
    }
}

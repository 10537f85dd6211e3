package com.belvaro.app.graphs;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.app.R;

/**
 * Content of the point tooltip: title, value and date stacked vertically.
 */
class GraphPageView$ToolTipInfoLayout extends LinearLayout {
    final GraphPageView view;
    TextView titleView;
    TextView valueView;
    TextView dateView;

    public GraphPageView$ToolTipInfoLayout(GraphPageView view) {
        super(view.getContext());
        this.view = view;
        this.setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view, so the findViewById calls below must come after
        // it.
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_tooltip_info, this);
        this.titleView = (TextView)this.findViewById(R.id.title);
        this.valueView = (TextView)this.findViewById(R.id.value);
        this.dateView = (TextView)this.findViewById(R.id.date);
    }
}

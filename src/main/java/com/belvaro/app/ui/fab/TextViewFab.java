/*
 * A RelativeLayout that pairs a floating action button with a title TextView; ButterKnife fills
 * both fields, so they stay null until binding runs. Click listeners set on this layout are
 * attached to the inner button.
 */
package com.belvaro.app.ui.fab;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belvaro.app.R;

import com.melnykov.fab.FloatingActionButton;

public class TextViewFab extends RelativeLayout {

    @BindView(R.id.floatingActionButton)
    FloatingActionButton fab;

    @BindView(R.id.fabTitle)
    TextView fabTitle;


    protected TextViewFab() {
        super(null);
    }


    /**
     * The listener receives this layout as the clicked view.
     */
    final void dispatchClick(OnClickListener listener, View v) {
        listener.onClick(this);
    }


    public FloatingActionButton getFab() {
        return fab;
    }

    public TextView getTextView() {
        return fabTitle;
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The caller's listener goes to the inner button, wrapped in a FabClickListener built with
        // this layout.
        fab.setOnClickListener(new FabClickListener(this, listener));
    }

    public void setText(int labelRes) {
        fabTitle.setText(labelRes);
    }

    public void setText(String text) {
        fabTitle.setText(text);
    }

}

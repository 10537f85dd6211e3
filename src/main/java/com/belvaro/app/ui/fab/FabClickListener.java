package com.belvaro.app.ui.fab;

import android.view.View;

/**
 * Set on the inner button of a {@link TextViewFab}; hands its clicks to the listener with the
 * TextViewFab as the clicked view.
 */
final class FabClickListener implements View.OnClickListener {
    private final TextViewFab fab;
    private final View.OnClickListener listener;

    FabClickListener(TextViewFab fab, View.OnClickListener listener) {
        this.fab = fab;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // v is the inner button that was clicked; dispatchClick decides what the listener
        // receives.
        fab.dispatchClick(listener, v);
    }
}

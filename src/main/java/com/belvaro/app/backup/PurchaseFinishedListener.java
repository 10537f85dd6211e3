/*
 * Hides the unlock pro button once a purchase started from UnlockProDialogListener succeeds,
 * reading context and button from that listener.
 */
package com.belvaro.app.backup;

import android.view.View;

import com.belvaro.app.purchases.Purchases;

class PurchaseFinishedListener implements Purchases.OnPurchaseFinishedListener {
    final UnlockProDialogListener parent;

    PurchaseFinishedListener(final UnlockProDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPurchaseFinished(boolean success) {
        // A null context ends the callback without touching the button.
        if (parent.context == null)
            return;

        if (success && parent.button != null) {
            parent.button.setVisibility(View.GONE);
        }
    }
}

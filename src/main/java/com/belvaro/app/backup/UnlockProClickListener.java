/*
 * Debounced click handler for the unlock pro button; it calls
 * AutoBackupView.unlockProBackupButtonClicked to show the purchase dialog.
 */
package com.belvaro.app.backup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UnlockProClickListener extends DebouncingOnClickListener {
    final AutoBackupView view;

    UnlockProClickListener(final AutoBackupView view) {
        this.view = view;
    }

    @Override
    public void doClick(final View view) {
        this.view.unlockProBackupButtonClicked();
    }
}

/*
 * Debounced click handler for the unlink Dropbox button; it calls
 * AutoBackupView.unlinkDropboxClicked, which asks for confirmation before anything is unlinked.
 */
package com.belvaro.app.backup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UnlinkDropboxClickListener extends DebouncingOnClickListener {
    final AutoBackupView view;

    UnlinkDropboxClickListener(final AutoBackupView view) {
        this.view = view;
    }

    @Override
    public void doClick(final View view) {
        this.view.unlinkDropboxClicked();
    }
}

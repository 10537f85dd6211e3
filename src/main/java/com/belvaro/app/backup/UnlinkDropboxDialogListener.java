/*
 * Runs when the user confirms unlinking Dropbox: it unlinks the account, stores Dropbox backup as
 * disabled and resets the checkbox and unlink button on AutoBackupView.
 */
package com.belvaro.app.backup;

import android.content.DialogInterface;
import android.view.View;

class UnlinkDropboxDialogListener implements DialogInterface.OnClickListener {
    final AutoBackupView view;

    UnlinkDropboxDialogListener(final AutoBackupView view) {
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        DropboxManager.getInstance().unlink();
        BackupManager.getInstance().setCloudBackupEnabled(
            DropboxManager.class,
            false
        );
        // Unchecking fires the checkbox listener with false, but the disabled flag has already
        // been stored by then.
        view.dropboxCheckBox.setChecked(false);
        view.unlinkDropbox.setVisibility(View.GONE);
    }
};

package com.belvaro.app.backup;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.app.dialogs.CustomAlertDialog;

/**
 * Dismisses the progress dialog, then shows a success or error dialog.
 */
class CrossPlatformBackup$RestoreBackupListener implements CrossPlatformBackup$CrossPlatformBackupListener {
    private DialogInterface dialog;
    private Context context;
    
    CrossPlatformBackup$RestoreBackupListener(Context context, DialogInterface dialog) {
        super();
        this.context = context;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess() {
        // Dialogs need a context, so nothing is shown when it is null.
        if(this.context != null) {
            this.dialog.dismiss();
            new CustomAlertDialog.Builder(this.context).setTitle(2131427875).setScreenName("Restore success dialog").setMessage(2131427882).setPositiveButton(2131427794, null).show();
        }
    }
    
    @Override
    public void onFailure() {
        if(this.context != null) {
            this.dialog.dismiss();
            CrossPlatformBackup.showRestoreError(this.context);
        }
    }
}

/*
 * Offers to restore workouts from the most recent backup file and then leads the user through the
 * result with follow-up dialogs. showRecoverDialog is the entry point. Its restore button
 * validates the file first. A passing file is restored through showRestoreResultDialog. A
 * validation failure goes to showInvalidBackupDialog, which can still restore the same file. A
 * downgrade failure goes to showDowngradeDialog, which restores nothing. showRestoreResultDialog
 * is the only method here that actually restores, and the other dialogs only inform the user or
 * link to support or the app store.
 */
package com.belvaro.app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.app.HockeySender;
import com.belvaro.app.backup.BackupManager;
import com.belvaro.app.utils.UtilityMethods;

import java.io.File;

public class RecoverLastWorkoutsDialog {

    public static void showRecoverDialog(final Context context) {

        // When no backup file is found, the method returns without showing anything.
        final File file = BackupManager.getInstance().getLastBackupFile();
        if (file != null) {
            new CustomAlertDialog.Builder(context)
                    .setTitle(2131427878)
                    .setMessage(2131427877)
                    .setTrackingName("Restore past workouts dialog").setPositiveButton(2131428089, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // validateBackup reports problems only through the two exception
                                // types caught below, so reaching the next line means the file
                                // passed validation.
                                BackupManager.getInstance().validateBackup(file, false);
                                showRestoreResultDialog(context, file);
                            } catch (BackupManager.BackupValidationException e) {
                                HockeySender.reportException(e);
                                showInvalidBackupDialog(context, file);
                            } catch (BackupManager.BackupDowngradeException e) {
                                HockeySender.reportException(e);
                                showDowngradeDialog(context);
                            }
                        }
                    }).setNeutralButton(2131427767, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining leads to a purely informational dialog.
                    showSkipDialog(context);
                }
            }).setNegativeButton(2131427540, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UtilityMethods.contactSupport(context);
                }
            }).show();
        }
    }

    /**
     * The positive button only closes the dialog. The negative button opens the app store.
     */
    static void showDowngradeDialog(final Context context){
        new CustomAlertDialog.Builder(context)
                .setTitle(2131427883)
                .setTrackingName("Downgrade attempt dialog").setMessage(2131427455).setPositiveButton
                (2131427794, null).setNegativeButton(2131428033, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UtilityMethods.openAppStore(context);
            }
        }).show();
    }

    /**
     * The positive button calls restoreBackup directly and bypasses validation. The negative
     * button has no listener, so it just closes the dialog.
     */
    static void showInvalidBackupDialog(final Context context, final File file) {
        new CustomAlertDialog.Builder(context).setTitle(2131427883)
                .setTrackingName("Backup not valid dialog").setMessage(2131427466).setPositiveButton(
                2131428089, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                showRestoreResultDialog(context, file);
            }
        }).setNegativeButton(2131427767, null).setNeutralButton(2131427540, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UtilityMethods.contactSupport(context);
            }
        }).show();
    }

    static void showRestoreResultDialog(final Context context, final File file) {
        // restoreBackup runs on the caller's thread, and its boolean result alone picks the
        // success or the failure dialog. Only the failure dialog offers contact with support.
        if(BackupManager.getInstance().restoreBackup(file)) {
            new CustomAlertDialog.Builder(context).setTitle(2131428082).setMessage(
                    2131428081).setTrackingName("Restore past workouts success")
                    .setPositiveButton(
                    2131427794, null).show();
        } else {
            new CustomAlertDialog.Builder(context).setTitle(2131427590)
                    .setTrackingName("Restore past workouts fail").setMessage(2131427876)
                    .setPositiveButton(2131427794, null)
                    .setNegativeButton(2131427540, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UtilityMethods.contactSupport(context);
                        }
                    }).show();
        }
    }

    /**
     * Shown when the user skips restoring. It has a single button that closes it.
     */
    static void showSkipDialog(Context context) {
        new CustomAlertDialog.Builder(context).setTitle(2131428080).setMessage(
                2131428079).setTrackingName("Restore past workouts skip").setPositiveButton(
                2131427794, null).show();
    }
}

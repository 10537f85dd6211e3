/*
 * Offers a dialog for restoring app data from one of four sources: the newest local backup file,
 * Dropbox, Google Drive, or the Android Backup Service. Tapping the preference builds
 * RestoreDialogView, whose click handlers are bound by ButterKnife and call back into the outer
 * preference's dialog helpers. The local and cloud paths both end in restoreFromFile, which hands
 * the file to BackupManager and reports the outcome. The local path first validates the file and
 * asks for confirmation, while the cloud and Android service restores are limited to premium users
 * and show a progress dialog while waiting.
 */
package com.belvaro.app.preference;

import android.app.ProgressDialog;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvaro.app.HockeySender;
import com.belvaro.app.R;
import com.belvaro.app.backup.BackupManager;
import com.belvaro.app.backup.DropboxManager;
import com.belvaro.app.backup.GoogleDriveManager;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.MyProgressDialog;
import com.belvaro.app.utils.UtilityMethods;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RestorePreference extends Preference {
    @SuppressWarnings("FieldCanBeLocal")
    private CustomAlertDialog restoreDialog;

    /**
     * Holds the source chooser opened by onClick, so the local-restore handler can dismiss it
     * before showing its own dialogs.
     */
    @SuppressWarnings("FieldCanBeLocal")
    CustomAlertDialog backupDialog;

    // import dialog view
    class RestoreDialogView extends LinearLayout {
        @InjectView(R.id.import_dialog_last_backup_container)
        LinearLayout lastBackupContainer;
        @InjectView(R.id.import_dialog_last_backup_text_view)
        TextView lastBackupTextView;
        @InjectView(R.id.import_dialog_sdcard_text_view)
        TextView sdcardTextView;

        /**
         * Inflates the chooser layout into itself, binds views and handlers, then fills in the
         * local backup details. ButterKnife.inject must follow inflate, because the annotated ids
         * exist only after it.
         */
        public RestoreDialogView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            LayoutInflater.from(context).inflate(R.layout.export_dialog_view, this);
            ButterKnife.inject(this);
            // When primary external storage is not removable, the local option gets the
            // import_dialog_import_sdcard text instead of its layout default.
            if (!Environment.isExternalStorageRemovable())
                sdcardTextView.setText(R.string.import_dialog_import_sdcard);
            // When a last backup is known, its container is made visible and shows its
            // modification date and parent directory.
            final File backup = BackupManager.getInstance().getLastBackup();
            if (backup != null) {
                lastBackupContainer.setVisibility(View.VISIBLE);
                final SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.US);
                final String filePath = backup.getAbsoluteFile().getParent();
                // A lastModified of 0 means the time is unavailable, so no date is formatted.
                // Otherwise the date prints like "Mar 05" followed by the year, with US month
                // names whatever the device locale.
                final String time = backup.lastModified() == 0 ? new String() : format.format(backup.lastModified());
                final String backupString = getContext().getString(R.string.import_dialog_last_backup) + " " + time + "\n"
                        + getContext().getString(R.string.import_dialog_last_backup_1) + " " + filePath;
                lastBackupTextView.setText(backupString);
            }
        }

        /**
         * Restores from the newest local backup. The chooser is closed and the backup list
         * rescanned, so files added since the dialog opened count, and the file is validated
         * before any restore. A failed validation is reported and still lets the user go ahead. A
         * downgrade is reported and ends the flow in a dialog with OK and a store link.
         */
        @OnClick(R.id.import_dialog_sdcard_text_view)
        void restoreLastBackup() {
            if (backupDialog != null)
                backupDialog.dismiss();
            BackupManager.getInstance().refreshBackups();
            final File backup = BackupManager.getInstance().getLastBackup();
            if (backup == null) {
                showNoBackupsDialog();
            } else
                try {
                    BackupManager.getInstance().validateBackup(backup);
                    showRestoreConfirmDialog(backup);
                } catch (BackupManager.BackupValidationException e) {
                    HockeySender.reportException(e);
                    showBackupInvalidDialog(backup);
                } catch (BackupManager.BackupDowngradeException e) {
                    HockeySender.reportException(e);
                    showDowngradeDialog(getContext());
                }
        }

        /**
         * The two cloud handlers differ only in the manager and the fallback error message passed
         * to restoreFromCloud.
         */
        @OnClick(R.id.import_dialog_dropbox_text_view)
        void restoreFromDropbox() {
            restoreFromCloud(DropboxManager.getInstance(), R.string.backup_restore_failed_dropbox);
        }

        @OnClick(R.id.import_dialog_google_drive_text_view)
        void restoreFromGoogleDrive() {
            restoreFromCloud(GoogleDriveManager.getInstance(), R.string.backup_restore_failed_google_drive);
        }

        /**
         * Asks the platform backup service to restore this app's data, and is open to premium
         * users only.
         */
        @OnClick(R.id.import_dialog_android_backup_service_text_view)
        void restoreFromAndroidBackupService() {
            if (!Purchases.isPremium()) {
                BackupManager.showPremiumDialog(getContext());
                return;
            }
            final android.app.backup.BackupManager backupManager = new android.app.backup.BackupManager(getContext());
            final ProgressDialog dialog = MyProgressDialog.show(getContext());
            // requestRestore returns a non-SUCCESS code when the request cannot be started, so the
            // progress dialog is closed and the not-found dialog is shown right away.
            if (backupManager.requestRestore(new RestoreObserver() {
                @Override
                public void onUpdate(int nowBeingRestored, String currentPackage) {
                    super.onUpdate(nowBeingRestored, currentPackage);
                }

                @Override
                public void restoreStarting(int numPackages) {
                    super.restoreStarting(numPackages);
                }

                // Final callback of the restore: SUCCESS shows the success dialog, and any other
                // code is treated as no backup found.
                @Override
                public void restoreFinished(int error) {
                    super.restoreFinished(error);
                    dialog.dismiss();
                    if (error == android.app.backup.BackupManager.SUCCESS)
                        showRestoreSuccessDialog();
                    else
                        showAndroidBackupNotFound();
                }
            }) != android.app.backup.BackupManager.SUCCESS) {
                dialog.dismiss();
                showAndroidBackupNotFound();
            }
        }

        /**
         * Offers OK and a support button that opens contact with support.
         */
        final void showAndroidBackupNotFound() {
            new CustomAlertDialog.Builder(getContext())
                    .setTitle(R.string.backup_not_found)
                    .setMessage(R.string.backup_not_found1)
                    .setPositiveButton(R.string.ok, null)
                    .setTrackingName("Backup not found Android Backup Service")
                    .setNegativeButton(R.string.support, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            UtilityMethods.contactSupport(getContext());
                        }
                    })
                    .show();
        }
    }

    public RestorePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Clears any summary given in XML, so no summary is shown.
        setSummary(null);
    }

    /**
     * Builds a fresh chooser on each tap and keeps it in backupDialog so it can be dismissed
     * later.
     */
    @Override
    protected void onClick() {
        final RestoreDialogView restoreDialogView = new RestoreDialogView(getContext(), null);
        backupDialog = new CustomAlertDialog.Builder(getContext())
                .setTitle(R.string.app_name)
                .setView(restoreDialogView)
                .create();
        backupDialog.show();
    }

    /**
     * Lets the user continue past a failed validation, but continuing still goes through the
     * normal confirmation before anything is restored.
     */
    private void showBackupInvalidDialog(final File backup) {
        new CustomAlertDialog.Builder(getContext())
                .setTitle(R.string.app_name)
                .setTrackingName("Backup not valid dialog")
                .setMessage(R.string.backup_not_valid)
                .setPositiveButton(R.string.go_ahead_with_import, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        showRestoreConfirmDialog(backup);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.support, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        UtilityMethods.contactSupport(getContext());
                    }
                })
                .show();
    }

    /**
     * Called with the preference's own context; the rate button opens the Play Store listing.
     */
    private void showDowngradeDialog(final Context context) {
        new CustomAlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setTrackingName("Downgrade attempt dialog")
                .setMessage(R.string.backup_downgrade)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        UtilityMethods.openPlayStore(context);
                    }
                })
                .show();
    }

    /**
     * Last step before restoreFromFile; cancel restores nothing.
     */
    final void showRestoreConfirmDialog(final File backup) {
        new CustomAlertDialog.Builder(getContext())
                .setTitle(R.string.confirm)
                .setMessage(R.string.backup_confirm)
                .setPositiveButton(R.string.go_ahead_with_import, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        restoreFromFile(backup);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Names the backup directory in the message so the user knows where a file was expected.
     */
    final void showNoBackupsDialog() {
        new CustomAlertDialog.Builder(getContext())
                .setTitle(R.string.confirm)
                .setTrackingName("No backups dialog")
                .setMessage(getContext().getString(R.string.backup_restore_failed_not_found,
                        BackupManager.getInstance().getBackupDirectory().getName()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Single restore point for every source except the Android Backup Service.
     * BackupManager.restoreBackup returns whether it succeeded, and that result picks between the
     * success dialog and an error dialog with a support button.
     */
    final void restoreFromFile(final File backup) {
        if (BackupManager.getInstance().restoreBackup(backup)) {
            showRestoreSuccessDialog();
            if (restoreDialog != null)
                restoreDialog.dismiss();
        } else {
            new CustomAlertDialog.Builder(getContext())
                    .setTitle(R.string.error)
                    .setTrackingName("Restore failed dialog")
                    .setMessage(R.string.import_failed)
                    .setPositiveButton(R.string.ok, null)
                    .setNegativeButton(R.string.support, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            UtilityMethods.contactSupport(getContext());
                        }
                    })
                    .show();
        }
    }

    final void showRestoreSuccessDialog() {
        new CustomAlertDialog.Builder(getContext())
                .setTitle(R.string.confirm)
                .setTrackingName("Restore success dialog")
                .setMessage(R.string.import_success)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Allows premium users only, then downloads through the given provider with a progress dialog
     * shown. messageId is the fallback error text for failures with no more specific cause.
     */
    final void restoreFromCloud(final BackupManager.CloudBackupInterface backupInterface, final int messageId) {
        if (!Purchases.isPremium()) {
            BackupManager.showPremiumDialog(getContext());
            return;
        }
        final ProgressDialog dialog = MyProgressDialog.show(getContext());
        backupInterface.downloadBackup(new BackupManager.RestoreListener() {
            @Override
            public void onResult(final File backup, final BackupManager.RestoreError error) {
                if (dialog != null)
                    dialog.dismiss();
                // A downloaded file is restored directly.
                if (backup != null)
                    restoreFromFile(backup);
                else {
                    // Title and message start as the generic error and the provider's fallback
                    // text, and a null error or one not listed below keeps them. For example,
                    // FILE_NOT_FOUND from GoogleDriveManager gives the backup_not_found title with
                    // the Drive-specific message, while the same error from Dropbox gets
                    // backup_not_found_1.
                    int title = R.string.error;
                    int message = messageId;
                    if (error != null)
                        switch (error) {
                            case CANCELLED:
                                message = R.string.cancelled;
                                break;
                            case NOT_AUTHORIZED:
                                message = R.string.dropbox_not_authorized;
                                break;
                            case FILE_NOT_FOUND:
                                title = R.string.backup_not_found;
                                message = backupInterface instanceof GoogleDriveManager ?
                                        R.string.backup_not_found_1_google_drive : R.string.backup_not_found_1;
                                break;
                        }

                    new CustomAlertDialog.Builder(getContext())
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        });
    }
}

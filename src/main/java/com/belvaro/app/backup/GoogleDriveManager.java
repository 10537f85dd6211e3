/*
 * Backs up and restores app files on Google Drive through one shared GoogleApiClient owned by a
 * lazily created singleton. An upload (uploadBackup or uploadSpreadsheet, then startUpload and
 * saveToDrive) or a restore (restore, then restoreFromDrive) first records its kind in
 * uploadPending and keeps only its own listener; if the client check fails, the work is replayed
 * from onConnected after the client's e() call. Drive requests run inside AsyncTask
 * doInBackground, and results reach the listeners from onPostExecute. A restore can instead end in
 * a file picker started on MainActivity, whose result comes back only through the public
 * onActivityResult. An authenticated flag in private SharedPreferences is set on connection and
 * cleared on failure or sign-out.
 */
package com.belvaro.app.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.backup.BackupManager.AuthorizeListener;
import com.belvaro.app.backup.BackupManager.RestoreError;
import com.belvaro.app.backup.BackupManager.RestoreListener;
import com.belvaro.app.backup.BackupManager.UploadListener;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GoogleDriveManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Preference file holding only the authenticated flag; signOut clears the whole file,
     * clearAuthentication removes just the key below.
     */
    private final static String GOOGLE_DRIVE_PREFERENCES = "google_drive_preferences";
    private final static String GOOGLE_DRIVE_AUTHENTICATED = "GOOGLE_DRIVE_AUTHENTICATED";

    /**
     * Request codes passed to MainActivity; onActivityResult tells the connection-resolution
     * result from the file-picker result by these values.
     */
    private final static int RESOLVE_CONNECTION_CODE = 12345;
    private final static int FILE_CHOOSE_CODE = 6789;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GoogleDriveManager instance;

    /**
     * Built once in the constructor and shared by every AsyncTask and callback in this class.
     */
    private GoogleApiClient apiClient;
    /**
     * restore and startUpload each null out the other kind of listener, so failure callbacks reach
     * only the operation most recently started.
     */
    private RestoreListener restoreListener;
    private UploadListener uploadListener;
    private AuthorizeListener authorizeListener;

    /**
     * At most one of these two files is set at a time; uploadContents uploads whichever is set,
     * and showToast and showError pick their messages by whether backupFile is non-null.
     */
    private File backupFile;
    private File spreadsheetFile;

    /**
     * Bound to the main looper so that openFilePicker, which is called from a background thread,
     * can start an activity.
     */
    private Handler handler;
    /**
     * true - upload started
     * false - restore started
     * null - nothing started
     */
    private Boolean uploadPending;

    /**
     * The casts choose which overload of the builder's a method receives this object, registering
     * it as both the connection callback and the failure listener.
     */
    private GoogleDriveManager() {
        handler = new Handler(Looper.getMainLooper());
        apiClient = new GoogleApiClient.Builder(BelvaroApplication.getInstance()).a(Drive.f)
            .a(Drive.b)
            .a((GoogleApiClient.ConnectionCallbacks) this)
            .a((GoogleApiClient.OnConnectionFailedListener) this)
            .b();
    }

    /**
     * Lazily creates the single instance; the client and main-looper handler are built at that
     * moment.
     */
    public static GoogleDriveManager getInstance() {
        if (instance == null) {
            instance = new GoogleDriveManager();
        }
        return instance;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.debug("onConnectionFailed");
        clearAuthentication();
        if (MainActivity.getInstance() != null) {
            if (connectionResult.a()) {
                try {
                    Log.debug("startResolutionForResult");
                    connectionResult.a(MainActivity.getInstance(), RESOLVE_CONNECTION_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (MainActivity.getInstance() != null) {

                    new CustomAlertDialog.Builder(MainActivity.getInstance()).setTitle(R.string.googleDrive)
                            .setMessage(GooglePlayServicesUtil.getErrorString(connectionResult.c()))
                            .setPositiveButton(R.string.ok, null)
                            .show();

                    if (uploadListener != null) {
                        uploadListener.onUploadResult(false);
                    }
                    if (restoreListener != null) {
                        restoreListener.onRestoreResult(null, RestoreError.UNKNOWN);
                    }
                }
            }
        }
    }

    /**
     * Handles results of intents started on MainActivity. A picked file is restored only when a
     * restore is pending; a cancelled picker reports CANCELLED. A successful resolution calls the
     * client's e() and stores the flag, a failed one reports failure to the current listener and
     * clears the flag, and authorizeListener hears the outcome either way.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.debug("onActivityResult " + requestCode + " result = " + resultCode);

        switch (requestCode) {
            case FILE_CHOOSE_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    //Result returned from launching file-chooser in CHOOSE mode.
                    DriveId driveId = data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);

                    // The null check guards the unboxing: null means nothing started and true
                    // means an upload, and in both cases the picked file is ignored.
                    if (uploadPending != null && !uploadPending) {
                        DriveFile file = Drive.h.a(apiClient, driveId);
                        new RestoreFileAsyncTask().execute(file);
                    }
                } else {
                    if (restoreListener != null) {
                        restoreListener.onRestoreResult(null, RestoreError.CANCELLED);
                    }
                }
                break;

            case RESOLVE_CONNECTION_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    apiClient.e();
                    markAuthenticated();
                } else {
                    if (uploadListener != null) {
                        uploadListener.onUploadResult(false);
                    }
                    if (restoreListener != null) {
                        restoreListener.onRestoreResult(null, RestoreError.CANCELLED);
                    }
                    clearAuthentication();
                }
                if(authorizeListener != null) {
                    authorizeListener.onAuthorizeResult(resultCode == Activity.RESULT_OK);
                }
                break;
        }
    }

    /**
     * Removes only the authenticated key, leaving any other values in the preference file.
     */
    public void clearAuthentication() {
        BelvaroApplication.getInstance()
                .getSharedPreferences(GOOGLE_DRIVE_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .remove(GOOGLE_DRIVE_AUTHENTICATED)
                .apply();
    }

    public void markAuthenticated() {
        BelvaroApplication.getInstance()
                .getSharedPreferences(GOOGLE_DRIVE_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(GOOGLE_DRIVE_AUTHENTICATED, true)
                .apply();
    }

    /**
     * Stores the flag and notifies authorizeListener, then replays the pending operation. For an
     * upload, backupFile wins over spreadsheetFile, and the public upload method runs again so
     * startUpload re-checks the client; for a restore, restore is called with the saved listener.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.debug("onConnected");
        markAuthenticated();

        if(authorizeListener != null) {
            authorizeListener.onAuthorizeResult(true);
        }

        if (uploadPending != null) {
            if (uploadPending) {
                if (backupFile != null) {
                    uploadBackup(backupFile, uploadListener);
                } else if(spreadsheetFile != null) {
                    uploadSpreadsheet(spreadsheetFile, uploadListener);
                }
            } else {
                restore(restoreListener);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Wipes the entire preference file, not just the flag, then makes the client calls only when
     * the client exists and its i() and j() checks allow it.
     */
    public void signOut() {
        BelvaroApplication.getInstance()
                .getSharedPreferences(GOOGLE_DRIVE_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
        if (apiClient != null && apiClient.i() && !apiClient.j()) {
            apiClient.g();
        }
    }

    /**
     * Reads only the stored flag, defaulting to false when it was never written; the client itself
     * is not consulted.
     */
    public boolean isAuthenticated() {
        return BelvaroApplication.getInstance()
                .getSharedPreferences(GOOGLE_DRIVE_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(GOOGLE_DRIVE_AUTHENTICATED, false);
    }

    //region Restore

    public void restore(RestoreListener listener) {
        uploadPending = false;
        this.restoreListener = listener;
        this.uploadListener = null;

        if (apiClient.i()) {
            restoreFromDrive();
        } else {
            apiClient.e();
        }
    }
    //endregion

    //region Upload

    public void uploadBackup(File backupFile, UploadListener listener) {
        this.spreadsheetFile = null;
        this.backupFile = backupFile;
        startUpload("backup.belvaro", backupFile, listener);
    }

    /**
     * Clearing backupFile makes uploadContents read this file and selects the export messages; it
     * is stored on Drive as spreadsheet-belvaro.csv.
     */
    public void uploadSpreadsheet(File spreadsheetFile, UploadListener listener) {
        this.spreadsheetFile = spreadsheetFile;
        this.backupFile = null;
        startUpload("spreadsheet-belvaro.csv", spreadsheetFile, listener);
    }

    /**
     * Does nothing, and calls no listener, when file or apiClient is null. The Drive name is not
     * stored, so a replay from onConnected gets it back by calling the public upload method again.
     */
    private void startUpload(String fileName, File file, UploadListener listener) {
        if (file != null && apiClient != null) {
            this.uploadListener = listener;
            this.restoreListener = null;
            uploadPending = true;
            if (apiClient.i()) {
                saveToDrive(fileName);
            } else {
                apiClient.e();
            }
        }
    }

    /**
     * Downloads a file chosen in the picker; a null download is reported as UNKNOWN and a file
     * with a null error, to whichever restoreListener is set when the task finishes.
     */
    private class RestoreFileAsyncTask extends AsyncTask<DriveFile, Integer, File> {

        @Override
        protected File doInBackground(DriveFile... wrappedDriveFile) {
            Log.debug("RestoreFileAsyncTask");
            DriveFile driveFile = wrappedDriveFile[0];
            return downloadFile(driveFile);
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            Log.debug("onPostExecute  result null = " + (result == null));
            if (restoreListener != null) {
                restoreListener.onRestoreResult(result, result == null ? RestoreError.UNKNOWN : null);
            }
        }
    }

    /**
     * Looks for backup.belvaro in the BelvaRo folder, falling back to the folder from Drive.h.b
     * when none is found. When the file exists it is downloaded and an UNKNOWN error marks a
     * failed download. When it is missing, the picker opens and null is returned, so onPostExecute
     * reports nothing and the outcome arrives later through onActivityResult.
     */
    private void restoreFromDrive() {

        new AsyncTask<Void, Void, RestoreResult>() {

            @Override
            protected RestoreResult doInBackground(Void... params) {
                RestoreResult result = null;
                Drive.h.c(apiClient).a();

                DriveFolder backupFolder = findBackupFolder();
                if (backupFolder == null) {
                    backupFolder = Drive.h.b(apiClient);
                }
                DriveFile file = findFile("backup.belvaro", backupFolder);

                if (file != null) {
                    File backupFile = downloadFile(file);
                    result = new RestoreResult(backupFile == null ? RestoreError.UNKNOWN : null, backupFile);
                } else {
                    openFilePicker(backupFolder);
                }

                return result;
            }

            @Override
            protected void onPostExecute(RestoreResult result) {
                super.onPostExecute(result);
                Log.debug("onPostExecute  result null = " + (result == null));
                if (result != null && restoreListener != null) {
                    restoreListener.onRestoreResult(result.file, result.error);
                }
            }
        }.execute();
    }

    /**
     * Finds the BelvaRo folder or creates it, giving up with false if creation fails. An existing
     * file whose metadata has b() or c() set is logged as trashed and replaced by a newly created
     * file of the same name, and the chosen file then receives the local file's bytes through
     * uploadContents.
     */
    private void saveToDrive(final String filename) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                if (apiClient.i()) {
                    Drive.h.c(apiClient).a();
                }

                DriveFolder backupFolder = findBackupFolder();
                if (backupFolder == null) {
                    backupFolder = createBackupFolder();
                    if (backupFolder == null) {
                        return false;
                    }
                }

                DriveFile file = findFile(filename, backupFolder);

                if (file != null) {
                    file.a(apiClient, DriveFile.MODE_READ_ONLY, null).a();
                    DriveResource.MetadataResult mdRslt = file.a(apiClient).a();

                    if (mdRslt.a().b() || mdRslt.a().c()) {
                        Log.debug("Google drive file is trashed");
                        file = null;
                    }
                }
                if (file == null) {
                    file = createFile(filename, backupFolder);
                }

                if (file != null) {
                    return uploadContents(file);
                }

                return false;
            }

            // Acts only while an upload listener is set: it resets uploadPending, calls the
            // client's g(), shows the success or failure toast chosen by backupFile, and passes
            // the result to the listener.
            @Override
            protected void onPostExecute(Boolean result) {
                if (uploadListener != null && result != null) {
                    uploadPending = null;
                    apiClient.g();
                    if (!result) {
                        showError();
                    } else {
                        showToast(backupFile != null ? R.string.upload_complete : R.string.upload_exported_text);
                    }
                    if (uploadListener != null) {
                        uploadListener.onUploadResult(result);
                    }
                }
            }
        }.execute();
    }
    //endregion

    //region File operations

    private File downloadFile(DriveFile wrappedDriveFile) {
        InputStream inputStream;
        FileOutputStream outputStream = null;

        DriveContentsResult result = wrappedDriveFile.a(apiClient, DriveFile.MODE_READ_ONLY, null).a();

        File destination = null;

        if (result.b().d()) {
            inputStream = result.c().b();
            try {
                destination = new File(BelvaroApplication.getInstance().getCacheDir(), "google_drive_belvaro.backup");
                if (destination.exists()) {
                    destination.delete();
                }

                outputStream = new FileOutputStream(destination);

                // Copies in 2048-byte chunks; a 5000-byte file is read as 2048, 2048 and 904
                // bytes, then read returns -1 and the loop stops.
                byte[] buf = new byte[2048];
                int len;
                while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
                    outputStream.write(buf, 0, len);
                }

                result.c().a(apiClient);
            } catch (Exception e) {
                e.printStackTrace();
                destination = null;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return destination;
    }

    /**
     * Opens the Drive file write-only, returning false when the open check fails. It copies
     * backupFile if set, otherwise spreadsheetFile, then finishes through the contents'
     * a(apiClient, null) call. The result is that call's status check; any exception gives false
     * and shows the error toast from this background thread.
     */
    private Boolean uploadContents(DriveFile wrappedDriveFile) {

        FileInputStream inputStream = null;
        OutputStream outputStream;

        boolean result = true;

        try {
            DriveApi.DriveContentsResult driveContentsResult = wrappedDriveFile.a(apiClient, DriveFile.MODE_WRITE_ONLY, null)
                    .a();

            if (!driveContentsResult.b().d()) {
                Log.warn("Failed to open drive file");
                return false;
            }

            outputStream = driveContentsResult.c().c();

            inputStream = new FileInputStream(backupFile != null ? backupFile : spreadsheetFile);

            byte[] buf = new byte[2048];
            int len;
            while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
                outputStream.write(buf, 0, len);
            }

            Status status = driveContentsResult
                    .c()
                    .a(apiClient, null).a();

            Drive.h.c(apiClient).a();

            result = status.b().d();

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            showError();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Queries by name and by the folder's a() value and returns the first match, so with duplicate
     * names only one file is used; returns null when nothing matches.
     */
    private DriveFile findFile(String name, DriveFolder folder) {
        List<DriveId> fileIds;

        MetadataBufferResult mdResultSet = Drive.h
                .a(apiClient,
                        new Query.Builder()
                                .a(Filters.a(
                                        SearchableField.a, name))
                                .a(Filters.a(
                                        SearchableField.d, folder.a()))
                                .a())
                .a();

        fileIds = listFileIds(mdResultSet);

        if (fileIds.size() > 0) {
            return Drive.h.a(apiClient, fileIds.get(0));
        } else {
            return null;
        }
    }

    /**
     * Returns null when no folder matches; saveToDrive then creates one, while restoreFromDrive
     * falls back to the folder from Drive.h.b.
     */
    private DriveFolder findBackupFolder() {
        DriveFolder backupFolder = null;

        // The folder is found by name and folder MIME type only, not by parent. Any folder named
        // "BelvaRo" can match, and the first one wins.
        List<DriveId> driveIds = listFileIds(Drive.h.a(apiClient, new Query.Builder()
                .a(Filters.a(SearchableField.a, "BelvaRo"))
                .a(Filters.a(SearchableField.b,
                        com.google.android.gms.drive.DriveFolder.MIME_TYPE))
                .a())
                .a());

        if (driveIds.size() > 0) {
            Log.debug("Backup directory was found");
            backupFolder = Drive.h.b(apiClient, driveIds.get(0));
        } else {
            Log.debug("Backup directory not found");
        }

        return backupFolder;
    }

    /**
     * Requests new contents, then asks the parent folder to create a file from them with metadata
     * built from fileName alone; either failure is logged and yields null.
     */
    private DriveFile createFile(String fileName, DriveFolder parent) {
        DriveFile driveFile = null;

        DriveApi.DriveContentsResult driveContentsResult = Drive.h.a(apiClient).a();
        if (!driveContentsResult.b().d()) {
            Log.error("Failed to execute newContents request");
        } else {
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .b(fileName)
                    .a();
            DriveFolder.DriveFileResult result = parent.a(apiClient,
                    changeSet, driveContentsResult.c()).a();
            if (result.b().d()) {
                Log.debug("New file was created " + fileName);
                driveFile = result.a();
            } else {
                Log.error("Failed to create new file " + fileName);
            }
        }
        return driveFile;
    }

    /**
     * Builds metadata with the name BelvaRo and the folder MIME type, matching the two filters
     * findBackupFolder queries with, and creates it in the folder from Drive.h.b; failures are
     * logged and yield null.
     */
    private DriveFolder createBackupFolder() {
        DriveFolder folder = null;
        DriveApi.DriveContentsResult driveContentsResult = Drive.h.a(apiClient).a();
        if (!driveContentsResult.b().d()) {
            Log.error("Failed to execute newContents request");
        } else {
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .b("BelvaRo")
                    .a(com.google.android.gms.drive.DriveFolder.MIME_TYPE)
                    .a();

            DriveFolder.DriveFolderResult driveFolderResult = Drive.h.b(apiClient)
                    .a(apiClient, changeSet).a();
            if (driveFolderResult.b().d()) {
                Log.debug("New folder was created");
                folder = driveFolderResult.a();
            } else {
                Log.error("Failed to create new folder");
            }
        }

        return folder;
    }

    /**
     * Returns an empty list when the result's status check fails or the buffer is null. It skips
     * null entries and those whose b() is true, and calls a() and d() on the buffer in finally
     * even if the loop throws.
     */
    private List<DriveId> listFileIds(MetadataBufferResult mdResultSet) {
        List<DriveId> fileIds = new ArrayList<>();
        if (mdResultSet.b().d()) {
            MetadataBuffer mdResults = null;
            try {
                mdResults = mdResultSet.c();
                if (mdResults == null) {
                    return fileIds;
                }
                for (Metadata md : mdResults) {
                    if (md == null) {
                        continue;
                    }
                    if (!md.b()) {
                        fileIds.add(md.a());
                    }
                }
            } finally {
                if (mdResults != null) {
                    mdResults.a();
                    mdResults.d();
                }
            }
        }
        return fileIds;
    }

    /**
     * Posted to the main handler because it is called from restoreFromDrive's doInBackground. If
     * MainActivity has no instance, the picker is not shown and restoreListener is never called.
     */
    private void openFilePicker(final DriveFolder folder) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Restricts the picker to application/x-zip and starts it in the given folder, or
                // passes null when there is none.
                IntentSender i = new OpenFileActivityBuilder()
                        .a(BelvaroApplication.getInstance().getString(R.string.backupRestore))
                        .a(new String[]{"application/x-zip"})
                        .a(folder != null ? folder.a() : null)
                        .a(apiClient);
                try {
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().startIntentSenderForResult(i, FILE_CHOOSE_CODE,
                                null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    if (restoreListener != null) {
                        restoreListener.onRestoreResult(null, RestoreError.FILE_NOT_FOUND);
                    }
                }
            }
        });
    }

    /**
     * Called off the main thread, for example from uploadContents's catch block, it reposts itself
     * to the main looper and shows the toast on the second pass.
     */
    private void showToast(final int messageId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(messageId);
                }
            });
        } else {
            Toast.makeText(BelvaroApplication.getInstance(), messageId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-null backupFile selects the backup failure message; otherwise the export message is
     * used.
     */
    private void showError() {
        showToast(backupFile != null ? R.string.upload_fail_text : R.string.export_google_drive_not_uploaded);
    }

    /**
     * Carries both the download and its error out of doInBackground; a null error with a non-null
     * file means the backup was restored.
     */
    private class RestoreResult {
        public RestoreResult(RestoreError error, File file) {
            this.error = error;
            this.file = file;
        }

        RestoreError error;
        File file;
    }

    //endregion
}

/*
 * Builds, lists and checks zip backups of the app database and its default shared preferences
 * file, kept in the external cache directory under names starting with "backup" and ending with
 * ".belvaro". createBackup chooses a file name and keeps a copy of any file it would overwrite,
 * then hands off to createZipBackup. That method locks the database, writes both files plus a JSON
 * metadata entry holding their MD5 hashes and the app version code, and re-reads the archive
 * through validateBackup before accepting it. The result of each attempt is stored as a flag in
 * the AndroidFlags preferences, and showLastBackupErrors later turns such flags into a dialog
 * once. The single instance comes from getInstance; its constructor scans existing backups and
 * sets a default schedule.
 */
package com.belvaro.app.backup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.ContactSupport;
import com.belvaro.app.utils.IOUtils;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.UtilityMethods;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import org.json.JSONObject;

public class BackupManager {

    /**
     * Options for when backups run; WEEKLY is the one the constructor picks as a default.
     */
    public static enum BackupSchedule {
        WEEKLY,
        DAILY,
        EVERY_WORKOUT,
    }

    public static interface RestoreListener {
        void onRestoreResult(File file, RestoreError error);
    }

    public static enum RestoreError {
        FILE_NOT_FOUND,
        CANCELLED,
        NOT_AUTHORIZED,
        UNKNOWN
    }

    public static interface UploadListener {
        void onUploadResult(boolean success);
    }

    public static interface AuthorizeListener {
        void onAuthorizeResult(boolean authorized);
    }

    /**
     * Keys in the metadata JSON; validateBackup reads back the hashes and the app version under
     * these keys.
     */
    private static final String VALUE_SHARED_PREFS = "sharedprefs";
    private static final String VALUE_DATABASE = "database";
    private static final String VALUE_APP_VERSION = "appVersion";
    /**
     * Fixed name shared by every scheduled backup, so each scheduled run replaces the last one; it
     * also passes isBackupFile and gets special ordering in compareBackupFiles.
     */
    private static final String BACKUP_NEW_FILE_NAME = "backup.belvaro";

    private static final int BACKUP_BUFFER_SIZE = 2048;
    private static final String ANDROID_SERVICE = "ANDROID_SERVICE";
    /**
     * Flags in the AndroidFlags preferences; each holds true after a failed backup and is removed
     * once the matching dialog is shown or the next backup succeeds.
     */
    private static final String ERROR_DURING_LAST_BACKUP_GOOGLE_DRIVE = "ERROR_DURING_LAST_BACKUP_GOOGLE_DRIVE";
    private static final String ERROR_DURING_LAST_BACKUP_DROPBOX = "ERROR_DURING_LAST_BACKUP_DROPBOX";
    private static final String ERROR_DURING_LAST_BACKUP = "ERROR_DURING_LAST_BACKUP";
    /**
     * Backups found by the last listBackupFiles call, sorted by compareBackupFiles; it keeps its
     * old value (possibly null) when the directory or its listing is unavailable.
     */
    private File[] backupFiles;

    /**
     * Creates the instance on first call and caches it in sInstance, so the directory scan in the
     * constructor runs once per process.
     */
    public static BackupManager getInstance() {
        if (sInstance == null) {
            sInstance = new BackupManager();
        }
        return sInstance;
    }

    private BackupManager() {
        listBackupFiles();

        SharedPreferences androidFlags = AndroidFlags.getPreferences();

        // The weekly default is applied only when no schedule is saved and no next backup date is
        // stored, so an existing setup is never overridden.
        if (Settings.getBackupSchedule() == null && !androidFlags.contains("NEXT_BACKUP_DATE")) {
            Settings.setBackupSchedule(BackupSchedule.WEEKLY);
        }
    }

    /**
     * Each flag is removed right after its dialog is shown, so every recorded failure is reported
     * once; several flags set together open several dialogs.
     */
    public void showLastBackupErrors(Activity activity) {
        SharedPreferences androidFlags = AndroidFlags.getPreferences();

        if (androidFlags.getBoolean(ERROR_DURING_LAST_BACKUP, false)) {
            showBackupFailedDialog(activity);
            androidFlags.edit().remove(ERROR_DURING_LAST_BACKUP).apply();
        }

        if (androidFlags.getBoolean(ERROR_DURING_LAST_BACKUP_DROPBOX, false)) {
            showScheduledBackupError(activity, R.string.dropbox);
            androidFlags.edit().remove(ERROR_DURING_LAST_BACKUP_DROPBOX).apply();
        }
        if (androidFlags.getBoolean(ERROR_DURING_LAST_BACKUP_GOOGLE_DRIVE, false)) {
            showScheduledBackupError(activity, R.string.google_drive);
            androidFlags.edit().remove(ERROR_DURING_LAST_BACKUP_GOOGLE_DRIVE).apply();
        }
    }

    /**
     * Android returns null here when shared storage is unavailable, which is why listBackupFiles
     * checks the result for null.
     */
    public File getBackupDir() {
        return BelvaroApplication.getInstance().getExternalCacheDir();
    }

    public static boolean isStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        // A volume that is still being checked counts as mounted, so a backup can be attempted
        // before the check ends.
        return Environment.MEDIA_CHECKING.equals(externalStorageState) || Environment.MEDIA_MOUNTED.equals(externalStorageState);
    }

    public void listBackupFiles() {
        File cacheDir = getBackupDir();
        if (cacheDir != null) {
            backupFiles = cacheDir.listFiles(pathname -> isBackupFile(pathname));
            // listFiles returns null on an I/O error, so sorting is skipped in that case.
            if (backupFiles != null) {
                Arrays.sort(backupFiles, (file1, file2) -> compareBackupFiles(file1, file2));
            }
        }
    }

    /**
     * Only regular files whose name starts with "backup" and ends with ".belvaro" are kept; null
     * entries and directories are excluded.
     */
    static boolean isBackupFile(File pathname) {
        return pathname != null && !pathname.isDirectory() && pathname.getName().startsWith("backup") && pathname.getName().endsWith(".belvaro");
    }

    /**
     * Two time-stamped names sort in descending order of name, and the "yyyy-MM-dd-HH-mm-ss" stamp
     * makes that newest first: for "backup-B.belvaro" against "backup-A.belvaro", "backup-A"
     * compares lower, the result is negative and the B file comes first. When either file has the
     * fixed name, the files are ordered by last modified time, oldest first.
     */
    static int compareBackupFiles(File file1, File file2) {
        if (file1.getName().equals(BACKUP_NEW_FILE_NAME) || file2.getName().equals(BACKUP_NEW_FILE_NAME)) {
            return Long.valueOf(file1.lastModified()).compareTo(file2.lastModified());
        } else {
            return file2.getName().compareTo(file1.getName());
        }
    }

    public File createBackup(boolean manually) {
        return createBackup(null, manually);
    }

    /**
     * Returns null when storage is not mounted or the backup fails. A scheduled call reuses the
     * fixed name, while a manual call gets a name with a time stamp, such as
     * "backup-<yyyy-MM-dd-HH-mm-ss>.belvaro".
     */
    public File createBackup(File backupToFile, boolean manually) {
        File backupFile = null;
        if (isStorageMounted()) {
            String backupFileName = BACKUP_NEW_FILE_NAME;
            // Year-first, zero-padded fields make the file names sort in the same order as the
            // times they record.
            if (manually) {
                SimpleDateFormat backupSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
                backupFileName = "backup-" + backupSimpleDateFormat.format(System.currentTimeMillis()) + ".belvaro";
            }

            // Only when the caller gives no target is the name chosen here; an existing file with
            // that name is first copied to "last_backup_copy", so one earlier backup survives if
            // the new one fails.
            if (backupToFile == null) {
                backupToFile = new File(getBackupDir(), backupFileName);
                if (backupToFile.exists()) {
                    File file = new File(getBackupDir(), "last_backup_copy");
                    copyFile(backupToFile, file);
                }
            }

            backupFile = createZipBackup(backupToFile);
            // The failure flag is set or cleared on every mounted attempt, so it always reflects
            // the most recent backup.
            if (backupFile == null) {
                AndroidFlags.getPreferences().edit().putBoolean(ERROR_DURING_LAST_BACKUP, true).apply();
            } else {
                AndroidFlags.getPreferences().edit().remove(ERROR_DURING_LAST_BACKUP).apply();
            }
        }

        return backupFile;
    }

    private File createZipBackup(File backupToFile) {
        ZipFile backupZipFile;
        String settingsHash = null;
        String databaseHash = null;
        try {
            ZipParameters zParam = new ZipParameters();
            zParam.b(true);
            // deflate compression
            zParam.c(8);

            backupZipFile = new ZipFile(backupToFile);
            backupToFile.createNewFile();

            // Any file already at the target is removed, so entries are written into a fresh
            // archive rather than added to an old one.
            if (backupToFile.exists()) {
                backupToFile.delete();
            }

            // The database stays locked while its file is read and validated; the finally block
            // releases it on every exit path, including exceptions.
            Database.lock();

            File databaseFile = BelvaroApplication.getInstance().getDatabasePath(databaseFileName);
            File sharedPrefsFile = null;
            File rootDir = BelvaroApplication.getInstance().getFilesDir();
            if (rootDir != null) {
                // The preferences file is found next to the files directory under "shared_prefs"
                // and uses the package name, while its zip entry always gets the fixed name that
                // validateBackup searches for.
                File sharedPrefsDir = new File(rootDir.getParentFile(), "/shared_prefs/" + preferencesFileName);
                if (sharedPrefsDir.exists()) {
                    sharedPrefsFile = sharedPrefsDir;
                }
            }
            // Without a preferences file no settings entry is written and settingsHash stays null,
            // so the validation below throws "settingsHeader not found" and this method returns
            // null.
            if (sharedPrefsFile != null) {
                settingsHash = addFileToZip("com.belvaro.app_preferences.xml", backupZipFile, zParam, sharedPrefsFile);
            }

            databaseHash = addFileToZip("belvaro.db", backupZipFile, zParam, databaseFile);
            // The hashes come from the bytes read while each entry was added; validateBackup
            // recomputes them from the archive and compares.
            JSONObject metadata = new JSONObject();
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
                metadata.put("sharedprefs", simpleDateFormat.format(System.currentTimeMillis()));
                metadata.put("database", databaseHash);
                metadata.put("sharedprefs", settingsHash);
                metadata.put("version", 2);
                // Storing the current version code lets validateBackup reject this backup in an
                // app with a lower version code.
                metadata.put(VALUE_APP_VERSION, UtilityMethods.getAppVersionCode());
            } catch (Exception e) {
                logException(e);
            }

            ByteArrayInputStream metdataInputStream = new ByteArrayInputStream(metadata.toString().getBytes("UTF-8"));
            addStreamToZip("metadata", backupZipFile, zParam, metdataInputStream);
            IOUtils.closeQuietly(metdataInputStream);

            // The archive is re-read with strict validation before being returned; on success the
            // media scanner is told about the file so it shows up for other apps.
            if (validateBackup(backupToFile, true)) {
                MediaScannerConnection.scanFile(BelvaroApplication.getInstance(), new String[]{backupToFile.getAbsolutePath()}, null, null);
            } else {
                backupToFile = null;
            }

        } catch (BackupValidationException e) {
            backupToFile = null;
            logException(e);
        } catch (BackupDowngradeException e) {
            backupToFile = null;
            logException(e);
        } catch (FileNotFoundException e) {
            backupToFile = null;
            logException(e);
        } catch (IOException e) {
            backupToFile = null;
            logException(e);
        } catch (ZipException e) {
            backupToFile = null;
            logException(e);
        } finally {
            Database.unlock();
        }
        return backupToFile;
    }

    /**
     * Prints the stack trace, and also hands the exception to Crashlytics when Fabric.j() returns
     * true.
     */
    private void logException(Exception e) {
        e.printStackTrace();
        if (Fabric.j()) {
            Crashlytics.e().c.a(e);
        }
    }

    /**
     * Inner, non-static exception classes, so each instance is created through a BackupManager
     * instance, as the methods here do.
     */
    public class BackupDowngradeException extends Exception {
        public BackupDowngradeException(String message) {
            super(message);
        }
    }

    public class BackupValidationException extends Exception {
        public BackupValidationException(String message) {
            super(message);
        }

        public BackupValidationException(Exception e) {
            super(e);
        }
    }

    /**
     * With plugHoles true every problem is thrown as BackupValidationException, so the method
     * either returns true or throws. With plugHoles false, missing entries, bad metadata and zip
     * or I/O errors just return false. A hash mismatch and a newer app version are thrown in both
     * modes.
     */
    public boolean validateBackup(File backup, boolean plugHoles) throws BackupDowngradeException, BackupValidationException {
        boolean validBackup = false;
        String settingsHash = null;
        String databaseHash = null;
        if (backup != null && backup.exists()) {
            try {
                ZipFile zipFile = new ZipFile(backup);
                boolean valid = zipFile.b();
                // When the check stored in valid fails, the archive is rejected before any entry
                // is read.
                if (!valid) {
                    if (plugHoles) {
                        throw new BackupValidationException("zipFile is not valid zipFile");
                    }
                    return false;
                }

                FileHeader tempMetadata = null;
                FileHeader tempSettings = null;
                FileHeader tempDatabase = null;
                List fileHeaders = new ArrayList(zipFile.a());
                Iterator fhi = fileHeaders.iterator();
                // Entries are matched by exact name; if a name appears twice, the later header
                // wins.
                while (fhi.hasNext()) {
                    FileHeader fileHeader = (FileHeader) fhi.next();
                    if (fileHeader.o().equals("metadata")) {
                        tempMetadata = fileHeader;
                    } else if (fileHeader.o().equals("belvaro.db")) {
                        tempDatabase = fileHeader;
                    } else if (fileHeader.o().equals("com.belvaro.app_preferences.xml")) {
                        tempSettings = fileHeader;
                    }
                }
                if (plugHoles) {
                    if (tempMetadata == null) {
                        throw new BackupValidationException("metadataHeader not found");
                    } else if (tempDatabase == null) {
                        throw new BackupValidationException("databaseHeader not found");
                    } else if (tempSettings == null) {
                        throw new BackupValidationException("settingsHeader not found");
                    }
                }
                // Reached only when plugHoles is false, since the strict branch above has already
                // thrown for any missing entry.
                if (tempMetadata == null || tempDatabase == null || tempSettings == null) {
                    return false;
                }

                Log.debug("Metadata size = " + tempMetadata.i());
                Log.debug("Database size = " + tempDatabase.i());
                Log.debug("Settings size = " + tempSettings.i());
                ZipInputStream metadataZipInputStream = zipFile.a(tempMetadata);
                StringWriter metadataWriter = new StringWriter();
                IOUtils.copy(metadataZipInputStream, metadataWriter, "UTF-8");
                // A backup without an app version stays at 0 and so never counts as a downgrade.
                int appVersion = 0;
                try {
                    JSONObject jsonObject = new JSONObject(metadataWriter.toString());
                    settingsHash = jsonObject.getString(VALUE_SHARED_PREFS);
                    databaseHash = jsonObject.getString(VALUE_DATABASE);
                    if (jsonObject.has(VALUE_APP_VERSION) && jsonObject.get(VALUE_APP_VERSION) != null) {
                        appVersion = jsonObject.getInt(VALUE_APP_VERSION);
                    }
                } catch (Exception e) {
                    if (plugHoles) {
                        throw new BackupValidationException(e);
                    }
                }

                int currentVersion = UtilityMethods.getAppVersionCode();
                // For example, a backup written by version code 120 and opened by 118 throws here,
                // whichever mode is used.
                if (appVersion > currentVersion) {
                    throw new BackupDowngradeException("Backup app version (" + appVersion + ") is bigger than current app version (" + currentVersion + ")");
                }

                // Both hashes must be present; otherwise validBackup stays false and strict mode
                // ends in the "Backup is null or not exists" exception.
                if (!TextUtils.isEmpty(settingsHash) && !TextUtils.isEmpty(databaseHash)) {
                    ZipInputStream databaseZipInputStream = zipFile.a(tempDatabase);
                    String calculatedHash = computeMd5(databaseZipInputStream);

                    // computeMd5 returns null on a read error, and equals(null) is false, so such
                    // an error is also treated as a mismatch.
                    if (!databaseHash.equals(calculatedHash)) {
                        throw new BackupValidationException("Database MD5 not valid mustBeValid = " + plugHoles);
                    }

                    ZipInputStream settingsZipInputStream = zipFile.a(tempSettings);
                    calculatedHash = computeMd5(settingsZipInputStream);

                    if (!settingsHash.equals(calculatedHash)) {
                        throw new BackupValidationException("Settings MD5 not valid mustBeValid = " + plugHoles);
                    }

                    validBackup = true;
                }
            } catch (ZipException e) {
                e.printStackTrace();
                if (plugHoles) {
                    throw new BackupValidationException(e);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (plugHoles) {
                    throw new BackupValidationException(e);
                }
            }
        }

        if (!validBackup && plugHoles) {
            throw new BackupValidationException("Backup is null or not exists");
        }

        return validBackup;
    }

    /**
     * Mirrors the PurchaseManager state into the preferences: the flag is true when the service is
     * enabled and absent otherwise.
     */
    public void updateAndroidServiceFlag() {
        SharedPreferences androidFlags = AndroidFlags.getPreferences();
        PurchaseManager purchaseManager = PurchaseManager.getInstance();
        if (purchaseManager.isAndroidServiceEnabled()) {
            androidFlags.edit().putBoolean(ANDROID_SERVICE, true).apply();
        } else {
            androidFlags.edit().remove(ANDROID_SERVICE).apply();
        }
    }

    private void copyFile(File initialFile, File finalFile) {
        InputStream in = null;
        OutputStream out = null;
        // The target is deleted first so the copy never mixes with old content.
        if (finalFile.exists()) {
            finalFile.delete();
        }

        try {
            in = new FileInputStream(initialFile);
            out = new FileOutputStream(finalFile);
            IOUtils.copy(in, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Crashlytics.e().c.a(e);
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.e().c.a(e);
        } finally {
            if (in != null) {
                IOUtils.closeQuietly(in);
            }
            if (out != null) {
                IOUtils.closeQuietly(out);
            }
        }
    }

    /**
     * The empty-bodied loop just reads the stream to its end in 2048-byte chunks;
     * DigestInputStream feeds each chunk to the digest as it passes. The stream is closed in
     * finally whatever happens, and any error gives null.
     */
    private String computeMd5(InputStream zipInputStream) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            if (messageDigest == null) {
                return null;
            } else {
                DigestInputStream digestInputStream = new DigestInputStream(zipInputStream, messageDigest);
                byte[] buffer = new byte[BACKUP_BUFFER_SIZE];

                while (digestInputStream.read(buffer, 0, BACKUP_BUFFER_SIZE) != -1) ;
                byte[] digest = messageDigest.digest();
                // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
                return toHex(digest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(zipInputStream);
        }

        return null;
    }

    private String addFileToZip(String name, ZipFile backupZipFile, ZipParameters zParam, File file) throws FileNotFoundException, ZipException {
        // The stream opened here is closed by addStreamToZip after the entry is written.
        InputStream stream = new FileInputStream(file);
        return addStreamToZip(name, backupZipFile, zParam, stream);
    }

    /**
     * Wrapping the input in a DigestInputStream hashes the bytes while the zip library reads them,
     * so no second pass over the source is needed. The returned hex string is what createZipBackup
     * stores in the metadata, and it is null when MD5 is unavailable.
     */
    private String addStreamToZip(String name, ZipFile backupZipFile, ZipParameters zParam, InputStream inputStream) throws ZipException {
        String md5Hash;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            if (messageDigest != null) {
                inputStream = new DigestInputStream(inputStream, messageDigest);
            }
        } catch (NoSuchAlgorithmException e) {
            // We should add it without md5 hash
        }
        zParam.a(name);
        backupZipFile.a(inputStream, zParam);
        IOUtils.closeQuietly(inputStream);
        // digest() is only read after the entry is written, so the hash covers every byte that was
        // consumed.
        md5Hash = messageDigest != null ? toHex(messageDigest.digest()) : null;
        return md5Hash;
    }

    private String toHex(byte[] digest) {
        StringBuilder builder = new StringBuilder();
        for (byte aDigest : digest) {
            // Masking with 0xFF drops sign extension: byte -1 becomes 255 and gives "ff", not
            // "ffffffff". A small value such as 10 gives "a", which is padded to "0a" so every
            // byte takes two characters.
            String hex = Integer.toHexString(0xFF & aDigest);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            builder.append(hex);
        }

        return builder.toString();
    }

    /**
     * Shown for a failed backup; the positive button opens support, and the negative one has no
     * listener.
     */
    private void showBackupFailedDialog(final Activity activity) {
        new CustomAlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_backup_failed_title_reason)
                .setPositiveButton(R.string.contact_support, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContactSupport.open(activity);
                    }
                })
                .setEventName("Failed to create backup")
                .setNegativeButton(R.string.close, null)
                .show();
    }

    private void showScheduledBackupError(final Activity activity, int resourceId) {
        new CustomAlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(activity.getString(R.string.dialog_backup_failed_to, activity.getString(resourceId)))
                .setPositiveButton(R.string.dialog_backup_retry, null)
                .setEventName("Error while scheduled backup to " + activity.getString(resourceId))
                .setNegativeButton(R.string.contact_support, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContactSupport.open(activity);
                    }
                })
                .show();
    }

    /**
     * Computed when the class is loaded, so BelvaroApplication.getInstance() must already return
     * the application by then.
     */
    private static final String preferencesFileName = BelvaroApplication.getInstance().getPackageName() + "_preferences.xml";
    private static BackupManager sInstance;
    /**
     * Used only to find the database file on disk; the zip entry name "belvaro.db" is written as a
     * literal.
     */
    private static String databaseFileName = "belvaro.db";
}

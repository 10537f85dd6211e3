/*
 * Connects the Android backup service to BackupManager. On backup it writes a fresh backup file
 * and lets FileBackupHelper copy it; on restore it lets the helper put the file back before
 * BackupManager reads it.
 */
package com.belvaro.app.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.purchases.Purchases;

import java.io.IOException;

/**
 * Backup agent that hands the app's backup file to the Android backup service.
 */
public class BackupHelper extends BackupAgentHelper {
	@Override
	public void onCreate() {
		super.onCreate();

		// FileBackupHelper copies the file with this name from the app's files directory, stored
		// under the key "backup".
		FileBackupHelper helper = new FileBackupHelper(this, "backup.belvaro");
		addHelper("backup", helper);
	}

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
		// Runs only when the "ANDROID_SERVICE" preference is on and the user is either pro or
		// cannot use billing. If writeBackupFile returns null, nothing is handed to the service.
		if ((!Purchases.getInstance().isBillingAvailable() || Purchases.isPro()) &&
			BelvaroApplication.getPreferences().getBoolean("ANDROID_SERVICE", false)) {

			if (BackupManager.getInstance().writeBackupFile() != null)
				super.onBackup(oldState, data, newState);
		}
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
		// Order matters: the helper writes the restored file first, and only then does
		// BackupManager load it.
		super.onRestore(data, appVersionCode, newState);

		BackupManager.getInstance().restoreBackupFile();
	}
}

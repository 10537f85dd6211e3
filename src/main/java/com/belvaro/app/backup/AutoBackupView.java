/*
 * Settings page for automatic backups: a schedule spinner, SD card, Google Drive and Dropbox
 * toggles, the date of the last backup and a button to buy pro. The constructor inflates the
 * layout, binds the widgets and loads the current state from BackupManager, the cloud managers and
 * Purchases. User changes then flow through onItemSelected and onCheckedChanged back into
 * BackupManager. Schedules other than weekly and turning on cloud backup need pro; refused choices
 * are reverted and the pro dialog is shown.
 */
package com.belvaro.app.backup;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.backup.BackupManager.BackupSchedule;
import com.belvaro.app.backup.BackupManager.CloudBackupInterface;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.InternetConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AutoBackupView extends ScrollView implements AdapterView.OnItemSelectedListener {
	Spinner backupScheduleSpinner;
	CheckBox googleDriveCheckBox;
	CheckBox dropboxCheckBox;
	LinearLayout lastBackupContainer;
	TextView lastBackupTextView;
	CheckBox sdcardCheckBox;
	Button unlockProBackupButton;
	ImageButton unlinkDropbox;
	/**
	 * Shared with BackupScheduleAdapter for its next-backup dates; the US locale keeps the
	 * abbreviated month name fixed, followed by a two-digit day and a four-digit year.
	 */
	SimpleDateFormat dateFormat =  new SimpleDateFormat("MMM dd yyyy", Locale.US);

	public AutoBackupView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.view_backup_auto, this);
		// The widget fields stay null until this call binds them, so no code above it may touch
		// them.
		ButterKnife.inject(this);

		// When external storage is built in rather than removable, the SD card option gets a
		// different label.
		if (!Environment.isExternalStorageRemovable())
			sdcardCheckBox.setText(R.string.backup_to_sdcard_removable);

		backupScheduleSpinner.setAdapter(new BackupScheduleAdapter(this, getContext()));
		backupScheduleSpinner.setOnItemSelectedListener(this);

		// Positions 0, 1 and 2 stand for weekly, daily and every workout, the same order
		// onItemSelected decodes; a null schedule means backups are off.
		BackupSchedule schedule = BackupManager.getInstance().getBackupSchedule();
		if (schedule != null) {
			switch (schedule) {
				case WEEKLY:
					backupScheduleSpinner.setSelection(0);
					break;
				case DAILY:
					backupScheduleSpinner.setSelection(1);
					break;
				case EVERY_WORKOUT:
					backupScheduleSpinner.setSelection(2);
					break;
			}
		} else {
			// the last spinner entry means "disabled"
			backupScheduleSpinner.setSelection(3);
		}

		File lastBackup = BackupManager.getInstance().getLastBackupFile();
		if (lastBackup != null) {
			lastBackupContainer.setVisibility(VISIBLE);

			// File.lastModified returns 0 when the time cannot be read; the message then shows the
			// label with no date after it.
			String modifiedDate = lastBackup.lastModified() == 0 ? new String() : dateFormat.format(lastBackup.lastModified());
			String lastBackupMessage = getContext().getString(R.string.backup_last) + " " + modifiedDate;
			lastBackupTextView.setText(lastBackupMessage);
		} else {
			lastBackupContainer.setVisibility(GONE);
		}

		// The unlink button appears only for an authorized Dropbox account, and the box is checked
		// only if Dropbox backup is also enabled.
		if (DropboxManager.getInstance().isAuthorized()) {
			if (BackupManager.getInstance().isCloudBackupEnabled(DropboxManager.class))
				dropboxCheckBox.setChecked(true);
			unlinkDropbox.setVisibility(VISIBLE);
		}

		if (GoogleDriveManager.getInstance().isAuthorized())
			if (BackupManager.getInstance().isCloudBackupEnabled(GoogleDriveManager.class))
				googleDriveCheckBox.setChecked(true);

		final boolean enableBackupUnlock = !Purchases.isPro();
		unlockProBackupButton.setVisibility( enableBackupUnlock ? VISIBLE : GONE );
	}

	/**
	 * Called by both cloud checkbox listeners. For a non-pro user, an attempt to check is undone,
	 * which calls this method again with false and takes the disable path; then the pro dialog
	 * opens.
	 */
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked && !Purchases.isPro()) {
			compoundButton.setChecked(false);
			BackupManager.showProRequiredDialog(getContext());
		} else {
			switch (compoundButton.getId()) {
				case R.id.google_drive:
					setCloudBackupEnabled(GoogleDriveManager.getInstance(), isChecked, compoundButton, null);
					break;
				case R.id.dropbox:
					setCloudBackupEnabled(DropboxManager.getInstance(), isChecked, compoundButton, unlinkDropbox);
					break;
			}
		}
	}

	void unlinkDropboxClicked() {
		final String accountName = getResources().getString(R.string.backup_cloud_dropbox);
		new CustomAlertDialog.Builder(getContext())
				.setMessage(getResources().getString(R.string.backup_cloud_unlink_desc, accountName))
				.setName("Unlink " + accountName)
				.setTitle(getResources().getString(R.string.backup_cloud_unlink_title, accountName))
				.setPositiveButton(R.string.backup_cloud_unlink, new UnlinkDropboxDialogListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Needs a network connection whether turning on or off. Turning on a provider that is not
	 * authorized starts its sign-in and leaves the box unchecked until AuthorizeCallback reports
	 * the result. Otherwise the flag is stored in BackupManager, keyed by the client's class.
	 * button2 is the extra control that AuthorizeCallback shows or hides, or null for none.
	 */
	private void setCloudBackupEnabled(final CloudBackupInterface client, boolean enable, CompoundButton button, ImageButton button2) {
		if (!InternetConnection.isConnected(getContext())) {
			InternetConnection.showNoConnectionDialog((Activity) getContext());
		} else {
			if (!client.isAuthorized() && enable) {
				client.authorize(new AuthorizeCallback(this, button.getId(), button2 != null ? button2.getId() : 0));
				// Unchecking fires the checkbox listener again with false, which reaches this
				// method and stores the provider as disabled for now.
				button.setChecked(false);
			} else {
				BackupManager.getInstance().setCloudBackupEnabled(client.getClass(), enable);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// The adapter's last entry is "disabled", so both cloud toggles are greyed out while it is
		// selected; for example, with four entries, position 3 disables them.
		dropboxCheckBox.setEnabled(i != adapterView.getAdapter().getCount() - 1);
		googleDriveCheckBox.setEnabled(i != adapterView.getAdapter().getCount() - 1);

		// Any position past 2 leaves schedule null, which cancels scheduled backups instead of
		// setting one.
		BackupSchedule schedule = null;
		switch (i) {
			case 0:
				schedule = BackupSchedule.WEEKLY;
				break;
			case 1:
				schedule = BackupSchedule.DAILY;
				break;
			case 2:
				schedule = BackupSchedule.EVERY_WORKOUT;
				break;
		}

		// Non-pro users may keep weekly or disabled. Picking daily or every workout shows the pro
		// dialog and moves the spinner back to position 0, and that new selection calls this
		// method again to schedule a weekly backup.
		if (!Purchases.isPro() && schedule != null && schedule != BackupSchedule.WEEKLY) {
			BackupManager.showProRequiredDialog(getContext());
			adapterView.setSelection(0);
		} else {
			if (schedule != null) {
				// The schedule is stored before scheduleBackup runs.
				BackupManager.getInstance().setBackupSchedule(schedule);
				BackupManager.getInstance().scheduleBackup();
			} else {
				BackupManager.getInstance().cancelScheduledBackup();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	void unlockProBackupButtonClicked() {
		showUnlockProDialog(getContext(), unlockProBackupButton);
	}

	/**
	 * The button passed in is hidden once the purchase succeeds, through UnlockProDialogListener
	 * and then PurchaseFinishedListener.
	 */
	protected static void showUnlockProDialog(final Context context, final Button button) {
		new CustomAlertDialog.Builder(context)
				.setTitle(R.string.dialog_backup_now_not_pro_title)
				.setMessage(R.string.dialog_backup_now_not_pro_message)
				.setPositiveButton(R.string.iap_purchase_pro, new UnlockProDialogListener(context, button))
				.setNegativeButton(R.string.no, null)
				.show();
	}
}

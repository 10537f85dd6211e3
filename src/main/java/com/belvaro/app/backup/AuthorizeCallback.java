/*
 * Reports the result of a cloud provider's sign-in back to AutoBackupView. The constructor opens a
 * progress dialog right away. onAuthorizeFinished closes that dialog, then checks or unchecks the
 * provider's checkbox and shows or hides its extra control.
 */
package com.belvaro.app.backup;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.belvaro.app.utils.MyProgressDialog;

class AuthorizeCallback implements BackupManager.AuthorizeListener {
	final AutoBackupView autoBackupView;
	private ProgressDialog progressDialog;
	private int buttonId;
	/**
	 * Id of an optional view that is shown on success and hidden on failure; 0 means there is
	 * none, which is what the Google Drive toggle passes.
	 */
	private int extraId;

	public AuthorizeCallback(AutoBackupView autoBackupView, int buttonId, int extraId) {
		this.autoBackupView = autoBackupView;
		this.buttonId = buttonId;
		this.extraId = extraId;
		this.progressDialog = MyProgressDialog.showProgressDialog(autoBackupView.getContext());
	}

	@Override
	public void onAuthorizeFinished(boolean success) {
		try {
			if (progressDialog != null)
				progressDialog.dismiss();

			// Checking the box fires its checkbox listener, which runs
			// AutoBackupView.onCheckedChanged; the client is now authorized, so it stores the
			// provider as enabled.
			if (success) {
				if (extraId != 0)
					autoBackupView.findViewById(extraId).setVisibility(View.VISIBLE);

				((CompoundButton) autoBackupView.findViewById(buttonId)).setChecked(true);
			} else {
				if (extraId != 0)
					autoBackupView.findViewById(extraId).setVisibility(View.GONE);

				((CompoundButton) autoBackupView.findViewById(buttonId)).setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

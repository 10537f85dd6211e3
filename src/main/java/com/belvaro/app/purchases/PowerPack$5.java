/*
 * Positive-button handler of the pro backup success dialog. It opens the backup screen unless
 * content_frame already shows a BackupFragment, which avoids a duplicate, and does nothing if the
 * activity is null.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.backup.BackupFragment;

class PowerPack$5 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final MainActivity activity;

	PowerPack$5(PowerPack pack, MainActivity activity)
	{
		this.pack = pack;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (activity != null)
		{
			Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

			if (f == null || (!(f instanceof BackupFragment)))
				activity.showFragment(new BackupFragment());
		}
	}
}

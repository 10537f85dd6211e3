/*
 * Positive-button handler of the warmup success dialog. It shows the warmup with false, but only
 * while the activity exists and is not finishing.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$9 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final MainActivity activity;

	PowerPack$9(PowerPack pack, MainActivity activity)
	{
		this.pack = pack;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (activity != null && !activity.isFinishing())
			activity.showWarmup(false);
	}
}

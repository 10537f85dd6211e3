/*
 * Positive-button handler of the plate calculator success dialog. It opens the plate calculator on
 * the captured activity and does nothing when the activity is null.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$12 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final MainActivity activity;

	PowerPack$12(PowerPack pack, MainActivity paramMainActivity)
	{
		this.pack = pack;
		this.activity = paramMainActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (activity != null)
			activity.showPlateCalculator();
	}
}

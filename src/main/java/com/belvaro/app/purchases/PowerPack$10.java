/*
 * When the warmup purchase success dialog is dismissed, it offers the arm work upsell with the
 * "Warmup Purchase Upsell" source, which showArmWorkUpsell skips if arm work is owned.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$10 implements DialogInterface.OnDismissListener
{
	final PowerPack pack;
	final MainActivity activity;

	PowerPack$10(PowerPack pack, MainActivity paramMainActivity)
	{
		this.pack = pack;
		this.activity = paramMainActivity;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface)
	{
		pack.showArmWorkUpsell(activity, "Warmup Purchase Upsell");
	}
}

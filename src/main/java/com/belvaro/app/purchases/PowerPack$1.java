/*
 * Click handler for the unlock layout's in-dialog button. It passes a "PowerPackDialog"/"Unlock"
 * event to the application's tracker, closes the open purchase dialog, then asks Purchases to
 * unlock the power pack.
 */
package com.belvaro.app.purchases;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders$EventBuilder;
import com.belvaro.app.BelvaroApplication;

class PowerPack$1 implements View.OnClickListener
{
	final PowerPack pack;

	PowerPack$1(PowerPack pack)
	{
		this.pack = pack;
	}

	@Override
	public void onClick(View v)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("PowerPackDialog").b("Unlock").build());

		if (pack.purchaseDialog != null)
			pack.purchaseDialog.dismiss();
		Purchases.getInstance().unlockPowerPack();
	}
}

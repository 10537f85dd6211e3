/*
 * When the power pack success dialog is dismissed, it asks AssistancePack to show its upsell with
 * the "Power Pack Upsell" source.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$4 implements DialogInterface.OnDismissListener
{
	final PowerPack pack;
	final MainActivity activity;

	PowerPack$4(PowerPack pack, MainActivity activity)
	{
		this.pack = pack;
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		AssistancePack.getInstance().showAssistancePackUpsell(activity, "Power Pack Upsell");
	}
}

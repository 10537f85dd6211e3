/*
 * Negative-button handler of the feature unlock dialog. It sends the tracker an event whose second
 * part is "JustTheFeature " followed by the source. It then asks Purchases to buy only the given
 * product, with the caller's finished listener.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders$EventBuilder;
import com.belvaro.app.BelvaroApplication;

class PowerPack$2 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final String source;
	final String productId;
	final Purchases$OnPurchaseFinishedListener listener;

	PowerPack$2(PowerPack pack, String source, String productId, Purchases$OnPurchaseFinishedListener listener)
	{
		this.pack = pack;
		this.source = source;
		this.productId = productId;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		BelvaroApplication.getTracker().a(new HitBuilders$EventBuilder().a("PowerPackDialog").b("JustTheFeature " + source).build());

		Purchases.getInstance().purchaseFeature(source, productId, listener);
	}
}

package com.belvaro.app.fragments;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.belvaro.app.purchases.Purchases;

/**
 * Positive button of the plates offer; it starts that purchase with "Main menu" as the source
 * label.
 */
class MainFragment$5 implements DialogInterface.OnClickListener {
	final MainFragment fragment;
	final MenuItem item;

	MainFragment$5(MainFragment fragment, MenuItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Passes the menu item so it can be hidden after a successful purchase.
		Purchases.getInstance().purchasePlates("Main menu", new MainFragment$MenuPurchaseFinishedListener(fragment, item));
	}
}

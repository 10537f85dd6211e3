package com.belvaro.app.fragments;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.belvaro.app.purchases.Purchases;

/**
 * Positive button of the deloading offer; it starts that purchase with "Main menu" as the source
 * label.
 */
class MainFragment$4 implements DialogInterface.OnClickListener {
    final MainFragment fragment;
    final MenuItem item;

    MainFragment$4(MainFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Passes the menu item so it can be hidden after a successful purchase.
        Purchases.getInstance().purchaseDeloading("Main menu", new MainFragment$MenuPurchaseFinishedListener(fragment, item));
    }
}

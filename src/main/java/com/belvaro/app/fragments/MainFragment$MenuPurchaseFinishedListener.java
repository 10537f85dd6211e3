package com.belvaro.app.fragments;

import android.view.MenuItem;

import com.belvaro.app.purchases.Purchases;

/**
 * Hides the bought product's menu item once the purchase succeeds.
 */
class MainFragment$MenuPurchaseFinishedListener implements Purchases.OnPurchaseFinishedListener {
    private MenuItem menuItem;
    final MainFragment fragment;

    public MainFragment$MenuPurchaseFinishedListener(MainFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    public void onPurchaseFinished(boolean success) {
        // The fragment may have been detached by the time the purchase completes, so the item is
        // hidden only while it is still attached.
        if (((success)) && (menuItem != null) && (fragment.j() != null) && (!fragment.o())) {
            menuItem.setVisible(false);
        }
    }
}

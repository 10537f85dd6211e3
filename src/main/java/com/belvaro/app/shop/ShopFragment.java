/*
 * Two-tab shop screen: tab 0 is the power pack page and tab 1 is the assistance pack page, each
 * built fresh by createPageView. It clears the tab host's margins and jumps to the assistance tab
 * while the discount offer is still unseen. It also inflates a menu whose restore entry starts
 * purchase restore.
 */
package com.belvaro.app.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.fragments.TabViewPagerFragment;
import com.belvaro.app.preference.RestorePurchasesPreference;
import com.belvaro.app.purchases.Purchases;

public class ShopFragment extends TabViewPagerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The cast requires the tab host's parent to be a RelativeLayout, and requestLayout
        // applies the zero margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabHost.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        tabHost.requestLayout();

        // Open the assistance page until the discount has been seen
        if (Purchases.isDiscountEligible() && !BelvaroApplication.getPreferences().getBoolean("ASSISTANCE_DISCOUNT_SHOP_SHOWN", false)) {
            // The jump is posted to the view's message queue so it runs after the current view
            // setup finishes, and false switches pages without the scroll animation.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1, false);
                }
            });
        }

        return v;
    }
    
    @Override
    protected int getPageCount() {
        // Must match createPageView and getPageTitle, which treat every position other than 0 as
        // the assistance page.
        return 2;
    }
    
    @Override
    protected View createPageView(Context context, int position) {
        return position == 0
                ? new PowerPackShopPackageView(getActivity(), null)
                : new AssistancePackShopPackageView(getActivity(), null);
    }
    
    @Override
    protected String getPageTitle(int position) {
        return position == 0
                ? getString(R.string.power_pack)
                : getString(R.string.assistance_pack);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // create menu elements
        inflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_restore) {
            RestorePurchasesPreference.restorePurchases(getActivity());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Two-page tab pager for bar weight settings. Page 0 is BarweightView for the main lifts and page
 * 1 is AssistanceBarWeightView; each page takes its title from a string resource.
 */
package com.belvaro.app.preference.barweight;

import android.content.Context;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.fragments.TabViewPagerFragment;

public class BarweightFragment extends TabViewPagerFragment {
    // region Abstract Methods
    @Override
    protected int getPageCount() {
        return 2;
    }

    @Override
    protected View createPageView(Context context, int position) {
        // Every position other than 0 gives the assistance page, so this choice and the count of 2
        // must change together.
        return position == 0 ? new BarweightView(getActivity(), null) : new AssistanceBarWeightView(getActivity(), null);
    }

    @Override
    protected String getPageTitle(int position) {
        return getString(position == 0 ? R.string.weight_bar : R.string.about_assistance);
    }
    // endregion
}

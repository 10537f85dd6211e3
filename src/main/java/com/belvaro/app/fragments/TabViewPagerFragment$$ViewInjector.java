/*
 * Binds viewPager and tabHost of a TabViewPagerFragment from the given source by numeric view id,
 * and findRequiredView fails if a view is absent; reset clears both fields.
 */
package com.belvaro.app.fragments;

import butterknife.ButterKnife;

public class TabViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvaro.app.fragments.TabViewPagerFragment target, Object source) {
    target.viewPager = ((android.support.v4.view.ViewPager) finder.findRequiredView(source, 2131624188, "field 'viewPager'"));
    target.tabHost = ((android.widget.TabHost) finder.findRequiredView(source, 2131624187, "field 'tabHost'"));
  }

  public static void reset(com.belvaro.app.fragments.TabViewPagerFragment target) {
    target.viewPager = null;
    target.tabHost = null;
  }
}

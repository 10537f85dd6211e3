/*
 * Butter Knife binder for ShopPackageView: inject assigns the linear_layout child to the
 * linearLayout field, failing if that id is absent, and reset clears the field.
 */
package com.belvaro.app.shop;

import butterknife.ButterKnife.Finder;

import com.belvaro.app.R;

// Generated code from Butter Knife. Do not modify!
public class ShopPackageView$$ViewInjector {
  public static void inject(Finder finder, final com.belvaro.app.shop.ShopPackageView target, Object source) {
    target.linearLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout'");
  }

  public static void reset(com.belvaro.app.shop.ShopPackageView target) {
    target.linearLayout = null;
  }
}

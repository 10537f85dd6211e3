/*
 * Butter Knife binder for ShopItemView: inject looks up five child views by id in the source and
 * assigns them to the target's package-private fields, and reset sets those fields back to null.
 */
package com.belvaro.app.shop;

import butterknife.ButterKnife.Finder;

import com.belvaro.app.R;

// Generated code from Butter Knife. Do not modify!
public class ShopItemView$$ViewInjector {
  /**
   * findRequiredView fails, naming the quoted field, when an id is absent, so every one of these
   * ids must exist in the inflated item layout.
   */
  public static void inject(Finder finder, final com.belvaro.app.shop.ShopItemView target, Object source) {
    target.shopItemButton = (android.widget.Button) finder.findRequiredView(source, R.id.shop_item_button, "field 'shopItemButton'");
    target.lockImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.lock_image_view, "field 'lockImageView'");
    target.priceTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.price_text_view, "field 'priceTextView'");
    target.shopButtonCounterTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.shop_item_counter_text_view, "field 'shopButtonCounterTextView'");
    target.secondPriceTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.second_price_text_view, "field 'secondPriceTextView'");
  }

  /**
   * After reset the fields are null, so the view must be injected again before setShopItem touches
   * them.
   */
  public static void reset(com.belvaro.app.shop.ShopItemView target) {
    target.shopItemButton = null;
    target.lockImageView = null;
    target.priceTextView = null;
    target.shopButtonCounterTextView = null;
    target.secondPriceTextView = null;
  }
}

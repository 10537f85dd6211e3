/*
 * One shop cell: a button with a label and a black-tinted icon, a lock and price when the product
 * is not owned, an optional struck-through second price for discounts, and a "1" badge for new
 * items. setShopItem fills the cell from a ShopItem and the current Purchases state. Taps are
 * forwarded to the listener along with the current item. The fields are bound by ButterKnife in
 * the constructor, which must happen before setShopItem uses them.
 */
package com.belvaro.app.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;

public class ShopItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * These fields are package-private so the view injector can assign them.
     */
    Button shopItemButton;
    ImageView lockImageView;
    TextView  priceTextView;
    TextView  shopButtonCounterTextView;
    TextView secondPriceTextView;

    private ShopItemViewListener listener;
    private ShopItem             shopItem;

    public ShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_shop_item, this);
        ButterKnife.inject(this);

        setClipChildren(false);
        setClipToPadding(false);
        shopItemButton.setOnClickListener(this);

        // The badge text is fixed at 1, and setShopItem only toggles its visibility.
        shopButtonCounterTextView.setText(Integer.toString(1));
    }

    public void setShopItemViewListener(ShopItemViewListener listener) {
        this.listener = listener;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;

        shopItemButton.setText(shopItem.getLabelRes());

        // Hidden by default and shown again below only for items with a discount SKU.
        secondPriceTextView.setVisibility(GONE);

        if (shopItem.getIconRes() != 0) {
            Drawable d = getResources().getDrawable(shopItem.getIconRes());
            try {
                // mutate gives this view its own drawable state, so the black filter does not tint
                // other users of the same resource.
                d = d.mutate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            shopItemButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
            // Cells with an icon get 40 dp top and 30 dp bottom padding; cells without one get 50
            // dp on both.
            shopItemButton.setPadding(DIPConvertor.dpToPx(4), DIPConvertor.dpToPx(40), DIPConvertor.dpToPx(4), DIPConvertor.dpToPx(30));
        } else {
            shopItemButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            shopItemButton.setPadding(DIPConvertor.dpToPx(4), DIPConvertor.dpToPx(50), DIPConvertor.dpToPx(4), DIPConvertor.dpToPx(50));
        }

        // An empty id marks an item not yet on sale: it shows coming soon with no lock, and its
        // button is disabled.
        if (!TextUtils.isEmpty(shopItem.getId())) {
            boolean unlocked = Purchases.getInstance().isPurchased(shopItem.getId());

            priceTextView.setVisibility(unlocked ? GONE : VISIBLE);
            lockImageView.setVisibility(unlocked ? GONE : VISIBLE);

            if (!unlocked) {
                // The regular price is set first and is overwritten below when there is a discount
                // SKU.
                setPriceText(shopItem.getId(), priceTextView);

                // With a discount, the discounted price is shown and the normal price is struck through
                if (!TextUtils.isEmpty(shopItem.getDiscountSku())) {
                    // If Purchases has no price for either SKU yet, setPriceText hides that text
                    // view, and nothing here makes it visible again.
                    setPriceText(shopItem.getDiscountSku(), priceTextView);
                    secondPriceTextView.setVisibility(VISIBLE);
                    setPriceText(shopItem.getId(), secondPriceTextView);
                    UtilityMethods.applyStrikeThrough(secondPriceTextView);
                }
            }

            priceTextView.setGravity(Gravity.RIGHT);
        } else {
            lockImageView.setVisibility(GONE);
            priceTextView.setText(R.string.coming_soon);
            priceTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            shopItemButton.setEnabled(false);
        }

        if (shopItem.isNew()) {
            shopButtonCounterTextView.setVisibility(VISIBLE);
        } else {
            shopButtonCounterTextView.setVisibility(GONE);
        }
    }

    /**
     * An empty or null price hides the view. Otherwise the text is set but visibility is left as
     * is, so callers make the view visible first.
     */
    private void setPriceText(String sku, TextView textView) {
        String price = Purchases.getInstance().getPrice(sku);
        if (TextUtils.isEmpty(price)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(price);
        }
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    /**
     * Without a listener the tap is ignored. The view and its item are both passed so the listener
     * knows which cell was tapped.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onShopItemClick(this, shopItem);
        }
    }

    public interface ShopItemViewListener {

        void onShopItemClick(ShopItemView shopItemView, ShopItem shopItem);
    }
}

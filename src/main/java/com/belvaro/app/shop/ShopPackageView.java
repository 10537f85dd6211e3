/*
 * Abstract scrolling shop page that lays out a subclass's items in a two-column grid and runs the
 * purchase flow. Subclasses supply the items and the action for owned items. A tap on an unowned
 * item shows a confirm dialog that starts a purchase with this view as the listener, and a
 * successful purchase rebuilds the grid so the cell shows as owned. The grid is first built in
 * this constructor, so getShopItems runs before any subclass constructor body and cannot rely on
 * subclass fields.
 */
package com.belvaro.app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;

import java.util.ArrayList;

public abstract class ShopPackageView extends ScrollView implements Purchases.OnPurchaseFinishedListener, ShopItemView.ShopItemViewListener {
    
    LinearLayout linearLayout;
    
    public ShopPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
	    LayoutInflater.from(context).inflate(R.layout.view_shop_package, this);
        ButterKnife.inject(this);
    
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
		
		setClipChildren(false);
		setClipToPadding(false);
		setVerticalScrollBarEnabled(false);
        
        rebuildItems();
    }
	
	
	// Lays the items out in rows of two
	protected void rebuildItems() {
        linearLayout.removeAllViews();
		
		ArrayList<ShopItem> shopItems = getShopItems();
		// The row count is the item count rounded up: 7 items give 7 / 2 + 1 = 4 rows, and the
		// empty eighth cell becomes a placeholder.
		int size = shopItems.size() / 2 + (shopItems.size() % 2 != 0 ? 1 : 0);
		
		for (int j = 0; j < size; j++) {
			LinearLayout itemChoiceListShop = new LinearLayout(getContext());
			itemChoiceListShop.setClipChildren(false);
            itemChoiceListShop.setOrientation(LinearLayout.HORIZONTAL);
            itemChoiceListShop.setWeightSum(2);
			
			for (int i = 0; i < 2; i++) {
				ShopItemView itemView = new ShopItemView(getContext(), null);
				if (j * 2 + i < shopItems.size()) {
					itemView.setShopItem(shopItems.get(j * 2 + i));
				} else {
					// INVISIBLE rather than GONE, so the placeholder still takes its weighted half
					// of the row and the last item stays half width.
					itemView.setVisibility(INVISIBLE);
				}
				itemView.setShopItemViewListener(this);
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (i == 0) {
					// Margins go on the inner sides only, giving a 10 dp gutter between the two
					// columns.
					params.rightMargin = DIPConvertor.dpToPx(5);
				} else {
					params.leftMargin = DIPConvertor.dpToPx(5);
				}
				params.weight = 1;
				itemView.setLayoutParams(params);
				itemChoiceListShop.addView(itemView);
			}
			
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The first row gets no top margin, and each later row gets 5 dp.
			layoutParams.topMargin = j == 0 ? 0 : DIPConvertor.dpToPx(5);
            linearLayout.addView(itemChoiceListShop, layoutParams);
		}
	}
	
	protected abstract ArrayList<ShopItem> getShopItems();
	
	protected abstract void handleItemClick(ShopItem shopItem);
	
	@Override
	public void onShopItemClick(ShopItemView shopItemView, final ShopItem shopItem) {
		// Items with no id (coming soon) are ignored here, and ShopItemView also disables their
		// buttons.
		if (shopItem == null || TextUtils.isEmpty(shopItem.getId())) {
			return;
		}
		
		// Ownership is checked at tap time, not taken from the state when the grid was built.
		if (!Purchases.getInstance().isPurchased(shopItem.getId())) {
            showConfirmDialog(shopItem);
		} else {
			handleItemClick(shopItem);
		}
	}
	
	protected void showConfirmDialog(final ShopItem shopItem) {
		new CustomAlertDialog.Builder(getContext())
	            .setTitle(shopItem.getTitleRes())
	            .setMessage(shopItem.getMessageRes())
				.setPositiveButton(R.string.confirm_buy, new DialogInterface.OnClickListener() {
					@Override
	                public void onClick(DialogInterface dialog, int which) {
						// This view is passed as the finished listener, so onPurchaseFinished
						// below gets the result.
						Purchases.getInstance().purchase(shopItem.getId(), "Shop", ShopPackageView.this);
					}
				})
	            .show();
	}
	
	@Override
	public void onPurchaseFinished(boolean success) {
		// After a failed purchase the grid is left as it was.
		if (success && getContext() != null) {
            rebuildItems();
		}
	}
}

/*
 * Shop page for assistance items: it lists the individual assistance products plus the assistance
 * pack, and adds discount handling around the pack. When Purchases reports discount eligibility,
 * the pack gets a discount SKU and moves to the second cell. It is also flagged new until the user
 * taps it, and that tap stores a preference flag and rebuilds the grid. Tapping the pack while
 * eligible opens a discount popup instead of the base confirm dialog. Tapping a purchased item
 * opens the assistance screen.
 */
package com.belvaro.app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.preference.assistance.AssistanceFragment;
import com.belvaro.app.purchases.Purchases;

import java.util.ArrayList;

public class AssistancePackShopPackageView extends ShopPackageView {
    
    
    public AssistancePackShopPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    protected ArrayList<ShopItem> getShopItems() {
        ArrayList<ShopItem> shopItems = new ArrayList<>();
    
        // The last constructor argument is the new flag, and the pack below is the only item that
        // can get it.
        shopItems.add(new ShopItem("com.belvaro.app.armwork", R.string.chins, R.string.shop_chins_description, R.string.extended, R.drawable.chins_small, false));
    
        // Custom assistance
        shopItems.add(new ShopItem("com.belvaro.app.customassistance", R.string.custom_assistance, R.string.shop_custom_assistance_description, 2131427550, R.drawable.custom_small, false));
    
        shopItems.add(new ShopItem("com.belvaro.app.extraarmwork", R.string.more_arm_work, R.string.shop_more_arm_work_description, 2131427615, R.drawable.extra_arm_small, false));
    
        // Ab work
        shopItems.add(new ShopItem("com.belvaro.app.abwork", R.string.ab_work, R.string.shop_ab_work_description, 2131427334, R.drawable.ab_small, false));
    
        // Bench press assistance work
        shopItems.add(new ShopItem("com.belvaro.app.benchassistance", R.string.bench_assistance, R.string.shop_bench_assistance_description, 2131427482, R.drawable.bench_assistance_small, false));
    
        shopItems.add(new ShopItem("com.belvaro.app.calveswork", R.string.calves, R.string.shop_calves_description, 2131427499, R.drawable.calf_small, false));
    
        // Assistance pack
        boolean showPackNew = !BelvaroApplication.getPreferences().getBoolean("ASSISTANCE_DISCOUNT_SHOP_SHOWN", false)
                && Purchases.isDiscountEligible();
        ShopItem assistancePack = new ShopItem("com.belvaro.app.assistancepack", R.string.assistance_pack, R.string.shop_assistance_pack_description, R.string.discount, R.drawable.assistance_small, showPackNew);
        if (Purchases.isDiscountEligible()) {
            assistancePack.setDiscountSku("com.belvaro.app.assistancepack.discount");
        }
        
        // Example: with six items already listed, an eligible user gets the pack at index 1
        // (second cell), and anyone else gets it at index 6, the end.
        int packPosition = Purchases.isDiscountEligible() ? 1 : shopItems.size();
        shopItems.add(packPosition, assistancePack);
        
        return shopItems;
    }
    
    
    /**
     * The base calls this only for purchased items. Every item leads to the same assistance
     * screen, and nothing happens when no MainActivity instance exists.
     */
    @Override
    protected void handleItemClick(ShopItem shopItem) {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().openFragment(new AssistanceFragment());
        }
    }
    
    
    @Override
    public void onShopItemClick(ShopItemView shopItemView, ShopItem shopItem) {
        super.onShopItemClick(shopItemView, shopItem);
        
        // The base handling runs first, while the item is still flagged new. The flag is then
        // stored and the grid rebuilt so the badge disappears.
        if ("com.belvaro.app.assistancepack".equals(shopItem.getId()) && shopItem.isNew()) {
            BelvaroApplication.getPreferences().edit().putBoolean("ASSISTANCE_DISCOUNT_SHOP_SHOWN", true).apply();
            rebuildItems();
        }
    }
    
    
    @Override
    protected void showConfirmDialog(final ShopItem shopItem) {
        // In this branch the positive button logs a popup event through Purchases rather than
        // calling purchase as the base dialog does.
        if ("com.belvaro.app.assistancepack".equals(shopItem.getId()) && Purchases.isDiscountEligible()) {
            new CustomAlertDialog.Builder(getContext())
                    .setTitle(R.string.last_weeks_discount)
                    .setView(View.inflate(getContext(), R.layout.popup_assistance_discount, null))
                    .setPositiveButton(R.string.get_assistance, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Purchases.getInstance().logPopupEvent("Assistance discount popup", null);
                        }
                    })
                    .show();
        } else {
            super.showConfirmDialog(shopItem);
        }
    }
    
}

/*
 * Shop page for the power pack: it lists seven products in a fixed order, and when a purchased one
 * is tapped it opens the matching screen through MainActivity. Warmup and plate calculator first
 * clear the saved and current history workout, so those tools open with no history workout set.
 * Both sets-and-reps products open the same screen. The power pack identifiers show an unavailable
 * dialog instead of opening a screen.
 */
package com.belvaro.app.shop;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.backup.BackupFragment;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Workout;
import com.belvaro.app.platecalculator.PlateCalculatorFragment;
import com.belvaro.app.preference.assistance.AssistanceFragment;
import com.belvaro.app.setsreps.SetsRepsFragment;
import com.belvaro.app.warmup.WarmupFragment;

import java.util.ArrayList;

public class PowerPackShopPackageView extends ShopPackageView {
    
    public PowerPackShopPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    protected ArrayList<ShopItem> getShopItems() {
        ArrayList<ShopItem> shopItems = new ArrayList<>();
        
        // These items use the five-argument ShopItem constructor, which takes no new flag, unlike
        // the assistance page.
        shopItems.add(new ShopItem("com.belvaro.app.warmup", R.string.warmup_calculator, R.string.shop_warmup_description, 2131428059, R.drawable.warmup_small));
        
        shopItems.add(new ShopItem("com.belvaro.app.armwork", R.string.chins, R.string.shop_chins_description, R.string.extended, R.drawable.chins_small));
        
        shopItems.add(new ShopItem("com.belvaro.app.3x5", R.string.shop_3x5_name, R.string.shop_3x5_message, 2131427971, R.drawable.sets_reps_small));
        
        // Plate Calculator
        shopItems.add(new ShopItem("com.belvaro.app.platecalculator", R.string.plate_calculator, R.string.shop_plate_calculator_message, 2131427816, R.drawable.plate_small));
        
        shopItems.add(new ShopItem("com.belvaro.app.3x3", R.string.shop_3x3_name, R.string.shop_3x3_message, 2131427988, R.drawable.sets_reps_small));
        
        shopItems.add(new ShopItem("com.belvaro.app.probackup", 2131427841, R.string.shop_backup_message, 2131427843, R.drawable.backup_small));
        
        // Power pack
        shopItems.add(new ShopItem("com.belvaro.app.powerpack", R.string.power_pack, R.string.shop_power_pack_message, R.string.shop_normal_price, R.drawable.power_pack_small));
        
        return shopItems;
    }
    
    
    /**
     * The base calls this only after an item is purchased, and each branch matches on the item's
     * id string.
     */
    @Override
    protected void handleItemClick(ShopItem shopItem) {
        if (shopItem.getId().equals("com.belvaro.app.warmup")) {
            // Clearing the saved history workout and then the current one makes the tool start
            // without a workout loaded.
            Workout.removeSavedHistoryWorkout();
            Workout.setCurrentHistoryWorkout(null);
            
            MainActivity.getInstance().openFragment(new WarmupFragment());
        } else if (shopItem.getId().equals("com.belvaro.app.platecalculator")) {
            Workout.removeSavedHistoryWorkout();
            Workout.setCurrentHistoryWorkout(null);
            
            MainActivity.getInstance().openFragment(new PlateCalculatorFragment());
        } else if (shopItem.getId().equals("com.belvaro.app.3x5") || shopItem.getId().equals("com.belvaro.app.3x3")) {
            // Built with new rather than a factory, so no exercise argument is set: exerciseCode
            // stays 0 and the pager opens on its first tab.
            MainActivity.getInstance().openFragment(new SetsRepsFragment());
        } else if (shopItem.getId().equals("com.belvaro.app.probackup")) {
            MainActivity.getInstance().openFragment(new BackupFragment());
        } else if (shopItem.getId().equals("com.belvaro.app.powerpack")
                || shopItem.getId().equals("com.belvaro.app.powerpack.one_purchase")
                || shopItem.getId().equals("com.belvaro.app.powerpack.two_purchase")
		) {
            showUnavailableDialog();
		} else if (shopItem.getId().equals("com.belvaro.app.armwork")) {
            MainActivity.getInstance().openFragment(new AssistanceFragment());
        }
    }
    
    /**
     * The dialog has only a close button, and dismissing it changes nothing.
     */
    private void showUnavailableDialog() {
        new CustomAlertDialog.Builder(getContext())
	            .setTitle(R.string.purchase_unavailable)
	            .setMessage(R.string.shop_unavailable_message)
	            .setPositiveButton(R.string.close, null)
	            .show();
    }

}

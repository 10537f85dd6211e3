/*
 * When the plate calculator success dialog is dismissed, it offers the arm work upsell with the
 * "Plate Calculator Purchase Upsell" source. No dialog appears if the activity is null or arm work
 * is already purchased.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$11 implements DialogInterface.OnDismissListener
{
    final PowerPack pack;
    final MainActivity activity;

    PowerPack$11(PowerPack paramPowerPackDialog, MainActivity paramMainActivity)
    {
        this.pack = paramPowerPackDialog;
        this.activity = paramMainActivity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        pack.showArmWorkUpsell(activity, "Plate Calculator Purchase Upsell");
    }
}

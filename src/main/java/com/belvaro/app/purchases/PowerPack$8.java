/*
 * When the 3x3 purchase success dialog is dismissed, it offers the arm work upsell with the
 * "3x3/1x3 Purchase Upsell" source, unless arm work is already purchased.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$8 implements DialogInterface.OnDismissListener
{
    final PowerPack pack;
    final MainActivity activity;

    PowerPack$8(PowerPack paramPowerPackDialog, MainActivity paramMainActivity)
    {
        pack = paramPowerPackDialog;
        activity = paramMainActivity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        pack.showArmWorkUpsell(activity, "3x3/1x3 Purchase Upsell");
    }
}

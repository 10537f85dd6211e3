/*
 * When the pro backup success dialog is dismissed, it offers the arm work upsell with the "Pro
 * Backup Purchase Upsell" source, unless arm work is already purchased.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$6 implements DialogInterface.OnDismissListener
{
    final PowerPack pack;
    final MainActivity activity;

    PowerPack$6(PowerPack paramPowerPackDialog, MainActivity paramMainActivity)
    {
        pack = paramPowerPackDialog;
        activity = paramMainActivity;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        pack.showArmWorkUpsell(activity, "Pro Backup Purchase Upsell");
    }
}

/*
 * Close listener that showThreeFiveSuccess passes down the whole 3x5 dialog chain. It ignores the
 * restore flag and always ends the chain by offering the 3x3 upsell.
 */
package com.belvaro.app.purchases;

import com.belvaro.app.activities.MainActivity;

class PowerPack$13 implements PowerPack$OnDialogClosedListener
{
    final PowerPack pack;
    final MainActivity activity;

    PowerPack$13(PowerPack paramPowerPackDialog, MainActivity paramMainActivity)
    {
        pack = paramPowerPackDialog;
        activity = paramMainActivity;
    }

    @Override
    public void onDialogClosed(boolean paramBoolean)
    {
        pack.showThreeThreeUpsell(activity, "3x5 Purchase Upsell");
    }
}

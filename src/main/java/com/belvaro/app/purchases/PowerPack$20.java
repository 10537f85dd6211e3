/*
 * Positive-button handler of the arm work upsell dialog. It starts the arm work purchase for the
 * captured source, passing null and false.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$20 implements DialogInterface.OnClickListener
{
    final PowerPack pack;
    final String source;

    PowerPack$20(PowerPack pack, String source)
    {
        this.pack = pack;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Purchases.getInstance().purchaseArmWork(source, null, false);
    }
}

/*
 * Positive-button handler of the power pack upsell dialog. It starts the power pack purchase for
 * the captured source and passes no finished listener.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$22 implements DialogInterface.OnClickListener
{
    final PowerPack pack;
    final String source;

    PowerPack$22(PowerPack pack, String source)
    {
        this.pack = pack;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Purchases.getInstance().purchasePowerPack(source, null);
    }
}

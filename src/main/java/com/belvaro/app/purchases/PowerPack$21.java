/*
 * Positive-button handler of the 3x3 upsell dialog. It starts the 3x3 purchase for the captured
 * source and passes no finished listener.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$21 implements DialogInterface.OnClickListener
{
    final PowerPack pack;
    final String source;

    PowerPack$21(PowerPack pack, String source)
    {
        this.pack = pack;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Purchases.getInstance().purchaseThreeThree(source, null);
    }
}

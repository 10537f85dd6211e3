/*
 * Cancel listener of the 3x5 confirm dialog. It reports false directly, with no result dialog,
 * because no workout type was changed on this path.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$19 implements DialogInterface.OnCancelListener
{
    final PowerPack pack;
    final PowerPack$OnDialogClosedListener listener;

    PowerPack$19(PowerPack paramPowerPackDialog, PowerPack$OnDialogClosedListener paramOnDialogClosedListener)
    {
        pack = paramPowerPackDialog;
        listener = paramOnDialogClosedListener;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface)
    {
        if (listener != null)
            listener.onDialogClosed(false);
    }
}

/*
 * Cancel listener of the 3x5 success dialog, for a back press or outside tap. It reports true, so
 * the close listener still offers the 3x3 upsell afterwards.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$16 implements DialogInterface.OnCancelListener
{
    final PowerPack pack;
    final PowerPack$OnDialogClosedListener listener;

    PowerPack$16(PowerPack paramPowerPackDialog, PowerPack$OnDialogClosedListener paramOnDialogClosedListener)
    {
        pack = paramPowerPackDialog;
        listener = paramOnDialogClosedListener;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface)
    {
        if (listener != null)
            listener.onDialogClosed(true);
    }
}

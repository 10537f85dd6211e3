/*
 * Negative-button handler of the 3x5 confirm dialog. It leaves every saved workout type unchanged
 * and shows the result dialog with wasRestored false; that dialog later notifies the close
 * listener.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;

class PowerPack$17 implements DialogInterface.OnClickListener
{
    final PowerPack pack;
    final MainActivity activity;
    final String exerciseNames;
    final PowerPack$OnDialogClosedListener listener;

    PowerPack$17(PowerPack p, MainActivity activity, String exerciseNames, PowerPack$OnDialogClosedListener listener)
    {
        this.pack = p;
        this.activity = activity;
        this.exerciseNames = exerciseNames;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        pack.showRestoreResult(activity, exerciseNames, false, listener);
    }
}

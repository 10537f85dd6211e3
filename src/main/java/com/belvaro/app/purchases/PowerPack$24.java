/*
 * Cancel listener of the restore result dialog. It reports false, like the dialog's OK button, so
 * both ways of closing give the listener the same flag.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$24 implements DialogInterface.OnCancelListener
{
	final PowerPack pack;
	final PowerPack$OnDialogClosedListener listener;

	PowerPack$24(PowerPack paramPowerPackDialog, PowerPack$OnDialogClosedListener paramOnDialogClosedListener)
	{
		this.pack = paramPowerPackDialog;
		this.listener = paramOnDialogClosedListener;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface)
	{
		if (listener != null)
			listener.onDialogClosed(false);
	}
}

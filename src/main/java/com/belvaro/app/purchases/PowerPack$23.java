/*
 * OK-button handler of the restore result dialog. It reports false to the close listener, whether
 * or not exercises were actually restored.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

class PowerPack$23 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final PowerPack$OnDialogClosedListener listener;

	PowerPack$23(PowerPack p, PowerPack$OnDialogClosedListener listener)
	{
		this.pack = p;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (listener != null)
			listener.onDialogClosed(false);
	}
}

/*
 * Positive action of the unlock pro dialog. It starts the pro purchase with the label "Backup
 * screen" and gives a PurchaseFinishedListener access to the context and button kept here, so the
 * button can be hidden on success.
 */
package com.belvaro.app.backup;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.belvaro.app.purchases.Purchases;

final class UnlockProDialogListener implements DialogInterface.OnClickListener {
    final Context context;
    final Button button;

    UnlockProDialogListener(final Context context, final Button button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        Purchases.getInstance().purchasePro(
            "Backup screen",
            new PurchaseFinishedListener(this)
        );
    }
}

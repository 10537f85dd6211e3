package com.belvaro.app.backup;

import android.content.Context;
import android.content.DialogInterface;

import com.belvaro.app.utils.UtilityMethods;

/**
 * Negative button of the restore-failed dialog; it opens help.
 */
final class CrossPlatformBackup$9 implements DialogInterface.OnClickListener {
    final Context context;
    
    CrossPlatformBackup$9(Context context) {
        super();
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        UtilityMethods.openHelp(this.context);
    }
}

package com.belvaro.app.backup;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

/**
 * Confirm button for a plain JSON restore; the temp file is deleted after the restore starts.
 */
final class CrossPlatformBackup$3 implements DialogInterface.OnClickListener {
    final Context context;
    final File file;
    final String json;
    
    CrossPlatformBackup$3(Context context, String json, File file) {
        super();
        this.context = context;
        this.json = json;
        this.file = file;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrossPlatformBackup.restoreFromString(this.context, this.json);
        if(this.file.exists()) {
            this.file.delete();
        }
    }
}

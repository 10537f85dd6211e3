package com.belvaro.app.backup;

import android.app.Activity;
import android.content.DialogInterface;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

/**
 * Confirm button for a zip restore; it passes on the entry already found in the zip.
 */
final class CrossPlatformBackup$2 implements DialogInterface.OnClickListener {
    final Activity activity;
    final FileHeader fileHeader;
    final ZipFile zipFile;
    
    CrossPlatformBackup$2(Activity activity, ZipFile zipFile, FileHeader fileHeader) {
        super();
        this.activity = activity;
        this.zipFile = zipFile;
        this.fileHeader = fileHeader;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrossPlatformBackup.restoreFromZip(this.activity, this.zipFile, this.fileHeader);
    }
}

package com.belvaro.app.backup;

import java.io.File;

/**
 * Receives the exported file, or null with success false.
 */
public interface CrossPlatformBackup$IOSBackupListener {
    void onExportComplete(File file, boolean success);
}

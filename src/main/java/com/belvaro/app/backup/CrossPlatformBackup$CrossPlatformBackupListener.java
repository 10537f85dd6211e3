package com.belvaro.app.backup;

/**
 * Result of a background restore, delivered on the main thread.
 */
interface CrossPlatformBackup$CrossPlatformBackupListener {
    void onFailure();
    
    void onSuccess();
}

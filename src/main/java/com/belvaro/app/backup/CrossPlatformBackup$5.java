package com.belvaro.app.backup;

import android.os.AsyncTask;

import com.belvaro.app.utils.IOUtils;

import java.io.IOException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chosen zip entry and restores it in the background. The temp zip file is deleted
 * whether the restore succeeds or fails.
 */
final class CrossPlatformBackup$5 extends AsyncTask<Void, Void, Boolean> {
    final FileHeader fileHeader;
    final CrossPlatformBackup$CrossPlatformBackupListener listener;
    final ZipFile zipFile;
    
    CrossPlatformBackup$5(ZipFile zipFile, FileHeader fileHeader, CrossPlatformBackup$CrossPlatformBackupListener listener) {
        super();
        this.zipFile = zipFile;
        this.fileHeader = fileHeader;
        this.listener = listener;
    }
    
    @Override
    protected Boolean doInBackground(Void[] params) {
        try {
            String json = IOUtils.readString(this.zipFile.getInputStream(this.fileHeader), "UTF-8");
            CrossPlatformBackup.restoreFromJson(new JSONObject(json));
            // The delete happens before return so the cache file does not outlive a successful
            // restore.
            this.deleteTempFile(this.zipFile);
            return Boolean.valueOf(true);
        }
        catch(ZipException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        
        this.deleteTempFile(this.zipFile);
        return Boolean.valueOf(false);
    }
    
    private void deleteTempFile(ZipFile zipFile) {
        if(zipFile != null && zipFile.getFile() != null) {
            zipFile.getFile().delete();
        }
    }
    
    @Override
    protected void onPostExecute(Boolean success) {
        if(success.booleanValue()) {
            this.listener.onSuccess();
        }
        else {
            this.listener.onFailure();
        }
    }
}

package com.belvaro.app.backup;

import android.os.AsyncTask;

import com.belvaro.app.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

final class CrossPlatformBackup$1 extends AsyncTask<Void, Void, File> {
    final CrossPlatformBackup$IOSBackupListener listener;
    
    CrossPlatformBackup$1(CrossPlatformBackup$IOSBackupListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    protected File doInBackground(Void[] params) {
        // A fixed file name, so each export overwrites the previous one.
        File file = new File(BackupManager.getInstance().getBackupDir(), "export.belvaro");
        try {
            if(file.exists()) {
                file.delete();
            }
            
            ByteArrayInputStream in = new ByteArrayInputStream(CrossPlatformBackup.buildBackupJson().toString().getBytes("UTF-8"));
            FileOutputStream out = new FileOutputStream(file);
            IOUtils.copy(in, out);
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            return file;
        }
        catch(JSONException e) {
            e.printStackTrace();
            return null;
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        catch(UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    @Override
    protected void onPostExecute(File file) {
        // A null file means a failed export, so the listener gets success false.
        if(file != null) {
            this.listener.onExportComplete(file, true);
        }
        else {
            this.listener.onExportComplete(null, false);
        }
    }
}

/*
 * Shows the current backup schedule as this preference's summary and opens the backup screen when
 * tapped. The summary is read from the BackupManager singleton when the preference is built and
 * again when it is attached, so the text follows schedule changes made while the settings were not
 * shown.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.backup.BackupFragment;
import com.belvaro.app.backup.BackupManager;

public class BackupPreference extends Preference {
    public BackupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSummary();
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        updateSummary();
    }

    /**
     * Requires the hosting context to be a MainActivity; any other host makes the cast fail.
     */
    @Override
    protected void onClick() {
        // launch backup fragment
        ((MainActivity) getContext()).showFragment(new BackupFragment());
    }

    /**
     * Maps each schedule to its summary text; a null schedule means backups are off and gives the
     * do-not-backup text.
     */
    private void updateSummary() {
        BackupManager.BackupSchedule schedule = BackupManager.getInstance().getBackupSchedule();
        if (schedule != null) {
            switch (schedule) {
                case WEEKLY:
                    setSummary(R.string.backup_every_week);
                    break;
                case DAILY:
                    setSummary(R.string.backup_once_a_day);
                    break;
                case EVERY_WORKOUT:
                    setSummary(R.string.backup_every_workout);
                    break;
            }
        } else {
            setSummary(R.string.backup_do_not_backup);
        }
    }
}

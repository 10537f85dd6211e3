/*
 * Opens the export screen through the main activity when this settings row is tapped, and does
 * nothing if no main activity instance is available.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.preference.export.ExportFragment;

public class ExportPreference extends Preference {

    public ExportPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().navigateTo(new ExportFragment());
        }
    }
}

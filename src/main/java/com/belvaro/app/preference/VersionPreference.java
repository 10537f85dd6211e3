/*
 * Shows the installed app's version name as one text row in a preferences screen, reusing the
 * parent preference's view and restyling it each time the view is created.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.app.R;
import com.belvaro.app.utils.DIPConvertor;

public class VersionPreference extends TextViewPreference {

    public VersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The cast throws ClassCastException unless the parent's view is a TextView.
        TextView view = (TextView) super.onCreateView(parent);
        view.setTextSize(14f);
        view.setPadding(DIPConvertor.dpToPx(8), DIPConvertor.dpToPx(10), 0, DIPConvertor.dpToPx(10));

        String version = null;
        try {
            // If the lookup fails, version stays null and the format below prints the word null
            // after the label.
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        view.setText(String.format("%s %s", getContext().getString(R.string.settings_version), version));
        return view;
    }
}

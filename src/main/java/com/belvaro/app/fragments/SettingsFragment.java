/*
 * Shows the preferences from R.xml.preferences as a list and turns on the host activity's up
 * navigation when attached. c() also passes the "Settings" label and an app-view hit to the
 * tracker, narrows the list's side padding and, when asked through arguments, jumps near the end
 * of the list.
 */
package com.belvaro.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.DIPConvertor;

/**
 * Application settings.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.getActivity().getActionBar().setHomeButtonEnabled(true);
        this.getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void c() {
        super.c();
        BelvaroApplication.getTracker().a("Settings");
        BelvaroApplication.getTracker().a(new HitBuilders.AppViewBuilder().build());
        // Only the left and right padding change, to 4 dp; the top and bottom keep their current
        // values.
        getListView().setPadding(DIPConvertor.dpToPx(4), getListView().getPaddingTop(),DIPConvertor.dpToPx(4),getListView().getPaddingBottom());
        getListView().setSelector(R.drawable.selectable_background_color_transparent);
        if(getArguments() != null && getArguments().getBoolean("FRAGMENT_ARGUMENT_SHOW_BACKUP", false)) {
            // Scroll towards the end of the list where the backup preferences are.
            getListView().post(new Runnable() {
                @Override
                public void run() {
                    // Posted so this runs once the list has its adapter; with 10 rows it selects
                    // position 7, and lists of 3 rows or fewer stay at the top.
                    if(getListView().getAdapter() != null && getListView().getAdapter().getCount() > 3)
                        getListView().setSelection(getListView().getAdapter().getCount() - 3);
                }
            });
        }
    }
}

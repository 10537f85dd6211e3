/*
 * A preference screen filled from a resource in its a(Bundle) override. When attached, it turns on
 * the action bar's home and up buttons, and in c() it sends a tracker hit and adjusts list
 * padding.
 */
package com.belvaro.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.DIPConvertor;

public class AboutFragment extends PreferenceFragment {

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        b(2131034112);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        j().getActionBar().setHomeButtonEnabled(true);
        j().getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void c() {
        super.c();
        BelvaroApplication.getTracker().a("About");
        BelvaroApplication.getTracker().a(new HitBuilders.AppViewBuilder().a());

        // widen the list's horizontal padding
        P().setPadding(DIPConvertor.dpToPx(4), P().getPaddingTop(), DIPConvertor.dpToPx(4), P().getPaddingBottom());
    }
}

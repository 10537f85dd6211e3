/*
 * Shared behaviour for the main fragments, layered on the overrides d(Bundle), v(), w() and d(),
 * each of which also calls super. They set up the toolbar, apply orientation and title, hide the
 * keyboard, or report a screen view. Subclasses tune this by overriding isToolbarEnabled,
 * getScreenOrientation, getScreenName, getTitleResId and setupToolbar.
 */
package com.belvaro.app.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.OrientationManager;
import com.belvaro.app.utils.UtilityMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * Base functionalities for all main fragments
 */
public abstract class BaseFragment extends MainActivityFragment {

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        setupToolbar();
        getMainActivity().getToolbarContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void v() {
        super.v();
        // Orientation defaults to portrait, and the request is reapplied every time v() runs.
        OrientationManager.setOrientation(getScreenOrientation(), j());
        updateToolbarTitle();
        // The toolbar flag is pushed only when j() returns a non-null value.
        if (j() != null) {
            getMainActivity().setToolbarEnabled(isToolbarEnabled());
        }
    }

    @Override
    public void w() {
        UtilityMethods.hideKeyboard(j(), u());
        super.w();
    }

    @Override
    public void d() {
        super.d();
        trackScreen(getScreenName());
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void trackScreen(String screenName) {
        // Send screen view.
        BelvaroApplication.getTracker().a(screenName);
        BelvaroApplication.getTracker().a(new HitBuilders.ScreenViewBuilder().a());
        Map<String, String> params = new HashMap<>();
        params.put("SCREENID", screenName);
    }

    protected int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Defaults to the concrete subclass's simple name; for example, a subclass named
     * HistoryFragment reports "HistoryFragment".
     */
    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * 0 means no title, and updateToolbarTitle then sets a null title rather than keeping the
     * previous one.
     */
    public int getTitleResId() {
        return 0;
    }

    protected void setupToolbar() {
        getMainActivity().setToolbarView(null);
        getMainActivity().g().b(true);
        getMainActivity().g().a(true);
    }

    protected void updateToolbarTitle() {
        if (getTitleResId() != 0) {
            getMainActivity().g().a(getTitleResId());
        } else {
            getMainActivity().g().a((CharSequence) null);
        }
    }
}

package com.belvaro.app.workout.whole.ui.fragments;

import android.app.Fragment;

/**
 * A page of the workout pager; the pager calls update when the page's data changed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Each page decides for itself what to refresh from the changed data.
     */
    public abstract void update();
}

package com.belvaro.app.ui.home;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

/**
 * The old home screen's host fragment; its bottom navigation switches the home pages. The view
 * is bound by {@link HomeBaseMasterFragment_ViewBinding}.
 */
public class HomeBaseMasterFragment extends Fragment {

    /**
     * Not private, so HomeBaseMasterFragment_ViewBinding can assign it; null until bound.
     */
    BottomNavigationView bottomNavigationView;
}

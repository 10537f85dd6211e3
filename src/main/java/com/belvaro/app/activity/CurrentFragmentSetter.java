/*
 * Contract for an object that accepts a fragment to make its current one.
 */
package com.belvaro.app.activity;

import android.support.v4.app.Fragment;

public interface CurrentFragmentSetter {
    void setCurrentFragment(Fragment fragment);
}

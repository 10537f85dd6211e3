/*
 * Pager adapter with two tabs: position 0 builds an AddWorkoutSlaveFragment, and any other
 * position builds a WarmupSlaveFragment. Tab titles are string resources looked up through the
 * owning master fragment and upper-cased.
 */
package com.belvaro.app.addworkout;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.warmup.WarmupSlaveFragment;

import java.util.Locale;

class WorkoutMasterAdapter extends FragmentPagerAdapter {

    private WorkoutMasterFragment masterFragment;

    public WorkoutMasterAdapter(WorkoutMasterFragment masterFragment, FragmentManager fm) {
        super(fm);
        this.masterFragment = masterFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 2, so the else branch serves position 1.
        if (position == 0)
            return new AddWorkoutSlaveFragment();
        else
            return new WarmupSlaveFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Locale.US keeps upper-casing independent of the device's locale rules.
        return masterFragment.getString(position == 0 ? R.string.tab_exercises : R.string.out_of_the_gym).toUpperCase(Locale.US);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
}

/*
 * Shows increments on two view-pager tabs, each an IncrementsListFragment. Tab 0 lists the main
 * exercise types and tab 1 the assistance exercises. A switch in the action bar starts from
 * IncrementsSettings.isEnabled. Toggling it stores the new value and passes it to each
 * IncrementsListFragment found among the listed fragments, so the open lists show or hide at once.
 */
package com.belvaro.app.preference.increment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.belvaro.app.R;
import com.belvaro.app.fragments.BaseViewPagerFragment;
import com.belvaro.app.settings.IncrementsSettings;
import com.viewpagerindicator.TabPageIndicator;

public class IncrementsFragment extends BaseViewPagerFragment
        implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_increments, menu);

        // inflate switch
        MenuItem item = menu.findItem(R.id.incrementsSwitchMenuItem);
        // The switch layout is inflated through a ContextThemeWrapper, so it takes its styling
        // from Theme_BelvaRo_Base.
        View view = LayoutInflater.from(new ContextThemeWrapper(j(),
                R.style.Theme_BelvaRo_Base)).inflate(R.layout.custom_action_switch, null);
        item.setActionView(view);
        SwitchCompat s = (SwitchCompat) view.findViewById(R.id.enabledSwitch);
        // The switch is checked before the listener is attached, so restoring the stored state
        // does not trigger onCheckedChanged and write the setting back.
        s.setChecked(IncrementsSettings.isEnabled());
        s.setOnCheckedChangeListener(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.navigation_increments;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The setting is saved before the loop, so it is stored even when no list fragment is
        // present to update.
        IncrementsSettings.setEnabled(isChecked);

        if (m() != null && m().getFragments() != null) {
            for (Fragment fragment : m().getFragments()) {
                if (fragment instanceof IncrementsListFragment) {
                    ((IncrementsListFragment) fragment).setIncrementsEnabled(isChecked);
                }
            }
        }
    }

    @Override
    protected void setupViewPager(ViewPager viewPager, TabPageIndicator tabPageIndicator) {
        viewPager.setAdapter(new IncrementsFragmentAdapter(m()));
    }

    private class IncrementsFragmentAdapter extends FragmentPagerAdapter {

        public IncrementsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 creates the assistance list and any other position the main-exercise
            // list. This matches getPageTitle, where position 0 gets the exercise subtitle.
            return IncrementsListFragment.newInstance(position == 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return IncrementsFragment.this.c(position == 0 ?
                    R.string.exercise_increments_subtitle :
                    R.string.assistance_increments_subtitle);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so getItem and getPageTitle only ever see positions 0 and 1.
            return 2;
        }
    }
}

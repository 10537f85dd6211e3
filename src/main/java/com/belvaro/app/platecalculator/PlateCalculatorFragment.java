/*
 * Pager with four pages: three plate calculator pages, one per exercise of the chosen workout,
 * then a settings page. a picks the workout and enables the options menu; t keeps the screen on
 * and opens the tab given as an argument or the one saved in preferences; u clears the screen
 * flag, saves the tab and notifies listeners for a stored workout. a_ hides the keyboard when
 * leaving settings and refreshes the newly selected page, which createPageView tags with its
 * position so it can be found.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.fragments.TabViewPagerFragment;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.warmup.WarmupFragment;

import java.util.Locale;

public class PlateCalculatorFragment extends TabViewPagerFragment implements PlateCalculatorView$PlateCalculatorViewListener {

    private int selectedPage;
    private Workout workout;

    /**
     * Any value below 0 leaves the fragment without arguments, so the tab comes from preferences
     * and is saved again in u; an index such as 1 opens page 1 and leaves the saved tab untouched.
     */
    public static PlateCalculatorFragment newInstance(int selectedTabIndex) {
        PlateCalculatorFragment fragment = new PlateCalculatorFragment();
        if (selectedTabIndex > -1) {
            Bundle args = new Bundle();
            args.putInt("FRAGMENT_ARGUMENT_EXERCISE_INDEX", selectedTabIndex);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static void savePlateCalculatorTab(int newItem) {

        // Subtracting and re-adding 1 stores newItem unchanged: 2 is stored as 2, and only 3 is
        // skipped.
        newItem -= 1;

        // The settings tab (index 3) is never stored
        if (newItem != 2) {
            SharedPreferences.Editor editor = BelvaroApplication.getPreferences().edit();
            editor.putInt("PLATE_CALCULATOR_TAB", newItem + 1).apply();
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        setHasOptionsMenu(true);

        initWorkout();
    }

    /**
     * Falls back from the current history workout to the current workout to a fresh initialized
     * one; a workout already set is kept, so repeated calls never replace it.
     */
    private void initWorkout() {
        if (workout == null) {
            workout = Workout.getCurrentHistoryWorkout();
        }

        if (workout == null) {
            workout = Workout.getCurrentWorkout();
        }

        if (workout == null) {
            workout = new Workout();
            workout.initialize();
        }

        workout.setWarmupOpened(true);
    }

    @Override
    public void t() {
        super.t();
        // The flag stays on until u clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // An argument wins over the saved tab, and the saved tab defaults to page 0.
        if (getArguments() != null &&
                getArguments().containsKey("FRAGMENT_ARGUMENT_EXERCISE_INDEX")) {
            mViewPager
                    .setCurrentItem(getArguments()
                            .getInt("FRAGMENT_ARGUMENT_EXERCISE_INDEX"));
        } else {
            mViewPager.setCurrentItem(BelvaroApplication
                    .getPreferences()
                    .getInt("PLATE_CALCULATOR_TAB", 0));
        }
    }

    @Override
    protected int getPageCount() {
        return 4;
    }

    @Override
    protected View createPageView(Context context, int position) {
        View view = null;
        // Pages 0 to 2 map to exercise indexes 1 to 3, so page 0 shows exercise 1.
        if (position < 3) {
            PlateCalculatorView plateCalculatorView = new PlateCalculatorView(
                    getActivity(), null
            );
            plateCalculatorView
                    .setExercise(workout, workout.getExerciseByIndex(position + 1));

            plateCalculatorView
                    .setPlateCalculatorViewListener(PlateCalculatorFragment.this);
            view = plateCalculatorView;
        } else {
            PlateCalculatorSettingsView plateCalculatorSettingsView = new PlateCalculatorSettingsView(getActivity(), null);
            view = plateCalculatorSettingsView;
        }
        // The Integer tag lets a_ find a page again with findViewWithTag.
        view.setTag(position);
        return view;
    }

    @Override
    protected String getPageTitle(int pagePosition) {
        String pageTitle;

        if (pagePosition < 3) {
            // Locale.US keeps upper-casing independent of the device language.
            pageTitle = workout.getExerciseByIndex(pagePosition + 1)
                    .getExerciseType().getExerciseName(false).toUpperCase(Locale.US);
        } else {
            pageTitle = getString(R.string.plate_calculator_settings);
        }

        return pageTitle;
    }

    @Override
    public void u() {
        super.u();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (workout != null) {
            // Opens with an explicit tab leave the remembered tab unchanged.
            if (getArguments() == null
                    || !getArguments().containsKey(
                    "FRAGMENT_ARGUMENT_EXERCISE_INDEX")) {
                BelvaroApplication.getPreferences().edit()
                        .putInt("PLATE_CALCULATOR_TAB",
                                mViewPager.getCurrentItem()).apply();
            }

            // An id of -1 marks a workout that was never stored, so no change is announced for it.
            if (workout.getId() != -1) {
                BaseFragment.notifyWorkoutChanged();
            }
        }
    }

    @Override
    public void a_(int i) {
        super.a_(i);

        // selectedPage starts at 0, so on the first change the previous page is looked up as page
        // 0.
        View selectedPageView = mViewPager.findViewWithTag(i);
        View previouslySelectedView = mViewPager.findViewWithTag(
                selectedPage);

        if (previouslySelectedView instanceof PlateCalculatorSettingsView) {
            UtilityMethods.hideKeyboard(getActivity(), previouslySelectedView);
        }

        // The calculator page is bound again on every selection so it shows the workout's current
        // state; the settings page reloads its values.
        if (selectedPageView instanceof PlateCalculatorView) {
            ((PlateCalculatorView) selectedPageView)
                    .setExercise(workout,
                            workout.getExerciseByIndex(i + 1));
        } else if (selectedPageView instanceof PlateCalculatorSettingsView) {
            ((PlateCalculatorSettingsView) selectedPageView)
                    .refresh();
        }
        selectedPage = i;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.workout, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // The warmup item replaces this fragment with WarmupFragment; other items go to the base
        // class.
        if (item.getItemId() == R.id.menu_warmup) {
            closeFragment();
            getHostActivity().showFragment(new WarmupFragment());
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void setupTabs() {
        int tabCount = mViewPager.getAdapter().a();
        mViewPager.a(tabCount - 1, true);
    }
}

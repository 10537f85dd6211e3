/*
 * Hosts a three-page tab pager: custom assistance exercises for routine A, then for routine B,
 * then the assistance FAQ. Each factory stores a start tab in the arguments, and c jumps to that
 * tab once and then removes it.
 */
package com.belvaro.app.preference.assistance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.belvaro.app.fragments.TabViewPagerFragment;
import com.belvaro.app.model.Workout;

public class AssistanceFragment extends TabViewPagerFragment {

    public static AssistanceFragment setupTabs() {
        return newInstanceAtTab(2);
    }

    public static AssistanceFragment newInstanceForRoutine(Workout.RoutineType routineType) {
        // Routine A opens page 0; any other routine type, including B, opens page 1.
        return newInstanceAtTab(routineType == Workout.RoutineType.A ? 0 : 1);
    }

    public static AssistanceFragment newInstanceAtTab(int tab) {
        AssistanceFragment fragment = new AssistanceFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_ARGUMENT_START_TAB", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    protected int getPageCount() {
        return 3;
    }

    @Override
    public void c() {
        super.c();
        // switch to the requested start tab
        if (getArguments() != null && getArguments().containsKey("FRAGMENT_ARGUMENT_START_TAB")) {
            // Posting defers the jump until the pager's queued work has run. Removing the key
            // afterwards means later calls to c leave the current tab alone, and passing false
            // switches without the scroll animation.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(getArguments().getInt("FRAGMENT_ARGUMENT_START_TAB"), false);
                    getArguments().remove("FRAGMENT_ARGUMENT_START_TAB");
                }
            });
        }
    }

    @Override
    protected View createPageView(Context context, int position) {
        // Positions outside 0 to 2 return null, so getPageCount must stay in step with these
        // cases. The context argument is unused; pages are built with getActivity().
        ScrollView view = null;
        switch (position) {
            case 0:
                view = new AssistanceExercisesView(getActivity(), Workout.RoutineType.A);
                break;
            case 1:
                view = new AssistanceExercisesView(getActivity(), Workout.RoutineType.B);
                break;
            case 2:
                view = new AssistanceFaqView(getActivity());
                break;
        }
        return view;
    }

    @Override
    protected String getPageTitle(int position) {
        // Titles follow the same position order as createPageView, with null for any other
        // position.
        String title = null;
        switch (position) {
            case 0:
                title = getString(2131428074);
                break;
            case 1:
                title = getString(2131428076);
                break;
            case 2:
                title = getString(2131427634);
                break;
        }
        return title;
    }

    @Override
    protected int getTabLayoutId() {
        return 2130903100;
    }
}

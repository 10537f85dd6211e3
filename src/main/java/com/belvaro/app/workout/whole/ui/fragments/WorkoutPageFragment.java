/*
 * Base for workout pages that each show one exercise and set, picked by indices that
 * putExerciseArgs writes into the arguments and onCreate reads back. Exercises come from the
 * hosting activity. While attached, the fragment stays registered with its WorkoutPagerAdapter:
 * onAttach or setPagerAdapter adds it, and onDetach removes it, so it ends up registered whichever
 * comes first.
 */
package com.belvaro.app.workout.whole.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.belvaro.app.BelvaroActivity;
import com.belvaro.app.workout.whole.ui.WorkoutPagerAdapter;
import com.belvaro.domain.Exercise;

public abstract class WorkoutPageFragment extends Fragment {
    private int exerciseIndex, setIndex;

    protected Exercise getExercise() {
        // Returns null when the index is past the end, e.g. index 3 with three exercises.
        return getExercises().length <= exerciseIndex ? null : getExercises()[exerciseIndex];
    }

    public abstract void refresh();

    /**
     * @return index of selected set in the selected exercise
     */
    public int getSetIndex() {
        return setIndex;
    }

    /**
     * @return index of the currently selected exercise in the list of exercises
     */
    public int getExerciseIndex() {
        return exerciseIndex;
    }

    protected Exercise[] getExercises() {
        // The cast fails with ClassCastException if the host is not a BelvaroActivity.
        return ((BelvaroActivity) getActivity()).getExercises();
    }

    private WorkoutPagerAdapter pagerAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If setPagerAdapter has not been called yet, registration happens when it is.
        if (pagerAdapter != null) {
            pagerAdapter.addFragment(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both indices stay 0.
        if (getArguments() != null) {
            exerciseIndex = getArguments().getInt("exercise");
            setIndex = getArguments().getInt("set");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (pagerAdapter != null) {
            pagerAdapter.removeFragment(this);
        }
    }

    public void setPagerAdapter(WorkoutPagerAdapter pagerAdapter) {
        // Registration only changes while attached; otherwise onAttach registers the new adapter
        // later.
        boolean attached = getActivity() != null;
        if (attached && this.pagerAdapter != null) {
            this.pagerAdapter.removeFragment(this);
        }
        this.pagerAdapter = pagerAdapter;
        if (attached && pagerAdapter != null) {
            pagerAdapter.addFragment(this);
        }
    }

    /**
     * These keys must match those read in onCreate.
     */
    public static void putExerciseArgs(Bundle args, int exerciseIndex, int setIndex) {
        args.putInt("exercise", exerciseIndex);
        args.putInt("set", setIndex);
    }
}

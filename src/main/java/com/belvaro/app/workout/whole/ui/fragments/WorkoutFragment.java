package com.belvaro.app.workout.whole.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.belvaro.app.BelvaroActivity;
import com.belvaro.app.workout.whole.ui.WorkoutPagerAdapter;
import com.belvaro.workout.model.Exercise;

/**
 * Base class for the workout pager's fragments, each bound to an exercise index and a
 * set index. Registers itself with the pager while attached.
 */
public abstract class WorkoutFragment extends Fragment {
    private WorkoutPagerAdapter pager;
    private int exerciseIndex, setIndex;

    public WorkoutFragment() {

    }

    protected Exercise getExercise() {
        // Returns null when the index is past the current exercises, e.g. after the workout
        // shrank.
        return (getExercises().length <= exerciseIndex) ? null : getExercises()[exerciseIndex];
    }

    /**
     * Initializes the arguments of a workout fragment.
     *
     * @param args          Arguments that we should set.
     * @param exerciseIndex Exercise index for this fragment.
     * @param setIndex      Set index for this fragment.
     */
    public static void putArguments(Bundle args, int exerciseIndex, int setIndex) {
        args.putInt("exercise", exerciseIndex);
        args.putInt("set", setIndex);
    }

    public void setPager(WorkoutPagerAdapter pager) {
        this.pager = pager;
    }

    public abstract void refresh();

    public int getSetIndex() {
        return setIndex;
    }

    public int getExerciseIndex() {
        return exerciseIndex;
    }

    protected Exercise[] getExercises() {
        // Requires the fragment to be attached to a BelvaroActivity.
        return ((BelvaroActivity) getActivity()).getWorkouts();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers only when setPager was called before attachment; a recreated fragment has no pager yet.
        if (pager != null) {
            pager.addFragment(this);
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
        // Keeps the adapter from refreshing fragments that are no longer attached.
        if (pager != null) {
            pager.removeFragment(this);
        }
    }
}

package com.belvaro.app.addworkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Host of the old workout screen. It opens either a saved workout by its id or the workout
 * planned for a day, and keeps which one in its arguments.
 */
public class WorkoutMasterFragment extends Fragment {

    /**
     * Each factory sets only one of these two keys, so a fragment's arguments hold either an id or
     * a day, never both.
     */
    private static final String ARG_WORKOUT_ID = "workoutId";
    private static final String ARG_DAY = "day";

    public static WorkoutMasterFragment newInstanceForId(long workoutId) {
        Bundle args = new Bundle();
        args.putLong(ARG_WORKOUT_ID, workoutId);
        return withArguments(args);
    }

    /**
     * day is the workout day's time in milliseconds.
     */
    public static WorkoutMasterFragment newInstanceForDay(long day) {
        Bundle args = new Bundle();
        args.putLong(ARG_DAY, day);
        return withArguments(args);
    }

    /**
     * Arguments are kept when the system re-creates the fragment, while constructor fields would
     * be lost. That is why both factories pass their value this way.
     */
    private static WorkoutMasterFragment withArguments(Bundle args) {
        WorkoutMasterFragment fragment = new WorkoutMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

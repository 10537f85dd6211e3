/*
 * Settings row that summarises the sets-and-reps scheme of each lift and, when tapped, opens the
 * sets/reps screen starting at squat. Each lift is grouped under the title of its workout type, so
 * lifts sharing a scheme are listed together.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.ui.setsreps.SetsRepsFragment;

public class SetsRepsPreference extends CommonPreference {

    public SetsRepsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).showFragment(SetsRepsFragment.newInstance(ExerciseType.SQUAT));
        }
    }

    @Override
    protected String getGroupLabel(ExerciseType type) {
        // Deadlift always goes under the 1x5 label, whatever workout type is stored for it.
        if (type == ExerciseType.DEADLIFT) {
            return getContext().getString(R.string.label_1x5);
        }
        WorkoutType workoutType = Settings.getWorkoutType(type);
        // A lift with no stored workout type falls back to FIVE_FIVE, so every lift gets a group.
        if (workoutType == null) {
            workoutType = WorkoutType.FIVE_FIVE;
        }
        return workoutType.getTitle();
    }
}

/*
 * Screen callbacks the presenter uses to show a workout, its date, and its updated, deleted or
 * finished state.
 */
package com.belvaro.app.addworkout.mvp.workout;

import com.belvaro.app.model.Workout;
import com.belvaro.common.mvp.MVPView;

import java.util.Date;

public interface WorkoutMVPView extends MVPView {
    void showWorkoutFinished();

    void showWorkoutUpdated();

    void showWorkout(Workout workout);

    void showWorkoutDeleted();

    void showDate(Date date);
}

/*
 * Carries an exercise that AddWorkoutMVPPresenter found to have all its sets complete.
 */
package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

public class ExerciseMarkedFinishEvent {
    public final Exercise exercise;

    public ExerciseMarkedFinishEvent(Exercise exercise) {
        this.exercise = exercise;
    }
}

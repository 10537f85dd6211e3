package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

/**
 * The event is called when one of the sets in the current exercise was changed
 */
public class CurrentExerciseChangedEvent {
    /**
     * The current exercise the changed set belongs to.
     */
    public final Exercise exercise;
    /**
     * The set inside the exercise that changed.
     */
    public final Exercise.Set set;

    public CurrentExerciseChangedEvent(Exercise exercise, Exercise.Set set) {
        this.exercise = exercise;
        this.set = set;
    }
}

package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

/**
 * Event triggered when the set was clicked and should be marked as done
 */
public class ExerciseSetClickedEvent {
    /**
     * The exercise owning the clicked set.
     */
    public final Exercise exercise;
    /**
     * The set to mark as done.
     */
    public final Exercise.Set set;

    public ExerciseSetClickedEvent(Exercise exercise, Exercise.Set set) {
        this.exercise = exercise;
        this.set = set;
    }
}

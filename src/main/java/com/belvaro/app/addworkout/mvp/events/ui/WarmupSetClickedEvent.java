package com.belvaro.app.addworkout.mvp.events.ui;

import com.belvaro.common.entities.Exercise;

/**
 * Event when the sets for a warmup are triggered as pressed
 */
public class WarmupSetClickedEvent {
    /**
     * The exercise whose warmup set was pressed.
     */
    public final Exercise exercise;
    public final Exercise.Set set;

    public WarmupSetClickedEvent(Exercise exercise, Exercise.Set set) {
        this.exercise = exercise;
        this.set = set;
    }
}

/*
 * Holds the fields that mapMessage extracts from one incoming message. The fields are written
 * directly within the package and read elsewhere through the getters.
 */
package com.belvaro.app.connection;

import com.belvaro.workout.model.Exercise;

public class WearPayload {
    WearState state;
    Exercise[] exercises;
    int setNumber;
    String text;
    int repNumber;
    /**
     * mapMessage fills this only for SetExercise, from the message's runningTimerStarted field.
     */
    Long workoutId;

    public Long getWorkoutId() {
        return workoutId;
    }

    public Exercise[] getExercises() {
        return exercises;
    }

    public WearState getState() {
        return state;
    }

    public int getSetNumber() {
        return setNumber;
    }

    public String getText() {
        return text;
    }

    public int getRepNumber() {
        return repNumber;
    }
}

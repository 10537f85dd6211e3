/*
 * Declares what every assistance exercise provides: names, a firebase id, routine type, sets and
 * reps, starting weight and increment, enable and purchase state, and whether it deloads or uses a
 * bar.
 */
package com.belvaro.app.model;

import com.belvaro.app.firebase.entities.RoutineType;

import g.f_2;

public interface AssistanceExercise {

    boolean canBeDeloaded();
    String firebaseId();
    String getExerciseName();
    String getGroupName();
    f_2<Double> getIncrement();
    int getReps();
    RoutineType getRoutineType();
    int getSets();
    f_2<Double> getStartingWeight();
    boolean hasIncrements();
    boolean isEnabled(RoutineType routineType);
    boolean isPurchased();
    void setDefaultIncrement();
    f_2<Void> setEnabled(RoutineType routineType, boolean isEnabled);
    void setIncrement(double increment);
    boolean useBar();
}

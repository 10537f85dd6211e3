package com.belvaro.app.model;

import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.MutableExercise;
import com.belvaro.common.entities.Weight;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One workout of the old layer: its day, note, body weight, main exercises and assistance
 * exercises. A workout is saved once it has a database id.
 */
public class Workout {

    /**
     * Deloads go down in steps of this size, the smallest pair of standard plates.
     */
    private static final double DELOAD_STEP = 2.5;

    /**
     * The default of 0 counts as unsaved, since isSaved needs a positive id.
     */
    private long id;
    /**
     * The date defaults to the moment the workout object is made.
     */
    private Date date = new Date();
    private String note;
    private String bodyWeight;
    private boolean finished;
    /**
     * This is 0 until deloadWeightsToPercentAndSetFlag runs.
     */
    private float deloadPercent;
    private final List<Exercise> exerciseList = new ArrayList<>();
    private final List<Exercise> assistanceExercises = new ArrayList<>();
    private StandardExercise e1;
    private StandardExercise e2;
    private StandardExercise e3;

    /**
     * A 10% deload rounded down to the deload step; 100 becomes 90 and 62.5 becomes 55.
     */
    public static double deloadWeight(double weight) {
        // Anything below about 2.78 becomes 0; for example, 2.5 gives floor(0.9) * 2.5 = 0.
        return Math.floor(weight * 0.9 / DELOAD_STEP) * DELOAD_STEP;
    }

    /**
     * Takes the given share off every set weight of the listed exercises (0.1 takes off 10%) and
     * remembers the share, so the deload is applied once per workout.
     */
    public void deloadWeightsToPercentAndSetFlag(float percent, List<? extends Exercise> exercises) {
        for (Exercise exercise : exercises) {
            // Exercises that are not mutable are left as they are, but the share is still recorded
            // below.
            if (!(exercise instanceof MutableExercise)) continue;
            for (int i = 0; i < exercise.getSetsCount(); i++) {
                // Every set of a MutableExercise is assumed to be a MutableSet.
                MutableExercise.MutableSet set = (MutableExercise.MutableSet) exercise.getSet(i);
                Weight weight = set.getWeight();
                // No rounding to DELOAD_STEP is done here; for example, 0.1 on 62.5 gives about
                // 56.25.
                set.setWeight(new Weight(weight.getValue() * (1f - percent), weight.getUnit()));
            }
        }
        // Nothing here checks for an earlier deload. A second call takes the share off again and
        // overwrites the stored share.
        deloadPercent = percent;
    }

    public float getDeloadPercent() {
        return deloadPercent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSaved() {
        return id > 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        finished = true;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The body weight as entered, number then unit, e.g. "80kg"; null when not entered.
     */
    public String getBodyWeight() {
        return bodyWeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    /**
     * The live list is returned, so changes by callers change the workout.
     */
    public List<Exercise> getExerciseList() {
        return exerciseList;
    }

    /**
     * The live list is returned, so changes by callers change the workout.
     */
    public List<Exercise> getAssistanceExercises() {
        return assistanceExercises;
    }

    /**
     * The workout's first main exercise; e2 and e3 are the second and third.
     */
    public StandardExercise getE1() {
        return e1;
    }

    public void setE1(StandardExercise e1) {
        this.e1 = e1;
    }

    public StandardExercise getE2() {
        return e2;
    }

    public void setE2(StandardExercise e2) {
        this.e2 = e2;
    }

    public StandardExercise getE3() {
        return e3;
    }

    public void setE3(StandardExercise e3) {
        this.e3 = e3;
    }

    public boolean hasAssistance() {
        return !assistanceExercises.isEmpty();
    }
}

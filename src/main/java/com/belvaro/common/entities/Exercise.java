package com.belvaro.common.entities;

/**
 * An exercise as the old phone and wear layers share it: names, target and weight type, and an
 * indexed list of sets.
 */
public interface Exercise {

    String getExerciseNameLong();

    String getExerciseNameShort();

    int getSetsCount();

    Set getSet(int index);

    ExerciseTargetType getTargetType();

    ExerciseWeightType getWeightType();

    boolean isSuccessful();

    /**
     * One set: the amount done so far, the amount aimed at and the weight lifted.
     */
    interface Set {

        int getIndex();

        /**
         * Both amounts count what getTargetType names, for example seconds for TIME.
         */
        long getCurrentAmount();

        long getTargetAmount();

        Weight getWeight();

        boolean isStarted();

        boolean isComplete();
    }
}

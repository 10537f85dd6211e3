package com.belvaro.common.entities;

/**
 * What a set's amounts count: repetitions, a weight or a time in seconds.
 */
public enum ExerciseTargetType {
    REPS,
    WEIGHT,
    /**
     * TIME amounts are seconds, so 90 is a minute and a half.
     */
    TIME
}

package com.belvaro.common.entities;

/**
 * How an exercise is loaded. Stored by ordinal and shown in this order in the custom exercise
 * spinner, so the order must not change.
 */
public enum ExerciseWeightType {
    BARBELL,
    /**
     * New types go after the last one; reordering changes stored values.
     */
    BODYWEIGHT
}

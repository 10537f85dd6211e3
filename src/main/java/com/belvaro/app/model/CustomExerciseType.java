/*
 * Lists the two kinds of custom exercise: barbell and body weight.
 */
package com.belvaro.app.model;

public enum CustomExerciseType {
    BARBELL, BODY_WEIGHT
}

/*
 * Parse "DeletedWorkout" record whose workoutId column is read as a string.
 */
package com.belvaro.app.parse.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("DeletedWorkout")
public class ParseDeletedWorkout extends ParseObject {
    public String getWorkoutId() {
        return getString("workoutId");
    }
}

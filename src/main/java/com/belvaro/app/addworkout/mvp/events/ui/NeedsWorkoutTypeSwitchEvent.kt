/*
 * Holds a standard exercise together with a current and a next workout type, both nullable, as
 * three read-only values.
 */
package com.belvaro.app.addworkout.mvp.events.ui

import com.belvaro.app.model.StandardExercise
import com.belvaro.app.model.WorkoutType

class NeedsWorkoutTypeSwitchEvent(val exercise: StandardExercise,
                                  val currentWorkoutType: WorkoutType?,
                                  val nextWorkoutType: WorkoutType?)

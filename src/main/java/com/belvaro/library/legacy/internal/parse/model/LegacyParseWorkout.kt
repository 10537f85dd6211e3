/*
 * Registers a bare ParseObject subclass under the Parse class Workout.
 */
package com.belvaro.library.legacy.internal.parse.model

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Workout")
internal class LegacyParseWorkout : ParseObject()

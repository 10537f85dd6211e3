/*
 * Registers a bare ParseObject subclass under the Parse class AdditionalExercises.
 */
package com.belvaro.library.legacy.internal.parse.model

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("AdditionalExercises")
internal class LegacyParseAdditionalExercise : ParseObject()

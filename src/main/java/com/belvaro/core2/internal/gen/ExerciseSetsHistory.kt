/*
 * Holds an id, a scheme of Int and Weight pairs, and a success flag.
 */
package com.belvaro.core2.internal.gen

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ExerciseSetsHistory(
    val id: String,
    val scheme: List<Pair<Int, Weight>>,
    val isSuccessful: Boolean,
)

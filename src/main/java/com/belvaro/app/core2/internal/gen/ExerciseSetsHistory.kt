/*
 * Exercise history record: a list pairing an Int with an optional Weight, and a success flag.
 */
package com.belvaro.app.core2.internal.gen

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ExerciseSetsHistory(
    val id: String,
    val scheme: List<Pair<Int, Weight?>>,
    val isSuccessful: Boolean
)

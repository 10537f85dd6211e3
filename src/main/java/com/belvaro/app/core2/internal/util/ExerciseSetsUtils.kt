/*
 * List-level versions of per-set cleanup, unit conversion and weight scaling, each mapping the
 * single-set function over every set and returning a new list in the same order.
 */
package com.belvaro.app.core2.internal.util

import com.belvaro.core2.internal.util.cleanDoneSets
import com.belvaro.core2.internal.util.convertWeight
import com.belvaro.core2.internal.util.multiplyWeight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

fun List<Exercise.Set>.cleanDoneSets(): List<Exercise.Set> = map { it.cleanDoneSets() }

fun List<Exercise.Set>.convertWeight(weightUnit: Weight.Unit): List<Exercise.Set> =
    map { it.convertWeight(weightUnit) }

fun List<Exercise.Set>.multiplyWeight(factor: Double): List<Exercise.Set> =
    map { it.multiplyWeight(factor) }

/*
 * Holds an optional last weight in kilograms and in pounds, both nullable.
 */
package com.belvaro.library.legacy.internal.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyLastWeight(
    val lastWeightKg: Double? = null,
    val lastWeightLb: Double? = null
)

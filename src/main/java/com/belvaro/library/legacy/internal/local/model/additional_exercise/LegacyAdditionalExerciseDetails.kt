/*
 * Holds up to five per-set integer values, a nested LegacyLastWeight, a dismissal flag and two
 * assistance fields; every property is nullable, mutable and defaults to null.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

import com.squareup.moshi.JsonClass
import com.belvaro.library.legacy.internal.local.model.LegacyLastWeight

@JsonClass(generateAdapter = true)
data class LegacyAdditionalExerciseDetails (
    var set1: Int? = null,
    var set2: Int? = null,
    var set3: Int? = null,
    var set4: Int? = null,
    var set5: Int? = null,
    var weight: LegacyLastWeight? = null,
    var messageDismissed: Boolean? = null,
    var basicAssistance: Int? = null,
    var customAssistance: LegacyCustomAssistance? = null
)

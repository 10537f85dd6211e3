/*
 * Holds survey answers for Moshi: an int _id plus an optional goal, strength level and equipment
 * set.
 */
package com.belvaro.lib.core.temp.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Survey(
    var _id: Int = 0,
    var mainGoal: MainGoal? = null,
    var initialStrengthLevel: StrengthLevel? = null,
    var equipment: Set<Equipment>? = null
) {
}

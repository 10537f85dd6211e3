/*
 * Holds survey answers, with a default for every field, so the JSON that Moshi reads may leave out
 * any key.
 */
package com.belvaro.lib.core.data.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Survey(val _id: Int = 0,
                  var mainGoal: MainGoal? = null,
                  var initialStrengthLevel: StrengthLevel? = null,
                  var equipment: Set<Equipment>? = null)

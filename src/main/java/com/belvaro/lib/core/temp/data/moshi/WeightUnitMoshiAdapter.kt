/*
 * Maps Weight.Unit to and from its abbreviation string, recognizing only KILOGRAMS and POUNDS; an
 * unknown string throws JsonDataException with the offending value in the message.
 */
package com.belvaro.lib.core.temp.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.belvaro.lib.core.temp.data.model.base.Weight

class WeightUnitMoshiAdapter {
    @FromJson
    fun fromJson(weightUnitJson: String): Weight.Unit =
        when (weightUnitJson) {
            Weight.Unit.KILOGRAMS.abbreviation -> Weight.Unit.KILOGRAMS
            Weight.Unit.POUNDS.abbreviation -> Weight.Unit.POUNDS
            else -> throw JsonDataException("Unknown weight unit: $weightUnitJson")
        }

    @ToJson
    fun toJson(weightUnit: Weight.Unit): String = weightUnit.abbreviation
}

/*
 * Maps Length.Unit to and from its abbreviation string, accepting only the INCHES and METERS
 * abbreviations; any other string raises JsonDataException, so a bad unit fails the read instead
 * of becoming null.
 */
package com.belvaro.lib.core.temp.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.belvaro.lib.core.temp.data.model.base.Length

class LengthUnitMoshiAdapter {
    @FromJson
    fun fromJson(lengthUnitJson: String): Length.Unit =
        when (lengthUnitJson) {
            Length.Unit.INCHES.abbreviation -> Length.Unit.INCHES
            Length.Unit.METERS.abbreviation -> Length.Unit.METERS
            else -> throw JsonDataException("Unknown length unit: $lengthUnitJson")
        }

    @ToJson
    fun toJson(lengthUnit: Length.Unit): String = lengthUnit.abbreviation
}

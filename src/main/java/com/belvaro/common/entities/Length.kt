/*
 * Length value paired with a unit, which comes from the device locale when omitted, with an
 * EnumConverter registered for its unit property.
 */
package com.belvaro.common.entities

import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.EnumConverter
import java.util.Locale
import kotlin.reflect.KMutableProperty1

data class Length(
    var value: Double = 0.0,
    var unit: LengthUnit = LengthUnit.getDefault(),
) : BaseModel() {
    override val __converters: Map<KMutableProperty1<Length, LengthUnit>, EnumConverter<LengthUnit>> = mapOf(
        Length::unit to EnumConverter(LengthUnit::class)
    )

    /**
     * Prints the value, then the upper-cased unit name, e.g. 1.5 in M gives "1.5M".
     */
    override fun toString(): String {
        return "$value${unit.toString().uppercase(Locale.US)}"
    }
}

/*
 * Weight value paired with a unit, which comes from the device locale when omitted; comparison and
 * in-place addition work only between weights of the same unit.
 */
package com.belvaro.common.entities

import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.EnumConverter
import java.security.InvalidParameterException
import kotlin.reflect.KMutableProperty1

data class Weight(
    var value: Double = 0.0,
    var unit: WeightUnit = WeightUnit.getDefault()
) : BaseModel() {
    constructor(unit: WeightUnit) : this(0.0, unit)

    override val __converters: Map<KMutableProperty1<Weight, WeightUnit>, EnumConverter<WeightUnit>> = mapOf(
        Weight::unit to EnumConverter(WeightUnit::class)
    )

    fun clone() = copy()

    /**
     * Lets < and > compare weights, e.g. 5.0 KG < 10.0 KG; mixed units throw
     * InvalidParameterException.
     */
    operator fun compareTo(second: Weight) : Int {
        if (second.unit != this.unit)
            throw InvalidParameterException("Can't compare weights with different units")
        return value.compareTo(second.value)
    }

    /**
     * Backs +=; a unit mismatch throws AssertionError before the value changes.
     */
    operator fun plusAssign(other: Weight) {
        if (other.unit != this.unit)
            throw AssertionError("weight unit mismatch")
        value += other.value
    }

    override fun toString(): String {
        return "$value$unit"
    }
}

/*
 * Holds plate counts plus barbell weights and weight increments, each map keyed by a string id, as
 * a BaseModel. Lookups read the collections directly and give null when nothing matches.
 */
package com.belvaro.app.user.entities

import com.belvaro.app.util.UiUtils
import com.belvaro.common.entities.Weight
import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.Converter
import com.belvaro.common.firebase.ModelConverter
import com.belvaro.common.firebase.ValueConverter
import kotlin.reflect.KMutableProperty1

data class WeightSettings(
    var plates: MutableList<PlateCount> = mutableListOf(),
    var barbellWeight: MutableMap<String, Weight> = HashMap(),
    var increments: MutableMap<String, Weight> = HashMap()
) : BaseModel() {
    /**
     * Each collection property is paired with a converter for its entries: PlateCount items
     * through ModelConverter, and Weight map values through ValueConverter.
     */
    override val __converters: Map<KMutableProperty1<WeightSettings, *>, Converter<*, *>> =
        mapOf(
            WeightSettings::plates to ModelConverter(PlateCount::class),
            WeightSettings::barbellWeight to ValueConverter(Weight::class),
            WeightSettings::increments to ValueConverter(Weight::class),
        )

    /**
     * Both increment lookups give null for an exercise id that has no stored increment.
     */
    fun getIncrement(exerciseId: String): Weight? = increments[exerciseId]
    fun getIncrementValue(exerciseId: String): Double? = increments[exerciseId]?.value

    // First plate entry whose weight matches the given weight's value
    fun getPlateCount(weight: Weight): PlateCount? =
        plates.firstOrNull { UiUtils.equalDoubles(it.weight.value, weight.value) }
}

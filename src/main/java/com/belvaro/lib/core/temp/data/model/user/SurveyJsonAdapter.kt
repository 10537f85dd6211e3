/*
 * Converts Survey to and from JSON objects for Moshi. fromJson matches each name against a fixed
 * options table and hands its value to a per-property adapter taken from the Moshi instance at
 * construction. It also records in a bitmask which properties appeared, and that mask decides
 * between the plain constructor and a cached defaults constructor. toJson writes all four
 * properties in a fixed order through the same adapters.
 */
package com.belvaro.lib.core.temp.data.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurveyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Survey>() {
    /**
     * Each name's position is the index selectName returns, so reordering this list means
     * reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "mainGoal",
        "initialStrengthLevel", "equipment")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "_id")

    private val nullableMainGoalAdapter: JsonAdapter<MainGoal?> =
            moshi.adapter(MainGoal::class.java, emptySet(), "mainGoal")

    private val nullableStrengthLevelAdapter: JsonAdapter<StrengthLevel?> =
            moshi.adapter(StrengthLevel::class.java, emptySet(), "initialStrengthLevel")

    private val nullableSetOfEquipmentAdapter: JsonAdapter<Set<Equipment>?> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, Equipment::class.java),
                    emptySet(), "equipment")

    /**
     * Caches the defaults constructor, which is looked up on the first read that lacks a property.
     * Two threads may both look it up and store it, which only repeats an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Survey>? = null

    override fun fromJson(reader: JsonReader): Survey {
        var _id: Int? = 0
        var mainGoal: MainGoal? = null
        var initialStrengthLevel: StrengthLevel? = null
        var equipment: Set<Equipment>? = null
        // all mask bits start set; each bit is cleared once its property has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null _id is rejected with an error naming the property, while the other
                    // three properties accept an explicit null.
                    _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id",
                        "_id", reader)
                    // Bit 0 maps to _id and bits 1 to 3 map to mainGoal, initialStrengthLevel and
                    // equipment. A duplicate key overwrites the value and clears the same bit
                    // again.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mainGoal = nullableMainGoalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    initialStrengthLevel = nullableStrengthLevelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    equipment = nullableSetOfEquipmentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only when the four low bits are all cleared, meaning every property
        // appeared in the JSON, even as null.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Survey(
                _id = _id as Int,
                mainGoal = mainGoal,
                initialStrengthLevel = initialStrengthLevel,
                equipment = equipment
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            val localConstructor: Constructor<Survey> = this.constructorRef ?: Survey::class.java.getDeclaredConstructor(
                kotlin.Int::class.javaPrimitiveType, MainGoal::class.java,
                StrengthLevel::class.java, Set::class.java,
                kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The mask keeps a bit set for each absent property, so Kotlin substitutes that
            // property's declared default. For JSON holding only _id and mainGoal the mask is
            // 0xfffffffc, so initialStrengthLevel and equipment default to null. The trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                _id,
                mainGoal,
                initialStrengthLevel,
                equipment,
                mask0,
                null
            )
        }
    }

    /**
     * Only non-null values are accepted, so callers writing a nullable Survey reference need the
     * nullSafe wrapper the message names.
     */
    override fun toJson(writer: JsonWriter, value_: Survey?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property name is written, even when its value is null, in the same order as the
        // options table.
        writer.name("_id")
        intAdapter.toJson(writer, value_._id)
        writer.name("mainGoal")
        nullableMainGoalAdapter.toJson(writer, value_.mainGoal)
        writer.name("initialStrengthLevel")
        nullableStrengthLevelAdapter.toJson(writer, value_.initialStrengthLevel)
        writer.name("equipment")
        nullableSetOfEquipmentAdapter.toJson(writer, value_.equipment)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Survey").append(')')
        }
    }
}

/*
 * Converts Survey to and from JSON through Moshi, handing each property to a field adapter that is
 * built once in the constructor. Reading stores values in locals and clears one mask bit for each
 * key it sees. If all four keys appeared, it calls the primary constructor. Otherwise it calls the
 * synthetic defaults constructor by reflection, so Kotlin fills in the missing properties. Writing
 * always emits all four keys in the same order.
 */
package com.belvaro.lib.core.data.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurveyJsonAdapter(moshi: Moshi) : JsonAdapter<Survey>() {
    /**
     * The position in this list is the index that selectName returns, so it must match the when
     * branches and the mask bits (0 is _id, through 3 is equipment).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "mainGoal",
            "initialStrengthLevel", "equipment")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "_id")
    private val nullableMainGoalAdapter: JsonAdapter<MainGoal?> =
            moshi.adapter<MainGoal?>(MainGoal::class.java, emptySet(), "mainGoal")
    private val nullableStrengthLevelAdapter: JsonAdapter<StrengthLevel?> =
            moshi.adapter<StrengthLevel?>(StrengthLevel::class.java, emptySet(),
            "initialStrengthLevel")
    /**
     * Built from the parameterized type Set<Equipment>, so elements are read through Moshi's
     * adapter for that enum.
     */
    private val nullableSetOfEquipmentAdapter: JsonAdapter<Set<Equipment>?> =
            moshi.adapter<Set<Equipment>?>(Types.newParameterizedType(Set::class.java,
            Equipment::class.java), emptySet(), "equipment")

    @Volatile
    private var constructorRef: Constructor<Survey>? = null

    override fun fromJson(reader: JsonReader): Survey {
        var _id: Int? = 0
        var mainGoal: MainGoal? = null
        var initialStrengthLevel: StrengthLevel? = null
        var equipment: Set<Equipment>? = null
        // All bits start set. Bit n is cleared when the property at options index n is read, and
        // the defaults constructor treats a set bit as "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value are consumed, so the loop stays in
                    // step with the object.
                    reader.skipValue()
                }
                0 -> {
                    _id = intAdapter.fromJson(reader)
                    if (_id == null) {
                        // An explicit null cannot be stored in the non-null Int _id, so it is
                        // rejected here.
                        throw Util.unexpectedNull("_id", "_id", reader)
                    }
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
            }
        }
        reader.endObject()
        // This value means the low four bits are all cleared, which is true only when every key
        // was present. Example: JSON with only mainGoal and equipment leaves mask 0xfffffff5, so
        // the else branch runs and _id and initialStrengthLevel take their defaults 0 and null.
        return if (mask0 == 0xfffffff0.toInt()) {
            Survey(_id!!, mainGoal, initialStrengthLevel, equipment)
        } else {
            val localConstructorRef = constructorRef
            val constructor: Constructor<Survey>
            if (localConstructorRef == null) {
                // Looks up the Kotlin defaults constructor: the four properties, then the int
                // mask, then the marker type.
                constructor = Survey::class.java.getDeclaredConstructor(Int::class.java,
                        MainGoal::class.java, StrengthLevel::class.java,
                        Set::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            } else {
                constructor = localConstructorRef
            }
            // The trailing null fills the marker parameter. Fields whose bit is still set are
            // replaced by their defaults.
            constructor.newInstance(_id, mainGoal, initialStrengthLevel, equipment, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Survey?) {
        if (value_ == null) {
            // This adapter accepts only non-null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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

    /**
     * Identifies the adapter in logs and error text.
     */
    override fun toString(): String =
            buildString(28) {
        append("GeneratedJsonAdapter(").append("Survey").append(')')
    }

}

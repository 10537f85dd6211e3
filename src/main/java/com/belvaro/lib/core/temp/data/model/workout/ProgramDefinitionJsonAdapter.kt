/*
 * Converts ProgramDefinition to and from JSON with Moshi. fromJson matches each name against a
 * fixed option list and decodes its value with a per-type delegate adapter. It also clears one
 * mask bit for each property that has a constructor default. At the end it calls the primary
 * constructor if every defaulted property was seen. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection and cached, so missing properties take their declared defaults.
 * toJson writes all ten properties in declaration order.
 */
package com.belvaro.lib.core.temp.data.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import java.lang.reflect.Constructor

class ProgramDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgramDefinition>() {
    /**
     * selectName returns an index into this list, and that index drives the when branches in
     * fromJson, so this order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "scheduledDaysPerWeek", "scheduledRestDays", "workoutDays", "workoutIds",
            "workouts", "resetToFirstWorkout", "startDate", "isDirty")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * The boxed Int type lets JSON null decode as null. Both scheduled-day fields share this
     * adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "scheduledDaysPerWeek")

    private val nullableListOfWeekdayTypeAdapter: JsonAdapter<List<WeekdayType>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WeekdayType::class.java),
            emptySet(), "workoutDays")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "workoutIds")

    private val nullableListOfWorkoutDefinitionAdapter: JsonAdapter<List<WorkoutDefinition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            WorkoutDefinition::class.java), emptySet(), "workouts")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "resetToFirstWorkout")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "startDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isDirty")

    @Volatile
    private var constructorRef: Constructor<ProgramDefinition>? = null

    override fun fromJson(reader: JsonReader): ProgramDefinition {
        var id: String? = null
        var name: String? = null
        var scheduledDaysPerWeek: Int? = null
        var scheduledRestDays: Int? = null
        var workoutDays: List<WeekdayType>? = null
        var workoutIds: List<String>? = null
        var workouts: List<WorkoutDefinition>? = null
        var resetToFirstWorkout: Boolean? = null
        var startDate: Long? = null
        // Starts as false rather than null, but a missing isDirty still gets the constructor
        // default through the mask.
        var isDirty: Boolean? = false
        // -1 sets every bit. Bit n stands for constructor parameter n, and a bit stays set while
        // its property is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a name not in options, otherwise that name's index.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id and name have no defaults, so they own no mask bit. An explicit JSON null
                    // fails here, and a missing id or name fails after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                2 -> {
                    scheduledDaysPerWeek = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    scheduledRestDays = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    workoutDays = nullableListOfWeekdayTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // workoutIds is non-nullable, so a JSON null fails. If it is absent, bit 5
                    // stays set and the default empty list is used.
                    workoutIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "workoutIds", "workoutIds", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    workouts = nullableListOfWorkoutDefinitionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    resetToFirstWorkout = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    startDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isDirty", "isDirty", reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present in the JSON.
        if (mask0 == 0xfffffc03.toInt()) {
            // The casts below hold because workoutIds and isDirty clear their bits only after a
            // non-null value was read.
            @Suppress("UNCHECKED_CAST")
            return ProgramDefinition(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    scheduledDaysPerWeek,
                    scheduledRestDays,
                    workoutDays,
                    workoutIds as List<String>,
                    workouts,
                    resetToFirstWorkout,
                    startDate,
                    isDirty as Boolean
            )
        } else {
            @Suppress("ReplaceGetOrSet")
            return constructorRef.let {
                // The synthetic constructor takes the ten properties, the mask and a marker, and
                // any parameter whose bit is set receives its default. In the example above,
                // scheduledDaysPerWeek becomes 3 and workoutIds and workouts become empty lists.
                it ?: ProgramDefinition::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                        List::class.java, List::class.java, List::class.java,
                        Boolean::class.javaObjectType, Long::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            }.newInstance(
                 id ?: throw Util.missingProperty("id", "id", reader),
                 name ?: throw Util.missingProperty("name", "name", reader),
                 scheduledDaysPerWeek,
                 scheduledRestDays,
                 workoutDays,
                 workoutIds,
                 workouts,
                 resetToFirstWorkout,
                 startDate,
                 isDirty,
                 mask0,
                 null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProgramDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, nulls included. Whether a null actually appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("scheduledDaysPerWeek")
        nullableIntAdapter.toJson(writer, value_.scheduledDaysPerWeek)
        writer.name("scheduledRestDays")
        nullableIntAdapter.toJson(writer, value_.scheduledRestDays)
        writer.name("workoutDays")
        nullableListOfWeekdayTypeAdapter.toJson(writer, value_.workoutDays)
        writer.name("workoutIds")
        listOfStringAdapter.toJson(writer, value_.workoutIds)
        writer.name("workouts")
        nullableListOfWorkoutDefinitionAdapter.toJson(writer, value_.workouts)
        writer.name("resetToFirstWorkout")
        nullableBooleanAdapter.toJson(writer, value_.resetToFirstWorkout)
        writer.name("startDate")
        nullableLongAdapter.toJson(writer, value_.startDate)
        writer.name("isDirty")
        booleanAdapter.toJson(writer, value_.isDirty)
        writer.endObject()
    }

    /**
     * 39 is the exact length of "GeneratedJsonAdapter(ProgramDefinition)", 21 + 17 + 1 characters,
     * so the builder never has to grow.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProgramDefinition").append(')')
    }
}

/*
 * Converts Workout objects to and from JSON with Moshi, handing each property value to a per-type
 * adapter taken from the Moshi instance. Reading walks the object's keys once and stores decoded
 * values in locals. It clears one bit per key seen, and the final mask chooses between the plain
 * constructor and Kotlin's default-arguments constructor, which is looked up by reflection and
 * cached. Writing emits all ten keys in a fixed order.
 */
package com.belvaro.lib.core.temp.data.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.lang.reflect.Constructor

class WorkoutJsonAdapter (moshi: Moshi) : JsonAdapter<Workout>() {
    /**
     * Key order fixes the index that selectName returns, so it must match the when branches below
     * (0 is id, 9 is isDirty); reordering one without the other misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "start", "finish", "definition",
        "note", "bodyweight", "sourceProgram", "kilocalories", "exercises", "isDirty")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by start and finish, and requested as boxed Long so the property type can be
     * nullable.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "start")
    private val nullableWorkoutDefinitionAdapter:
            JsonAdapter<WorkoutDefinition?> = moshi.adapter(
        WorkoutDefinition::class.java,
        emptySet(), "definition")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "note")
    private val nullableWeightAdapter: JsonAdapter<Weight?> = moshi.adapter(
        Weight::class.java,
        emptySet(), "bodyweight")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "kilocalories")
    private val nullableListOfExerciseAdapter: JsonAdapter<List<Exercise>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Exercise::class.java),
        emptySet(), "exercises")
    /**
     * Requested for primitive boolean; fromJson turns a JSON null for isDirty into an error
     * instead of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isDirty")

    /**
     * Filled by the first read that misses a key and reused afterwards; if two threads race, each
     * looks up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Workout>? = null

    override fun fromJson(reader: JsonReader): Workout = reader.run {
        var id: String? = null
        var start: Long? = null
        var finish: Long? = null
        var definition: WorkoutDefinition? = null
        var note: String? = null
        var bodyweight: Weight? = null
        var sourceProgram: String? = null
        var kilocalories: Int? = null
        var exercises: List<Exercise>? = null
        var isDirty: Boolean = false
        // One bit per property; a cleared bit means the property was present in the JSON
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // A JSON null for id fails at once, naming the property in the error.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    start = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the decoded value is null, so an explicit JSON
                    // null overrides the property's default.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    finish = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    definition = nullableWorkoutDefinitionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    bodyweight = nullableWeightAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    sourceProgram = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    kilocalories = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    exercises = nullableListOfExerciseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isDirty = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDirty", "isDirty", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // For a key not in options, selectName returns -1 without consuming the name,
                    // so both the name and the value must be skipped.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Ten present keys clear bits 0x1 through 0x200, leaving -1 with its low ten bits cleared,
        // which is -0x400; any missing key leaves its bit set and takes the default path.
        return if (mask0 == -0x400) {
           // Every key was seen, so branch 0 assigned a non-null id and the cast holds.
           Workout(
                id = id as String,
                start = start,
                finish = finish,
                definition = definition,
                note = note,
                bodyweight = bodyweight,
                sourceProgram = sourceProgram,
                kilocalories = kilocalories,
                exercises = exercises,
                isDirty = isDirty)
        } else {
            // The ten property types are followed by the Int mask and the marker parameter of the
            // default-arguments constructor; this list must track Workout's constructor, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<Workout> = constructorRef
                ?: Workout::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    WorkoutDefinition::class.java,
                    String::class.java,
                    Weight::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Bits still set make the constructor use that parameter's default. For example, JSON
            // without note and isDirty leaves 0x10 and 0x200 set, so only those two take defaults.
            // The trailing null fills the marker slot.
            localConstructor.newInstance(
                id, start, finish, definition, note, bodyweight, sourceProgram, kilocalories,
                exercises, isDirty, mask0, null
            )
        }
    }

    /**
     * Nullable properties go through their nullable adapters; whether a null value appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Workout?) {
        // Callers that need null support wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value_.run {
            writer.name("id")
            stringAdapter.toJson(writer, id)
            writer.name("start")
            nullableLongAdapter.toJson(writer, start)
            writer.name("finish")
            nullableLongAdapter.toJson(writer, finish)
            writer.name("definition")
            nullableWorkoutDefinitionAdapter.toJson(writer, definition)
            writer.name("note")
            nullableStringAdapter.toJson(writer, note)
            writer.name("bodyweight")
            nullableWeightAdapter.toJson(writer, bodyweight)
            writer.name("sourceProgram")
            nullableStringAdapter.toJson(writer, sourceProgram)
            writer.name("kilocalories")
            nullableIntAdapter.toJson(writer, kilocalories)
            writer.name("exercises")
            nullableListOfExerciseAdapter.toJson(writer, exercises)
            writer.name("isDirty")
            booleanAdapter.toJson(writer, isDirty)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Workout)"
}

/*
 * Converts Workout objects to and from JSON objects with nine fixed keys, handing each value to a
 * Moshi adapter fetched once in the constructor. Reading matches each key against a prebuilt
 * options table and records which keys were seen in a bitmask. The mask then chooses between the
 * ordinary Workout constructor and a reflectively looked-up constructor that fills in defaults for
 * absent keys. That constructor is cached in a shared volatile field after its first use. Writing
 * emits all nine keys in a fixed order.
 */
package com.belvaro.lib.core.data.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.data.model.base.Weight
import java.lang.reflect.Constructor

class WorkoutJsonAdapter(moshi: Moshi) : JsonAdapter<Workout>() {
    /**
     * selectName returns a key's position in this list, and that position is the branch number in
     * fromJson, so this order and those branches must change together; any key not listed yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "start", "finish", "definition", "note", "bodyweight", "kilocalories", "exercises", "isDirty")
    /**
     * The third argument is the property name Moshi uses in error messages; the non-null id and
     * the nullable note use the same String adapter type, and non-null is enforced only by the
     * checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The boxed Long type lets a JSON null come back as null; start and finish share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "start")
    private val nullableWorkoutDefinitionAdapter: JsonAdapter<WorkoutDefinition?> = moshi.adapter(WorkoutDefinition::class.java, emptySet(), "definition")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")
    private val nullableWeightAdapter: JsonAdapter<Weight?> = moshi.adapter(Weight::class.java, emptySet(), "bodyweight")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "kilocalories")
    private val nullableListOfExerciseAdapter: JsonAdapter<List<Exercise>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Exercise::class.java), emptySet(), "exercises")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDirty")

    /**
     * Holds the defaults-aware constructor once it has been looked up; volatile publishes the
     * reference to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Workout>? = null

    override fun fromJson(reader: JsonReader): Workout {
        var localThis = this
        var localReader = reader
        var id: String? = null
        var start: Long? = null
        var finish: Long? = null
        var definition: WorkoutDefinition? = null
        var note: String? = null
        var bodyweight: Weight? = null
        var kilocalories: Int? = null
        var exercises: List<Exercise>? = null
        var isDirty: Boolean? = false
        // Bit 0 stands for id and so on up to bit 8 for isDirty; all bits start set, and a bit is
        // cleared once its key is read, even when the value is an explicit null.
        var mask0 = -1
        localReader.beginObject()
        while (localReader.hasNext()) {
            when (localReader.selectName(localThis.options)) {
                -1 -> {
                    // Name and value are both consumed so the reader lands on the next key.
                    localReader.skipName()
                    localReader.skipValue()
                }
                0 -> {
                    id = localThis.stringAdapter.fromJson(localReader)
                    // An explicit JSON null for id fails right here with a JsonDataException
                    // naming the property and reader path.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", localReader)
                    }
                    mask0 = mask0 and 0x00_00_00_01.inv()
                }
                1 -> {
                    start = localThis.nullableLongAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_02.inv()
                }
                2 -> {
                    finish = localThis.nullableLongAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_04.inv()
                }
                3 -> {
                    definition = localThis.nullableWorkoutDefinitionAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_08.inv()
                }
                4 -> {
                    note = localThis.nullableStringAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_10.inv()
                }
                5 -> {
                    bodyweight = localThis.nullableWeightAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_20.inv()
                }
                6 -> {
                    kilocalories = localThis.nullableIntAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_40.inv()
                }
                7 -> {
                    exercises = localThis.nullableListOfExerciseAdapter.fromJson(localReader)
                    mask0 = mask0 and 0x00_00_00_80.inv()
                }
                8 -> {
                    isDirty = localThis.booleanAdapter.fromJson(localReader)
                    if (isDirty == null) {
                        throw Util.unexpectedNull("isDirty", "isDirty", localReader)
                    }
                    mask0 = mask0 and 0x00_00_01_00.inv()
                }
            }
        }
        localReader.endObject()
        // 0xfffffe00 has bits 0 to 8 cleared, so it means all nine keys were present; a document
        // holding only id and isDirty ends with 0xfffffefe and takes the else branch.
        return if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set
            @Suppress("UNCHECKED_CAST")
            Workout(
                id = id as String,
                start = start,
                finish = finish,
                definition = definition,
                note = note,
                bodyweight = bodyweight,
                kilocalories = kilocalories,
                exercises = exercises,
                isDirty = isDirty!!
            )
        } else {
            // This constructor takes the nine values, then the mask and a marker; Kotlin
            // substitutes the declared default for each argument whose mask bit is still set, so
            // the listed types must match Workout's parameters exactly or the lookup throws
            // NoSuchMethodException.
            val localConstructor: Constructor<Workout> = this.constructorRef ?:
            Workout::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, WorkoutDefinition::class.java, String::class.java, Weight::class.java, Int::class.javaObjectType, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .apply {
                    localThis.constructorRef = this
                }
            localConstructor.newInstance(
                id,
                start,
                finish,
                definition,
                note,
                bodyweight,
                kilocalories,
                exercises,
                isDirty,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Workout?) {
        var localThis = this
        var localWriter = writer
        var value = value_
        // Null workouts are refused; callers writing nullable values wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still passed to their adapters; whether a null key appears in the output
        // depends on the writer's serializeNulls setting.
        localWriter.beginObject()
        localWriter.name("id")
        localThis.stringAdapter.toJson(localWriter, value.id)
        localWriter.name("start")
        localThis.nullableLongAdapter.toJson(localWriter, value.start)
        localWriter.name("finish")
        localThis.nullableLongAdapter.toJson(localWriter, value.finish)
        localWriter.name("definition")
        localThis.nullableWorkoutDefinitionAdapter.toJson(localWriter, value.definition)
        localWriter.name("note")
        localThis.nullableStringAdapter.toJson(localWriter, value.note)
        localWriter.name("bodyweight")
        localThis.nullableWeightAdapter.toJson(localWriter, value.bodyweight)
        localWriter.name("kilocalories")
        localThis.nullableIntAdapter.toJson(localWriter, value.kilocalories)
        localWriter.name("exercises")
        localThis.nullableListOfExerciseAdapter.toJson(localWriter, value.exercises)
        localWriter.name("isDirty")
        localThis.booleanAdapter.toJson(localWriter, value.isDirty)
        localWriter.endObject()
    }

    public override fun toString(): String {
        // 29 is the exact length of the result: 21 for the prefix, 7 for the class name and 1 for
        // the closing parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Workout").append(')')
        }
    }
}

/*
 * Converts LegacyWorkout objects to and from JSON objects keyed by eleven property names, handing
 * each value to a Moshi adapter for its nullable type. Reading walks the object once, storing each
 * recognised value and clearing that property's bit in a mask. Afterwards the mask chooses the
 * constructor: the full one when all eleven names appeared, or Kotlin's default-argument
 * constructor, found by reflection and cached, when some were absent. Writing emits all eleven
 * names in a fixed order.
 */
package com.belvaro.library.legacy.internal.local.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LegacyWorkoutJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyWorkout>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match both the branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "date", "workout", "e1", "e2", "e3", "note", "bodyWeight", "armWork", "temporary", "cloudId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "date")

    /**
     * The string argument only names the property in Moshi's error messages, so one adapter can be
     * reused wherever the type matches: this one serves five String properties, and the exercise
     * adapter serves e1 through e3.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "workout")

    private val nullableLegacyExerciseAdapter: JsonAdapter<LegacyExercise?> =
        moshi.adapter(LegacyExercise::class.java, emptySet(), "e1")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "temporary")

    /**
     * Holds the default-argument constructor, looked up on first need. It is volatile so a lookup
     * made on one thread is seen by others, though concurrent first calls may each perform the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LegacyWorkout>? = null

    override fun toString(): String {
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(")
            .append("LegacyWorkout")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): LegacyWorkout {
        // beginObject fails on input that is not a JSON object, so a top-level JSON null has to be
        // handled by a nullSafe wrapper.
        reader.beginObject()

        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        var id: Int? = null
        var date: Long? = null
        var workout: String? = null
        var e1: LegacyExercise? = null
        var e2: LegacyExercise? = null
        var e3: LegacyExercise? = null
        var note: String? = null
        var bodyWeight: String? = null
        var armWork: String? = null
        var temporary: Boolean? = null
        var cloudId: String? = null

        while (reader.hasNext()) {
            // A name missing from options yields -1, and that branch drops the name and its value,
            // so extra keys in stored JSON are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the property's default.
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    date = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    workout = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    e1 = nullableLegacyExerciseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    e2 = nullableLegacyExerciseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    e3 = nullableLegacyExerciseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    bodyWeight = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    armWork = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    temporary = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    cloudId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Clearing all eleven low bits of -1 gives -2048, which means every property was present.
        // If only note were missing, bit 6 (value 64) would stay set and the mask would be -1984,
        // so control would fall through to the reflective path.
        if (mask0 == -2048) {
            return LegacyWorkout(
                id = id,
                date = date,
                workout = workout,
                e1 = e1,
                e2 = e2,
                e3 = e3,
                note = note,
                bodyWeight = bodyWeight,
                armWork = armWork,
                temporary = temporary,
                cloudId = cloudId,
            )
        }

        // Some properties were missing, so use the synthetic constructor that applies their defaults.
        val localConstructor: Constructor<LegacyWorkout> = this.constructorRef
            ?: LegacyWorkout::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                LegacyExercise::class.java,
                LegacyExercise::class.java,
                LegacyExercise::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Kotlin's synthetic constructor takes the eleven values, then the mask, whose set bits
        // tell it which parameters to replace with their declared defaults, then a marker argument
        // passed as null.
        return localConstructor.newInstance(
            id,
            date,
            workout,
            e1,
            e2,
            e3,
            note,
            bodyWeight,
            armWork,
            temporary,
            cloudId,
            mask0,
            null,
        )
    }

    /**
     * Every property is written, null ones included, and those nulls are handed to the delegate
     * adapters rather than skipped; the key names and their order mirror options.
     */
    override fun toJson(writer: JsonWriter, value_: LegacyWorkout?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("date")
        nullableLongAdapter.toJson(writer, value_.date)

        writer.name("workout")
        nullableStringAdapter.toJson(writer, value_.workout)

        writer.name("e1")
        nullableLegacyExerciseAdapter.toJson(writer, value_.e1)

        writer.name("e2")
        nullableLegacyExerciseAdapter.toJson(writer, value_.e2)

        writer.name("e3")
        nullableLegacyExerciseAdapter.toJson(writer, value_.e3)

        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)

        writer.name("bodyWeight")
        nullableStringAdapter.toJson(writer, value_.bodyWeight)

        writer.name("armWork")
        nullableStringAdapter.toJson(writer, value_.armWork)

        writer.name("temporary")
        nullableBooleanAdapter.toJson(writer, value_.temporary)

        writer.name("cloudId")
        nullableStringAdapter.toJson(writer, value_.cloudId)

        writer.endObject()
    }

}

/*
 * Converts LegacyCustomExercise to and from JSON with Moshi. fromJson matches keys in any order
 * against a fixed name table, stores each value in a local and clears one bit per key seen. It
 * then builds the object through the primary constructor if every key was present. Otherwise it
 * uses Kotlin's defaults-aware constructor, found by reflection and cached in constructorRef.
 * toJson writes all twelve properties in declaration order, sharing the three type adapters taken
 * from the Moshi instance.
 */
package com.belvaro.library.legacy.internal.local.model.custom_exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LegacyCustomExerciseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegacyCustomExercise>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson rely on
     * this exact order. Reordering names without renumbering the branches would store values in
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "reps", "sets",
        "workoutA", "workoutB", "increment", "deleted", "exerciseOrderA", "exerciseOrderB",
        "customExerciseType", "cloudId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "workoutA")

    /**
     * The constructor is cached on first use. If two threads look it up at once, each stores an
     * equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LegacyCustomExercise>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LegacyCustomExercise").append(')')
    }

    /**
     * An absent key and a key sent as JSON null both leave the property null, but only the second
     * clears its bit. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): LegacyCustomExercise {
        var id: Int? = null
        var name: String? = null
        var reps: Int? = null
        var sets: Int? = null
        var workoutA: Boolean? = null
        var workoutB: Boolean? = null
        var increment: String? = null
        var deleted: Boolean? = null
        var exerciseOrderA: Int? = null
        var exerciseOrderB: Int? = null
        var customExerciseType: Int? = null
        var cloudId: String? = null
        // Each cleared bit marks a property read from JSON; bits still set fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // Bit i stands for the property at index i of options, so bit 0 is id.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    reps = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sets = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    workoutA = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    workoutB = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    increment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    deleted = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    exerciseOrderA = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    exerciseOrderB = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    customExerciseType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    cloudId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // An unknown key is dropped with its whole value, nested objects included, so
                    // extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The twelve properties use bits 0 to 11, so the mask equals 0xfffff000 only when every
        // key appeared. For example, JSON with only id and name leaves 0xfffffffc, which takes the
        // reflective path below.
        if (mask0 == 0xfffff000.toInt()) {
            return LegacyCustomExercise(id, name, reps, sets, workoutA, workoutB, increment, deleted,
                exerciseOrderA, exerciseOrderB, customExerciseType, cloudId)
        }
        // The two extra parameters are the bit mask and a marker. This constructor substitutes a
        // property's default wherever its bit is still set.
        val localConstructor: Constructor<LegacyCustomExercise> = this.constructorRef ?:
                LegacyCustomExercise::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker slot.
        return localConstructor.newInstance(id, name, reps, sets, workoutA, workoutB, increment,
                deleted, exerciseOrderA, exerciseOrderB, customExerciseType, cloudId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LegacyCustomExercise?) {
        // A null value needs the nullSafe() wrapper, which writes JSON null instead of reaching
        // this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null, and the writer's serializeNulls
        // setting decides whether such null pairs appear in the output.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("reps")
        nullableIntAdapter.toJson(writer, value_.reps)
        writer.name("sets")
        nullableIntAdapter.toJson(writer, value_.sets)
        writer.name("workoutA")
        nullableBooleanAdapter.toJson(writer, value_.workoutA)
        writer.name("workoutB")
        nullableBooleanAdapter.toJson(writer, value_.workoutB)
        writer.name("increment")
        nullableStringAdapter.toJson(writer, value_.increment)
        writer.name("deleted")
        nullableBooleanAdapter.toJson(writer, value_.deleted)
        writer.name("exerciseOrderA")
        nullableIntAdapter.toJson(writer, value_.exerciseOrderA)
        writer.name("exerciseOrderB")
        nullableIntAdapter.toJson(writer, value_.exerciseOrderB)
        writer.name("customExerciseType")
        nullableIntAdapter.toJson(writer, value_.customExerciseType)
        writer.name("cloudId")
        nullableStringAdapter.toJson(writer, value_.cloudId)
        writer.endObject()
    }
}

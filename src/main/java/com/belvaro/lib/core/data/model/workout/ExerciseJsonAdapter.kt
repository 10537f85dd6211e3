/*
 * Converts Exercise objects to and from JSON objects with Moshi, delegating each of the 17
 * properties to a per-type adapter built once from the Moshi instance. Reading matches keys
 * against a fixed option list and records which keys appeared in a bit mask. When every key
 * appeared, it builds the Exercise through its normal constructor. Otherwise it uses a cached
 * reflective constructor that fills in defaults for the absent keys. Writing emits every property
 * under the same key names.
 */
package com.belvaro.lib.core.data.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.data.model.base.Weight
import java.lang.reflect.Constructor

class ExerciseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Exercise>() {
    /**
     * The position of each name here is the index selectName returns, the branch taken in fromJson
     * and the bit cleared in mask0, so reordering or inserting names must be mirrored in all three
     * places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "shortName", "weightType", "goalType", "warmupType", "muscleType", "movementType",
        "category", "sets", "warmupSets", "increments", "incrementFrequency", "deloadPercentage",
        "deloadFrequency", "youtubeUrl", "isDirty")

    /**
     * The last argument of each adapter lookup is a property name that Moshi uses only in error
     * messages; one adapter instance serves every property of the same type, e.g.
     * nullableStringAdapter reads name, shortName and youtubeUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableWeightTypeAdapter: JsonAdapter<Exercise.WeightType?> =
        moshi.adapter(Exercise.WeightType::class.java, emptySet(), "weightType")

    private val nullableGoalTypeAdapter: JsonAdapter<Exercise.GoalType?> =
        moshi.adapter(Exercise.GoalType::class.java, emptySet(), "goalType")

    private val nullableWarmupTypeAdapter: JsonAdapter<Exercise.WarmupType?> =
        moshi.adapter(Exercise.WarmupType::class.java, emptySet(), "warmupType")

    private val nullableMuscleTypeAdapter: JsonAdapter<Exercise.MuscleType?> =
        moshi.adapter(Exercise.MuscleType::class.java, emptySet(), "muscleType")

    private val nullableMovementTypeAdapter: JsonAdapter<Exercise.MovementType?> =
        moshi.adapter(Exercise.MovementType::class.java, emptySet(), "movementType")

    private val nullableCategoryAdapter: JsonAdapter<Exercise.Category?> =
        moshi.adapter(Exercise.Category::class.java, emptySet(), "category")

    /**
     * Built for the parameterized type List<Exercise.Set>; sets and warmupSets both read and write
     * through it.
     */
    private val nullableListOfSetAdapter: JsonAdapter<List<Exercise.Set>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Exercise.Set::class.java),
            emptySet(), "sets")

    private val nullableWeightAdapter: JsonAdapter<Weight?> =
        moshi.adapter(Weight::class.java, emptySet(), "increments")

    /**
     * Shared by incrementFrequency and deloadPercentage and yields a non-null Int, while
     * deloadFrequency uses the boxed Int type so a JSON null decodes to null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "incrementFrequency")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "deloadFrequency")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isDirty")

    /**
     * Filled on the first read that needs defaults and reused afterwards; concurrent first reads
     * may each look it up, and whichever write lands last is kept, all pointing to the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Exercise>? = null

    override fun fromJson(reader: JsonReader): Exercise {
        var id: String? = null
        var name: String? = null
        var shortName: String? = null
        var weightType: Exercise.WeightType? = null
        var goalType: Exercise.GoalType? = null
        var warmupType: Exercise.WarmupType? = null
        var muscleType: Exercise.MuscleType? = null
        var movementType: Exercise.MovementType? = null
        var category: Exercise.Category? = null
        var sets: List<Exercise.Set>? = null
        var warmupSets: List<Exercise.Set>? = null
        var increments: Weight? = null
        // These starting values are only placeholders for absent keys: in the reflective path the
        // mask bit that is still set makes the constructor use its own default instead.
        var incrementFrequency: Int? = 0
        var deloadPercentage: Int? = 0
        var deloadFrequency: Int? = null
        var youtubeUrl: String? = null
        var isDirty: Boolean? = false
        // All 32 bits start set; each key read clears bit n, where n is its index in options, so a
        // set bit among the low 17 means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1 and are skipped along with their whole value, so
                    // extra fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for id, incrementFrequency, deloadPercentage or
                    // isDirty throws instead of being stored, since those properties are non-null.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    shortName = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    weightType = nullableWeightTypeAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    goalType = nullableGoalTypeAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    warmupType = nullableWarmupTypeAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    muscleType = nullableMuscleTypeAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    movementType = nullableMovementTypeAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    category = nullableCategoryAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    sets = nullableListOfSetAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    warmupSets = nullableListOfSetAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    increments = nullableWeightAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    incrementFrequency = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("incrementFrequency",
                                    "incrementFrequency", reader)

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    deloadPercentage = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deloadPercentage", "deloadPercentage",
                                    reader)

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    deloadFrequency = nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    youtubeUrl = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    isDirty = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isDirty", "isDirty", reader)

                    mask0 = mask0 and 0xfffeffff.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all 17 low bits from -1 leaves exactly 0xfffe0000. For example, if the JSON
        // lacks only isDirty, bit 16 stays set, mask0 is 0xffff0000, and the reflective path runs
        // so that Exercise supplies its default for isDirty. The direct call copies the decoded
        // lists into mutable lists.
        if (mask0 == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Exercise(
                id = id!!,
                name = name,
                shortName = shortName,
                weightType = weightType,
                goalType = goalType,
                warmupType = warmupType,
                muscleType = muscleType,
                movementType = movementType,
                category = category,
                sets = sets?.toMutableList(),
                warmupSets = warmupSets?.toMutableList(),
                increments = increments,
                incrementFrequency = incrementFrequency!!,
                deloadPercentage = deloadPercentage!!,
                deloadFrequency = deloadFrequency,
                youtubeUrl = youtubeUrl,
                isDirty = isDirty!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must match Exercise's constructor in order, followed by the
                // int mask and the marker type that identify the defaults variant; a mismatch
                // fails with NoSuchMethodException at the first read that lacks a key.
                localConstructor = Exercise::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Exercise.WeightType::class.java,
                    Exercise.GoalType::class.java, Exercise.WarmupType::class.java,
                    Exercise.MuscleType::class.java, Exercise.MovementType::class.java,
                    Exercise.Category::class.java, List::class.java, List::class.java,
                    Weight::class.java, Int::class.java, Int::class.java,
                    Int::class.javaObjectType, String::class.java, Boolean::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Arguments follow the same order as the type list above; mask0 tells the constructor
            // which parameters to replace with defaults, and the trailing null fills the marker
            // slot.
            return localConstructor!!.newInstance(
                id,
                name,
                shortName,
                weightType,
                goalType,
                warmupType,
                muscleType,
                movementType,
                category,
                sets,
                warmupSets,
                increments,
                incrementFrequency,
                deloadPercentage,
                deloadFrequency,
                youtubeUrl,
                isDirty,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Exercise?) {
        // Accepts non-null values only; callers that may hold a null Exercise must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 17 keys in the options order; null-valued properties go through the nullable
        // adapters, and whether a null appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("shortName")
        nullableStringAdapter.toJson(writer, value_.shortName)
        writer.name("weightType")
        nullableWeightTypeAdapter.toJson(writer, value_.weightType)
        writer.name("goalType")
        nullableGoalTypeAdapter.toJson(writer, value_.goalType)
        writer.name("warmupType")
        nullableWarmupTypeAdapter.toJson(writer, value_.warmupType)
        writer.name("muscleType")
        nullableMuscleTypeAdapter.toJson(writer, value_.muscleType)
        writer.name("movementType")
        nullableMovementTypeAdapter.toJson(writer, value_.movementType)
        writer.name("category")
        nullableCategoryAdapter.toJson(writer, value_.category)
        writer.name("sets")
        nullableListOfSetAdapter.toJson(writer, value_.sets)
        writer.name("warmupSets")
        nullableListOfSetAdapter.toJson(writer, value_.warmupSets)
        writer.name("increments")
        nullableWeightAdapter.toJson(writer, value_.increments)
        writer.name("incrementFrequency")
        intAdapter.toJson(writer, value_.incrementFrequency)
        writer.name("deloadPercentage")
        intAdapter.toJson(writer, value_.deloadPercentage)
        writer.name("deloadFrequency")
        nullableIntAdapter.toJson(writer, value_.deloadFrequency)
        writer.name("youtubeUrl")
        nullableStringAdapter.toJson(writer, value_.youtubeUrl)
        writer.name("isDirty")
        booleanAdapter.toJson(writer, value_.isDirty)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Exercise").append(')')
    }
}

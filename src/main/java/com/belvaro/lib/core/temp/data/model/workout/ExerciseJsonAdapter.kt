/*
 * Converts Exercise objects to and from JSON objects with Moshi, one key per constructor property.
 * Reading matches each key against a fixed list of 25 names, decodes its value with a per-type
 * delegate adapter, and clears one bit of a presence mask. When every key was seen, the mask sends
 * the read to a direct constructor call. Otherwise it goes through a reflective call to Kotlin's
 * defaults constructor, which fills the missing properties with their declared defaults. That
 * constructor is looked up once and cached in a volatile field shared by all reads, while writing
 * emits every property in the same key order through the same delegate adapters.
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

/**
 * Needs a Moshi instance that can supply adapters for Weight, Exercise.Set and the Exercise enums.
 * All delegates are resolved here at construction, so a missing one makes Moshi throw when this
 * adapter is created rather than on the first read.
 */
class ExerciseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Exercise>() {
  /**
   * Key order fixes the index that selectName returns. Index n is handled by branch n in fromJson
   * and owns bit n of the presence mask, so inserting or reordering a name means renumbering the
   * branches, the bits and the all-present constant together.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "id",
      "name",
      "shortName",
      "weightType",
      "goalType",
      "warmupType",
      "muscleType",
      "movementType",
      "category",
      "sets",
      "warmupSets",
      "increments",
      "incrementFrequency",
      "deloadPercentage",
      "deloadFrequency",
      "youtubeUrl",
      "usesMadcow",
      "rampSetIncrement",
      "onRamp",
      "backOffPercentage",
      "madcowBackOffPercentage",
      "successTimer",
      "failTimer",
      "isDirty",
      "isUserDefined",
    )

  /**
   * Only the id property uses this non-null adapter. The last argument is just the property name
   * Moshi reports if the adapter cannot be created.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
    )

  /**
   * Shared by name, shortName and youtubeUrl, although the label names only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "name",
    )

  private val nullableWeightTypeAdapter: JsonAdapter<Exercise.WeightType?> =
    moshi.adapter(
      Exercise.WeightType::class.java,
      emptySet(),
      "weightType",
    )

  private val nullableGoalTypeAdapter: JsonAdapter<Exercise.GoalType?> =
    moshi.adapter(
      Exercise.GoalType::class.java,
      emptySet(),
      "goalType",
    )

  private val nullableWarmupTypeAdapter: JsonAdapter<Exercise.WarmupType?> =
    moshi.adapter(
      Exercise.WarmupType::class.java,
      emptySet(),
      "warmupType",
    )

  private val nullableMuscleTypeAdapter: JsonAdapter<Exercise.MuscleType?> =
    moshi.adapter(
      Exercise.MuscleType::class.java,
      emptySet(),
      "muscleType",
    )

  private val nullableMovementTypeAdapter: JsonAdapter<Exercise.MovementType?> =
    moshi.adapter(
      Exercise.MovementType::class.java,
      emptySet(),
      "movementType",
    )

  private val nullableCategoryAdapter: JsonAdapter<Exercise.Category?> =
    moshi.adapter(
      Exercise.Category::class.java,
      emptySet(),
      "category",
    )

  /**
   * Shared by sets and warmupSets, both of which are read as a List of Exercise.Set.
   */
  private val nullableListOfSetAdapter: JsonAdapter<List<Exercise.Set>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Exercise.Set::class.java),
      emptySet(),
      "sets",
    )

  private val nullableWeightAdapter: JsonAdapter<Weight?> =
    moshi.adapter(
      Weight::class.java,
      emptySet(),
      "increments",
    )

  /**
   * Primitive Int adapter shared by incrementFrequency and deloadPercentage, neither of which may
   * hold null.
   */
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(
      Int::class.javaPrimitiveType,
      emptySet(),
      "incrementFrequency",
    )

  /**
   * Boxed Int adapter that allows null, shared by deloadFrequency, onRamp, backOffPercentage and
   * madcowBackOffPercentage.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(
      Int::class.javaObjectType,
      emptySet(),
      "deloadFrequency",
    )

  /**
   * Shared by the three non-null flags usesMadcow, isDirty and isUserDefined.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(
      Boolean::class.javaPrimitiveType,
      emptySet(),
      "usesMadcow",
    )

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
    moshi.adapter(
      Double::class.javaObjectType,
      emptySet(),
      "rampSetIncrement",
    )

  /**
   * Shared by successTimer and failTimer.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(),
      "successTimer",
    )

  /**
   * Holds the reflective defaults constructor after the first read that lacks a key. It is
   * volatile so other threads see the stored reference, and a race between two threads only
   * repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Exercise>? = null

  /**
   * Reads one JSON object and builds an Exercise. Keys may arrive in any order, unknown keys are
   * skipped, and a repeated key overwrites the earlier value while its bit stays cleared.
   */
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
    // These start at 0 or false rather than null because the reflective constructor declares
    // primitive int and boolean parameters for them, and reflection cannot pass null into a
    // primitive parameter.
    var incrementFrequency: Int? = 0
    var deloadPercentage: Int? = 0
    var deloadFrequency: Int? = null
    var youtubeUrl: String? = null
    var usesMadcow: Boolean? = false
    var rampSetIncrement: Double? = null
    var onRamp: Int? = null
    var backOffPercentage: Int? = null
    var madcowBackOffPercentage: Int? = null
    var successTimer: List<Int>? = null
    var failTimer: List<Int>? = null
    var isDirty: Boolean? = false
    var isUserDefined: Boolean? = false
    // Each bit is cleared once the matching property has been read
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name, which falls
      // through to the else branch.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property is rejected with an exception naming the property
          // and the reader's path, so null is never stored in these slots.
          id =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "id",
              "id",
              reader,
            )
          // Example: if this is the only key read, mask1 goes from -1 (0xFFFFFFFF) to 0xFFFFFFFE.
          mask1 = mask1 and 0x00000001.inv()
        }
        1 -> {
          name =
            nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so an explicit null replaces the property's default,
          // while a missing key keeps the default.
          mask1 = mask1 and 0x00000002.inv()
        }
        2 -> {
          shortName =
            nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000004.inv()
        }
        3 -> {
          weightType =
            nullableWeightTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000008.inv()
        }
        4 -> {
          goalType =
            nullableGoalTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000010.inv()
        }
        5 -> {
          warmupType =
            nullableWarmupTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000020.inv()
        }
        6 -> {
          muscleType =
            nullableMuscleTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000040.inv()
        }
        7 -> {
          movementType =
            nullableMovementTypeAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000080.inv()
        }
        8 -> {
          category =
            nullableCategoryAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000100.inv()
        }
        9 -> {
          sets =
            nullableListOfSetAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000200.inv()
        }
        10 -> {
          warmupSets =
            nullableListOfSetAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000400.inv()
        }
        11 -> {
          increments =
            nullableWeightAdapter.fromJson(reader)
          mask1 = mask1 and 0x00000800.inv()
        }
        12 -> {
          incrementFrequency =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "incrementFrequency",
              "incrementFrequency",
              reader,
            )
          mask1 = mask1 and 0x00001000.inv()
        }
        13 -> {
          deloadPercentage =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deloadPercentage",
              "deloadPercentage",
              reader,
            )
          mask1 = mask1 and 0x00002000.inv()
        }
        14 -> {
          deloadFrequency =
            nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00004000.inv()
        }
        15 -> {
          youtubeUrl =
            nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0x00008000.inv()
        }
        16 -> {
          usesMadcow =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "usesMadcow",
              "usesMadcow",
              reader,
            )
          mask1 = mask1 and 0x00010000.inv()
        }
        17 -> {
          rampSetIncrement =
            nullableDoubleAdapter.fromJson(reader)
          mask1 = mask1 and 0x00020000.inv()
        }
        18 -> {
          onRamp =
            nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00040000.inv()
        }
        19 -> {
          backOffPercentage =
            nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00080000.inv()
        }
        20 -> {
          madcowBackOffPercentage =
            nullableIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00100000.inv()
        }
        21 -> {
          successTimer =
            nullableListOfIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00200000.inv()
        }
        22 -> {
          failTimer =
            nullableListOfIntAdapter.fromJson(reader)
          mask1 = mask1 and 0x00400000.inv()
        }
        23 -> {
          isDirty =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isDirty",
              "isDirty",
              reader,
            )
          mask1 = mask1 and 0x00800000.inv()
        }
        24 -> {
          isUserDefined =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isUserDefined",
              "isUserDefined",
              reader,
            )
          mask1 = mask1 and 0x01000000.inv()
        }
        else -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    // Clearing all 25 low bits of -1 leaves 0xFE000000, so equality means every key was present.
    // The casts then unbox values the non-null branches have already checked.
    if (mask1 == 0xfe000000.toInt()) {
      // All parameters present, can invoke the canonical constructor directly
      return Exercise(
        id as String,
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
        incrementFrequency as Int,
        deloadPercentage as Int,
        deloadFrequency,
        youtubeUrl,
        usesMadcow as Boolean,
        rampSetIncrement,
        onRamp,
        backOffPercentage,
        madcowBackOffPercentage,
        successTimer,
        failTimer,
        isDirty as Boolean,
        isUserDefined as Boolean,
      )
    }
    // Reached when any key is missing. The Kotlin defaults constructor takes the 25 properties
    // followed by an int mask and a DefaultConstructorMarker, and each set bit in the mask makes
    // it use that property's declared default instead of the passed argument.
    val localConstructor: Constructor<Exercise> =
      this.constructorRef
        ?: Exercise::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Exercise.WeightType::class.java,
          Exercise.GoalType::class.java,
          Exercise.WarmupType::class.java,
          Exercise.MuscleType::class.java,
          Exercise.MovementType::class.java,
          Exercise.Category::class.java,
          List::class.java,
          List::class.java,
          Weight::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaObjectType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Double::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          List::class.java,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    // mask1 is passed unchanged, so bit n set means key n of options was absent. For example, an
    // object holding only id yields 0xFFFFFFFE, and every other property takes its default. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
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
        usesMadcow,
        rampSetIncrement,
        onRamp,
        backOffPercentage,
        madcowBackOffPercentage,
        successTimer,
        failTimer,
        isDirty,
        isUserDefined,
        mask1,
        null,
      )
  }

  /**
   * Writes one JSON object with all 25 keys in the options order. A null Exercise is refused here,
   * so callers that may hold null need the nullSafe wrapper.
   */
  override fun toJson(
    writer: JsonWriter,
    value_: Exercise?,
  ) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    // For nullable properties, whether a null value leaves its key in the output depends on the
    // writer's serializeNulls setting.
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
    writer.name("usesMadcow")
    booleanAdapter.toJson(writer, value_.usesMadcow)
    writer.name("rampSetIncrement")
    nullableDoubleAdapter.toJson(writer, value_.rampSetIncrement)
    writer.name("onRamp")
    nullableIntAdapter.toJson(writer, value_.onRamp)
    writer.name("backOffPercentage")
    nullableIntAdapter.toJson(writer, value_.backOffPercentage)
    writer.name("madcowBackOffPercentage")
    nullableIntAdapter.toJson(writer, value_.madcowBackOffPercentage)
    writer.name("successTimer")
    nullableListOfIntAdapter.toJson(writer, value_.successTimer)
    writer.name("failTimer")
    nullableListOfIntAdapter.toJson(writer, value_.failTimer)
    writer.name("isDirty")
    booleanAdapter.toJson(writer, value_.isDirty)
    writer.name("isUserDefined")
    booleanAdapter.toJson(writer, value_.isUserDefined)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted type; 30 is only the initial capacity of the builder.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Exercise").append(')')
  }
}

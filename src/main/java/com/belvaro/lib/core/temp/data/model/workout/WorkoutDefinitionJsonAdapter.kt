/*
 * Turns a JSON object into a WorkoutDefinition and back. fromJson reads names in any order into
 * local variables. Once the object closes, it checks the three required values and builds the
 * definition from the constructor. It then copies in exercises and isDirty only when they were
 * actually read. toJson writes all six properties in a fixed order through the same delegate
 * adapters.
 */
package com.belvaro.lib.core.temp.data.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Hand-written form of the Moshi codegen adapter for WorkoutDefinition. id, name and exerciseIds
 * are required; an absent exercises or isDirty keeps the constructor default (an empty list and
 * false), while an explicit null exercises stays null.
 */
class WorkoutDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutDefinition>() {
  /**
   * Index order here fixes the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "nickname",
      "exerciseIds", "exercises", "isDirty")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nickname")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "exerciseIds")

  private val nullableListOfExerciseAdapter: JsonAdapter<List<Exercise>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Exercise::class.java), emptySet(),
      "exercises")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDirty")

  /**
   * The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WorkoutDefinition").append(')') }

  public override fun fromJson(reader: JsonReader): WorkoutDefinition {
    var id: String? = null
    var name: String? = null
    var nickname: String? = null
    var exerciseIds: List<String>? = null
    var exercises: List<Exercise>? = null
    // A separate flag is needed because a null exercises can mean two things: never read, or read
    // as JSON null. Only a JSON null may replace the constructor default.
    var exercisesSet = false
    // Nullable so that null means absent. A JSON null for isDirty throws instead, so null never
    // reaches the copy as a read value.
    var isDirty: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required name fails here with unexpectedNull. An absent name gets past
        // the loop and fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> nickname = nullableStringAdapter.fromJson(reader)
        3 -> exerciseIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("exerciseIds", "exerciseIds", reader)
        4 -> {
          exercises = nullableListOfExerciseAdapter.fromJson(reader)
          exercisesSet = true
        }
        5 -> isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirty",
            "isDirty", reader)
        -1 -> {
          // Unknown name, skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","name":"Day A","exerciseIds":[]} gives a null nickname. The copy
    // below then keeps the default empty exercises and a false isDirty.
    val result = WorkoutDefinition(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        nickname = nickname,
        exerciseIds = exerciseIds ?: throw Util.missingProperty("exerciseIds", "exerciseIds",
            reader)
    )
    // Properties with defaults are applied only when present, so absent ones keep the defaults.
    return result.copy(
        exercises = if (exercisesSet) exercises else result.exercises,
        isDirty = isDirty ?: result.isDirty
    )
  }

  /**
   * A null nickname or exercises goes through writer.nullValue(), so whether its key appears
   * depends on the writer's serializeNulls setting. If that key is dropped, a null exercises reads
   * back as the empty default.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkoutDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("exerciseIds")
    listOfStringAdapter.toJson(writer, value_.exerciseIds)
    writer.name("exercises")
    nullableListOfExerciseAdapter.toJson(writer, value_.exercises)
    writer.name("isDirty")
    booleanAdapter.toJson(writer, value_.isDirty)
    writer.endObject()
  }
}

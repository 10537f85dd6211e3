/*
 * Converts RemovedData to and from a JSON object with Moshi. Reading walks the object key by key,
 * matching each name against a fixed options table and handing values to one Int adapter and one
 * shared List<String> adapter. Writing emits all six keys in a fixed order. Both adapters are
 * built once in the constructor and reused on every call.
 */
package com.belvaro.lib.core.temp.data.model.removed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemovedDataJsonAdapter(moshi: Moshi) : JsonAdapter<RemovedData>() {
  /**
   * Each name's position here is the number the when branch in fromJson tests, so reordering or
   * inserting a name must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "removedProgramDefinitions", "removedWorkoutDefinitions", "removedWorkouts", "removedExercises",
      "removedPurchases")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "_id")

  /**
   * A single adapter serves all five list properties, since they share the List<String> type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "removedProgramDefinitions")

  override fun fromJson(reader: JsonReader): RemovedData {
    // Locals start at the data class defaults, so a key absent from the JSON leaves 0 or an empty
    // list instead of failing; for example {"_id":4} yields five empty lists.
    var _id: Int? = 0
    var removedProgramDefinitions: List<String>? = emptyList()
    var removedWorkoutDefinitions: List<String>? = emptyList()
    var removedWorkouts: List<String>? = emptyList()
    var removedExercises: List<String>? = emptyList()
    var removedPurchases: List<String>? = emptyList()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws here rather than falling back to the
        // default, and a repeated key overwrites the earlier value, so the last one wins.
        0 -> _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
        1 -> removedProgramDefinitions = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("removedProgramDefinitions", "removedProgramDefinitions", reader)
        2 -> removedWorkoutDefinitions = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("removedWorkoutDefinitions", "removedWorkoutDefinitions", reader)
        3 -> removedWorkouts = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("removedWorkouts", "removedWorkouts", reader)
        4 -> removedExercises= listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("removedExercises", "removedExercises", reader)
        5 -> removedPurchases= listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("removedPurchases", "removedPurchases", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next loop pass would start on the
          // unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every local is non-null by this point, holding either a parsed value or its starting
    // default.
    return RemovedData(
        _id = _id ?: throw Util.missingProperty("_id", "_id", reader),
        removedProgramDefinitions = removedProgramDefinitions ?: throw
            Util.missingProperty("removedProgramDefinitions", "removedProgramDefinitions", reader),
        removedWorkoutDefinitions = removedWorkoutDefinitions ?: throw
            Util.missingProperty("removedWorkoutDefinitions", "removedWorkoutDefinitions", reader),
         removedWorkouts = removedWorkouts ?: throw
             Util.missingProperty("removedWorkouts", "removedWorkouts", reader),
         removedExercises = removedExercises ?: throw
             Util.missingProperty("removedExercises", "removedExercises", reader),
         removedPurchases = removedPurchases ?: throw
             Util.missingProperty("removedPurchases", "removedPurchases", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemovedData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written, zeros and empty lists included.
    writer.beginObject()
    writer.name("_id")
    intAdapter.toJson(writer, value_._id)
    writer.name("removedProgramDefinitions")
    listOfStringAdapter.toJson(writer, value_.removedProgramDefinitions)
    writer.name("removedWorkoutDefinitions")
    listOfStringAdapter.toJson(writer, value_.removedWorkoutDefinitions)
    writer.name("removedWorkouts")
    listOfStringAdapter.toJson(writer, value_.removedWorkouts)
    writer.name("removedExercises")
    listOfStringAdapter.toJson(writer, value_.removedExercises)
    writer.name("removedPurchases")
    listOfStringAdapter.toJson(writer, value_.removedPurchases)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(RemovedData)": 21 + 11 + 1
   * characters.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("RemovedData")
        .append(')')
  }
}

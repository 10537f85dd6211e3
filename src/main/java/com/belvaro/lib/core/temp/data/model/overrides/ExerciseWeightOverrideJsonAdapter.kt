/*
 * Reads and writes ExerciseWeightOverride as a JSON object keyed "exerciseId" and
 * "weightOverride", passing the id to a Moshi String adapter and the weight to Moshi's Weight
 * adapter. fromJson accepts the keys in any order, so both fields stay null until they are seen,
 * and it builds the object only after endObject. toJson writes the two fields in a fixed order.
 */
package com.belvaro.lib.core.temp.data.model.overrides

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.temp.data.model.base.Weight

class ExerciseWeightOverrideJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseWeightOverride>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exerciseId",
      "weightOverride")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "exerciseId")

  private val weightAdapter: JsonAdapter<Weight> = moshi.adapter<Weight>(Weight::class.java,
      emptySet(), "weightOverride")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExerciseWeightOverride").append(')') }

  public override fun fromJson(reader: JsonReader): ExerciseWeightOverride {
    var exerciseId: String? = null
    var weightOverride: Weight? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for exerciseId, 1 for weightOverride and -1 for any other key. For -1,
      // both the name and the value are skipped so the reader stays aligned.
      when (reader.selectName(options)) {
        0 -> {
            exerciseId = stringAdapter.fromJson(reader)
            if (exerciseId == null) {
                throw Util.unexpectedNull("exerciseId", "exerciseId", reader)
            }
        }
        1 -> {
            weightOverride = weightAdapter.fromJson(reader)
            if (weightOverride == null) {
                throw Util.unexpectedNull("weightOverride", "weightOverride", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"exerciseId": "e1"} ends with weightOverride still null, so missingProperty is
    // thrown and no partial object is built.
    return ExerciseWeightOverride(
        exerciseId = exerciseId ?: throw Util.missingProperty("exerciseId", "exerciseId", reader),
        weightOverride = weightOverride ?: throw Util.missingProperty("weightOverride", "weightOverride", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExerciseWeightOverride?) {
    // Null input is rejected here, so callers who need nullable values must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exerciseId")
    stringAdapter.toJson(writer, value_.exerciseId)
    writer.name("weightOverride")
    weightAdapter.toJson(writer, value_.weightOverride)
    writer.endObject()
  }
}

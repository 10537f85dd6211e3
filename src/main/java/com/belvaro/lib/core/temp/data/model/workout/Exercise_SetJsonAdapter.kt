package com.belvaro.lib.core.temp.data.model.workout

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Hand-written form of the Moshi codegen adapter for Exercise.Set (codegen names it after the
 * nested class with an underscore). Only target is required; weight and result may be null or
 * absent.
 */
class Exercise_SetJsonAdapter(moshi: Moshi) : JsonAdapter<Exercise.Set>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 weight, 1 target, 2 result.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weight", "target", "result")

  private val nullableWeightAdapter: JsonAdapter<Weight?> = moshi.adapter(Weight::class.java,
      emptySet(), "weight")

  /**
   * Target uses the non-null int adapter, so a JSON null for it fails rather than being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "target")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "result")

  /**
   * 34 is the exact length: 21 for the prefix, 12 for "Exercise.Set" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Exercise.Set").append(')') }

  public override fun fromJson(reader: JsonReader): Exercise.Set {
    var weight: Weight? = null
    var target: Int? = null
    var result: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, the value read last wins.
      when (reader.selectName(options)) {
        // An explicit null and an absent weight both leave weight null.
        0 -> weight = nullableWeightAdapter.fromJson(reader)
        1 -> target = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
            reader)
        2 -> result = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing target fails here with missingProperty, while a null one has already failed with
    // unexpectedNull.
    return Exercise.Set(
        weight = weight,
        target = target ?: throw Util.missingProperty("target", "target", reader),
        result = result
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Exercise.Set?) {
    // Null values are never written bare; a nullSafe wrapper stops them before they reach here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written as weight, target, result whatever order the input had.
    writer.beginObject()
    writer.name("weight")
    nullableWeightAdapter.toJson(writer, value_.weight)
    writer.name("target")
    intAdapter.toJson(writer, value_.target)
    writer.name("result")
    nullableIntAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}

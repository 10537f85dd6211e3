/*
 * Converts PlateCount to and from a JSON object with weight and count keys. fromJson accepts the
 * keys in any order and skips unknown ones. It fails on a null or missing value. toJson always
 * writes weight, then count. Each weight goes through whatever Weight adapter the Moshi instance
 * holds.
 */
package com.belvaro.lib.core.temp.data.model.settings

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Hand-written form of the Moshi codegen adapter for PlateCount; weight and count are required.
 */
class PlateCountJsonAdapter(moshi: Moshi) : JsonAdapter<PlateCount>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 is weight, 1 is count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weight", "count")

  /**
   * Looked up once, when the adapter is built, so later changes to the Moshi instance do not
   * affect it.
   */
  private val weightAdapter: JsonAdapter<Weight> = moshi.adapter<Weight>(Weight::class.java, emptySet(),
      "weight")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "count")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PlateCount").append(')') }

  public override fun fromJson(reader: JsonReader): PlateCount {
    var weight: Weight? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once instead of leaving weight null, which would otherwise be
        // reported later as a missing property.
        0 -> weight = weightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight",
            "weight", reader)
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, its last value wins. A key that never appears throws
    // missingProperty.
    return PlateCount(
        weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PlateCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("weight")
    weightAdapter.toJson(writer, value_.weight)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}

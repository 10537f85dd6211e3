/*
 * Converts Length to and from a JSON object with "unit" and "value" keys, handing each field to an
 * adapter obtained from the given Moshi instance. Reading accepts keys in any order and skips
 * unknown keys, but fails if either field is null or missing. Writing always emits unit first,
 * then value.
 */
package com.belvaro.lib.core.temp.data.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LengthJsonAdapter(moshi: Moshi) : JsonAdapter<Length>() {
  /**
   * selectName returns indexes in this order, so in the when below 0 must stay unit and 1 must
   * stay value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unit", "value")

  private val unitAdapter: JsonAdapter<Length.Unit> = moshi.adapter<Length.Unit>(Length.Unit::class.java, emptySet(),
      "unit")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "value")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Length").append(')') }

  public override fun fromJson(reader: JsonReader): Length {
    var unit: Length.Unit? = null
    var value_: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            unit = unitAdapter.fromJson(reader)
            // An explicit JSON null fails here, while a key that never appears is caught after
            // endObject.
            if (unit == null) {
                throw Util.unexpectedNull("unit", "unit", reader)
            }
        }
        1 -> {
            value_ = doubleAdapter.fromJson(reader)
            if (value_ == null) {
                throw Util.unexpectedNull("value__", "value", reader)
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
    // Example: {"value": 2.5, "extra": 1} skips extra, then throws missingProperty for unit.
    return Length(
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Length?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unit")
    unitAdapter.toJson(writer, value_.unit)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}

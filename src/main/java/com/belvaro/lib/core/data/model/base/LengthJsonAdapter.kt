/*
 * Converts Length to and from a JSON object with "unit" and "value" fields, using Moshi's
 * streaming reader and writer. The enum and double adapters are obtained once at construction.
 * fromJson fills two nullable locals, then builds the Length only when both were found.
 */
package com.belvaro.lib.core.data.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LengthJsonAdapter(moshi: Moshi) : JsonAdapter<Length>() {
  /**
   * selectName returns an index into these names, so 0 means unit and 1 means value. This order
   * must match the when branches below.
   */
  private val options = JsonReader.Options.of(
    "unit",
    "value",
  )

  private val unitAdapter: JsonAdapter<Length.Unit> = moshi.adapter(Length.Unit::class.java, emptySet(), "unit")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "value")

  override fun fromJson(reader: JsonReader): Length {
    var unit: Length.Unit? = null
    var value: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key overwrites the earlier one. An explicit
      // JSON null throws immediately, while a missing key throws only after the object closes. For
      // example, {"value":1.5,"unit":"METERS"} yields Length(METERS, 1.5).
      when (reader.selectName(options)) {
        0 -> unit = unitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        1 -> value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Length(
      unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
      value = value ?: throw Util.missingProperty("value__", "value", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: Length?) {
    // Wrapping this adapter with nullSafe() makes Moshi write JSON null instead of reaching this
    // throw.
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

  override fun toString(): String {
    return buildString(28) {
      append("GeneratedJsonAdapter(").append("Length").append(')')
    }
  }
}

package com.belvaro.lib.core.temp.data.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Hand-written form of the Moshi codegen adapter for Weight; both unit and value are required.
 * The unit goes through whatever Weight.Unit adapter the Moshi instance holds, so with
 * WeightUnitMoshiAdapter registered it is written as "kg" or "lb".
 */
class WeightJsonAdapter(moshi: Moshi) : JsonAdapter<Weight>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 is unit, 1 is value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unit", "value")

  private val unitAdapter: JsonAdapter<Weight.Unit> = moshi.adapter<Weight.Unit>(Weight.Unit::class.java, emptySet(),
      "unit")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "value")

  /**
   * 28 is the exact length of "GeneratedJsonAdapter(Weight)" (21 + 6 + 1), so the builder never
   * grows.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Weight").append(')') }

  public override fun fromJson(reader: JsonReader): Weight {
    var unit: Weight.Unit? = null
    var value_: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any name outside options; a repeated name just overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
            unit = unitAdapter.fromJson(reader)
            // An explicit JSON null fails immediately rather than being treated as absent.
            if (unit == null) {
                throw Util.unexpectedNull("unit", "unit", reader)
            }
        }
        1 -> {
            // Any JSON number is read as a Double, so 80 becomes 80.0.
            value_ = doubleAdapter.fromJson(reader)
            if (value_ == null) {
                // Util reports the property name first and the JSON name second.
                throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required checks wait until the whole object is read, since unit and value may arrive in
    // either order.
    reader.endObject()
    return Weight(
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Weight?) {
    // Null is only accepted through nullSafe(); writing null here throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both fields are always written, unit first, though fromJson accepts either order.
    writer.beginObject()
    writer.name("unit")
    unitAdapter.toJson(writer, value_.unit)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}

/*
 * Converts WeightSettings to and from a JSON object with the fields "plates" and "barbellWeight",
 * each handled by a Moshi collection adapter. fromJson records in a bit mask which fields
 * appeared. It uses that mask to choose between the plain constructor and a cached reflective
 * constructor that fills in defaults. toJson writes both fields in order.
 */
package com.belvaro.lib.core.data.model.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.data.model.base.Weight
import java.lang.reflect.Constructor

internal class WeightSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WeightSettings>() {

  private val options = JsonReader.Options.of(
    "plates",
    "barbellWeight",
  )

  private val nullableListOfPlateCountAdapter = moshi.adapter<List<PlateCount>?>(
    Types.newParameterizedType(
        List::class.java,
        PlateCount::class.java,
    ), emptySet(), "plates"
  )

  private val nullableMapOfStringWeightAdapter = moshi.adapter<Map<String, Weight>?>(
    Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Weight::class.java,
    ), emptySet(), "barbellWeight"
  )

  @Volatile
  private var constructorRef: Constructor<WeightSettings>? = null

  override fun fromJson(reader: JsonReader): WeightSettings? {
    var plates: List<PlateCount>? = null
    var barbellWeight: Map<String, Weight>? = null
    // Bit 0x1 tracks plates and 0x2 tracks barbellWeight; a bit is cleared once its field is read,
    // even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            plates = nullableListOfPlateCountAdapter.fromJson(reader)
            mask0 = mask0 and 0x1.inv()
        }
        1 -> {
            barbellWeight = nullableMapOfStringWeightAdapter.fromJson(reader)
            mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both fields are present the mask is ~0x3 and the constructor is called directly.
    if (mask0 == 0x00000003.inv()) {
      @Suppress("UNCHECKED_CAST")
      return WeightSettings(
          plates = plates,
          barbellWeight = barbellWeight,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef
      // With JSON {"plates":null}, mask0 is ~0x1 and bit 0x2 stays set, so the reflective
      // constructor gives barbellWeight its default emptyMap() while plates keeps the explicit
      // null.
      val constructorRef = localConstructorRef ?:
          WeightSettings::class.java.getDeclaredConstructor(List::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return constructorRef.newInstance(
          plates,
          barbellWeight,
          mask0,
          null
      )
    }
  }

  /**
   * A null WeightSettings is rejected here, so callers that need null output must wrap the adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WeightSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plates")
    nullableListOfPlateCountAdapter.toJson(writer, value_.plates)
    writer.name("barbellWeight")
    nullableMapOfStringWeightAdapter.toJson(writer, value_.barbellWeight)
    writer.endObject()
  }

  /**
   * 36 is exactly the length of "GeneratedJsonAdapter(WeightSettings)": 20 + 1 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("WeightSettings").append(')')
  }
}

/*
 * Reads and writes WeightSettings as a JSON object with the keys plates and barbellWeight, passing
 * each value to a list or map adapter taken from Moshi at construction. fromJson tracks which keys
 * appeared in a two-bit mask. If either key is missing, it builds the object through the cached
 * defaults constructor, so the absent property gets its declared default.
 */
package com.belvaro.lib.core.temp.data.model.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class WeightSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeightSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plates", "barbellWeight")

  private val plateListAdapter: JsonAdapter<List<PlateCount>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlateCount::class.java),
      emptySet(), "plates")

  private val barbellWeightMapAdapter: JsonAdapter<Map<String, Weight>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Weight::class.java), emptySet(), "barbellWeight")

  @Volatile
  private var constructorRef: Constructor<WeightSettings>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WeightSettings").append(')')
    }

  override fun fromJson(reader: JsonReader): WeightSettings {
    var plates: List<PlateCount>? = null
    var barbellWeight: Map<String, Weight>? = null
    // Bit 0 stands for plates and bit 1 for barbellWeight; a JSON object with only plates leaves
    // mask0 at 0xfffffffe, so barbellWeight takes its default, while an explicit null for plates
    // stays null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          plates = plateListAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          barbellWeight = barbellWeightMapAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Every field was present: call the constructor directly, else let the defaults constructor fill the gaps
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return WeightSettings(
        plates = plates,
        barbellWeight = barbellWeight
      )
    } else {
      // The signature is the two property types, then the int mask and the marker; it is looked up
      // once and reused from constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WeightSettings> = this.constructorRef ?:
          WeightSettings::class.java.getDeclaredConstructor(List::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(plates, barbellWeight, mask0, null)
    }
  }

  /**
   * Null is rejected here rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: WeightSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, and a null property is passed to its adapter as null.
    writer.beginObject()
    writer.name("plates")
    plateListAdapter.toJson(writer, value_.plates)
    writer.name("barbellWeight")
    barbellWeightMapAdapter.toJson(writer, value_.barbellWeight)
    writer.endObject()
  }
}

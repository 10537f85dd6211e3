/*
 * Converts LegacyLastWeight to and from a JSON object with the names lastWeightKg and
 * lastWeightLb, and uses one nullable Double adapter from the Moshi instance for both values.
 * While reading, a bit mask records which names were present. If both names appear, the data class
 * constructor is called directly. If either is missing, a reflected constructor that takes the
 * mask is looked up once, cached and invoked. Writing emits both names in a fixed order.
 */
package com.belvaro.library.legacy.internal.local.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegacyLastWeightJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyLastWeight>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lastWeightKg", "lastWeightLb")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "lastWeightKg")

  @Volatile
  private var constructorRef: Constructor<LegacyLastWeight>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LegacyLastWeight").append(')')
  }

  override fun fromJson(reader: JsonReader): LegacyLastWeight {
    // Every bit starts set and reading property i clears bit i, so the input {"lastWeightKg":80}
    // leaves the mask at 0xfffffffe.
    var mask0 = -1
    var lastWeightKg: Double? = null
    var lastWeightLb: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastWeightKg = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastWeightLb = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised names and their values are consumed so that the loop stays aligned with
          // the stream.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means every property came from the JSON, so no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return LegacyLastWeight(
        lastWeightKg = lastWeightKg,
        lastWeightLb = lastWeightLb
      )
    }
    // The lookup is stored in the volatile field, so later calls skip the reflection.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      localConstructorRef =
          LegacyLastWeight::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Bits still set in mask0 make the constructor use the declared defaults for those properties,
    // and the trailing null fills the marker parameter.
    return localConstructorRef.newInstance(
      lastWeightKg,
      lastWeightLb,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: LegacyLastWeight?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastWeightKg")
    nullableDoubleAdapter.toJson(writer, value.lastWeightKg)
    writer.name("lastWeightLb")
    nullableDoubleAdapter.toJson(writer, value.lastWeightLb)
    writer.endObject()
  }
}

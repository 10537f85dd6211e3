/*
 * Converts LegacyCustomAssistance to and from a five-key JSON object, using shared Int and String
 * adapters from Moshi. fromJson clears a mask bit for each key it reads. With all keys present it
 * calls the constructor directly; otherwise it calls the defaults constructor cached in
 * constructorRef. Because every default is null, a missing key and an explicit null yield the same
 * object. toJson writes the keys in options order.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegacyCustomAssistanceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegacyCustomAssistance>() {
  /**
   * The position of each name here is the index used in fromJson and its mask bit.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "sets", "reps", "name", "exerciseType")

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Used only for "name"; the other four keys go through nullableIntAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<LegacyCustomAssistance>? = null

  /**
   * 44 = 21 + 22 for the class name + 1.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("LegacyCustomAssistance").append(')')
  }

  override fun fromJson(reader: JsonReader): LegacyCustomAssistance {
    var id: Int? = null
    var sets: Int? = null
    var reps: Int? = null
    var name: String? = null
    var exerciseType: Int? = null
    // Starts at -1 so that only the bits of keys actually read get cleared.
    var mask: Int = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }

        1 -> {
          sets = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }

        2 -> {
          reps = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

        4 -> {
          exerciseType = nullableIntAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"x"} clears only bit 3, giving -9 rather than -32, so the reflective
    // path runs and id, sets, reps and exerciseType get their null defaults.
    if (mask == 0.inv().shl(5)) {
      return LegacyCustomAssistance(
        id = id,
        sets = sets,
        reps = reps,
        name = name,
        exerciseType = exerciseType,
      )
    } else {
      // Looked up with the parameter order of the primary constructor followed by the int mask and
      // the marker type.
      val localConstructor: Constructor<LegacyCustomAssistance> = this.constructorRef ?:
          LegacyCustomAssistance::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(id, sets, reps, name, exerciseType, mask, null)
    }
  }

  /**
   * Writes the keys in a fixed order; a null object throws instead of being written.
   */
  override fun toJson(writer: JsonWriter, value_: LegacyCustomAssistance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)

    writer.name("sets")
    nullableIntAdapter.toJson(writer, value_.sets)

    writer.name("reps")
    nullableIntAdapter.toJson(writer, value_.reps)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)

    writer.name("exerciseType")
    nullableIntAdapter.toJson(writer, value_.exerciseType)

    writer.endObject()
  }
}

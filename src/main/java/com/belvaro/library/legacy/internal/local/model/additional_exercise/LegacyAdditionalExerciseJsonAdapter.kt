/*
 * Converts LegacyAdditionalExercise to and from a five-key JSON object whose "exercise" value is a
 * nested object, parsed and written by the LegacyAdditionalExerciseDetails adapter obtained from
 * Moshi. fromJson tracks the keys it saw in a bit mask. When all five appear, it calls the
 * constructor directly. Otherwise it goes through the reflective defaults constructor cached in
 * constructorRef, which fills in defaults for the missing properties. toJson emits the keys in
 * options order.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegacyAdditionalExerciseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegacyAdditionalExercise>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "exercise", "type",
      "customId", "workoutId")

  /**
   * Shared by id, type, customId and workoutId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val nullableLegacyAdditionalExerciseDetailsAdapter:
      JsonAdapter<LegacyAdditionalExerciseDetails?> =
      moshi.adapter(LegacyAdditionalExerciseDetails::class.java, emptySet(), "exercise")

  @Volatile
  private var constructorRef: Constructor<LegacyAdditionalExercise>? = null

  /**
   * 46 = 21 for "GeneratedJsonAdapter(" + 24 for the class name + 1 for ')'.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("LegacyAdditionalExercise").append(')')
  }

  override fun fromJson(reader: JsonReader): LegacyAdditionalExercise {
    var id: Int? = null
    var exercise: LegacyAdditionalExerciseDetails? = null
    var type: Int? = null
    var customId: Int? = null
    var workoutId: Int? = null
    // Bit 0 is id and bit 4 is workoutId; reading a key, even one whose value is null, clears its
    // bit.
    var mask: Int = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }

        1 -> {
          exercise = nullableLegacyAdditionalExerciseDetailsAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }

        2 -> {
          type = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

        3 -> {
          customId = nullableIntAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

        4 -> {
          workoutId = nullableIntAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 means bits 0–4 are all clear. JSON without "type" keeps bit 2 set (mask -29), which
    // selects the reflective constructor.
    if (mask == 0.inv().shl(5)) {
      return LegacyAdditionalExercise(
        id = id,
        exercise = exercise,
        type = type,
        customId = customId,
        workoutId = workoutId,
      )
    } else {
      // The parameters are the five properties, the int mask and a marker; both the lookup and the
      // cache are skipped once constructorRef is set.
      val localConstructor: Constructor<LegacyAdditionalExercise> = this.constructorRef ?:
          LegacyAdditionalExercise::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          LegacyAdditionalExerciseDetails::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(id, exercise, type, customId, workoutId, mask, null)
    }
  }

  /**
   * Throws on a null object, so wrapping with .nullSafe() is needed where the value may be null.
   */
  override fun toJson(writer: JsonWriter, value_: LegacyAdditionalExercise?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)

    writer.name("exercise")
    nullableLegacyAdditionalExerciseDetailsAdapter.toJson(writer, value_.exercise)

    writer.name("type")
    nullableIntAdapter.toJson(writer, value_.type)

    writer.name("customId")
    nullableIntAdapter.toJson(writer, value_.customId)

    writer.name("workoutId")
    nullableIntAdapter.toJson(writer, value_.workoutId)

    writer.endObject()
  }
}

/*
 * Converts LegacyExercise to and from JSON objects with Moshi. fromJson matches each key against a
 * fixed name table and hands the value to either the weight adapter or a shared Int adapter. It
 * records in a bit mask which of the seven keys appeared. The mask then chooses between the plain
 * constructor and Kotlin's default-argument constructor, which is looked up by reflection once and
 * cached. toJson writes all seven keys in table order, and fromJson skips unknown keys.
 */
package com.belvaro.library.legacy.internal.local.model.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belvaro.library.legacy.internal.local.model.LegacyLastWeight
import java.lang.reflect.Constructor

public class LegacyExerciseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LegacyExercise>() {
  /**
   * The index of each name must match its when branch in fromJson and the mask bit that branch
   * clears: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("weight", "workoutType", "set1",
      "set2", "set3", "set4", "set5")

  private val nullableLegacyLastWeightAdapter: JsonAdapter<LegacyLastWeight?> =
      moshi.adapter(LegacyLastWeight::class.java, emptySet(), "weight")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "workoutType")

  /**
   * Caches the default-argument constructor. Concurrent first calls may each look it up and store
   * it, and whichever one is stored works the same.
   */
  @Volatile
  private var constructorRef: Constructor<LegacyExercise>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LegacyExercise").append(')')
  }

  public override fun fromJson(reader: JsonReader): LegacyExercise {
    var weight: LegacyLastWeight? = null
    var workoutType: Int? = null
    var set1: Int? = null
    var set2: Int? = null
    var set3: Int? = null
    var set4: Int? = null
    var set5: Int? = null
    // Every bit starts set, and each key that is read clears its bit. An explicit JSON null
    // therefore still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          weight = nullableLegacyLastWeightAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          workoutType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          set1 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          set2 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          set3 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          set4 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          set5 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when all seven keys were read, so every argument is known
    // and no defaults are needed.
    if (mask0 == 0xffffff80.toInt()) {
      return LegacyExercise(
        weight = weight,
        workoutType = workoutType,
        set1 = set1,
        set2 = set2,
        set3 = set3,
        set4 = set4,
        set5 = set5
      )
    } else {
      // The parameters are the seven properties, then the Int mask, then the marker. For example,
      // with only weight and set1 present the mask is 0xfffffffa. Its set bits 1, 3, 4, 5 and 6
      // make the constructor use the defaults for workoutType and set2 to set5.
      val localConstructor: Constructor<LegacyExercise> = this.constructorRef ?:
          LegacyExercise::class.java.getDeclaredConstructor(LegacyLastWeight::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(
          weight,
          workoutType,
          set1,
          set2,
          set3,
          set4,
          set5,
          mask0,
          null
      )
    }
  }

  /**
   * Null input is rejected instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: LegacyExercise?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, in name-table order, even when its property is null.
    writer.beginObject()
    writer.name("weight")
    nullableLegacyLastWeightAdapter.toJson(writer, value_.weight)
    writer.name("workoutType")
    nullableIntAdapter.toJson(writer, value_.workoutType)
    writer.name("set1")
    nullableIntAdapter.toJson(writer, value_.set1)
    writer.name("set2")
    nullableIntAdapter.toJson(writer, value_.set2)
    writer.name("set3")
    nullableIntAdapter.toJson(writer, value_.set3)
    writer.name("set4")
    nullableIntAdapter.toJson(writer, value_.set4)
    writer.name("set5")
    nullableIntAdapter.toJson(writer, value_.set5)
    writer.endObject()
  }
}

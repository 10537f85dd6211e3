/*
 * Converts LegacyAdditionalExerciseDetails to and from a nine-key JSON object, handing each value
 * to a nullable adapter obtained from Moshi at construction. fromJson gathers whichever keys
 * appear into locals and records the ones it saw in a bit mask. If all nine keys were seen, it
 * calls the constructor directly. Otherwise it reflectively calls the defaults constructor, cached
 * in constructorRef, so that missing properties take their Kotlin default values. toJson writes
 * the nine names in the same fixed order as the options table.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belvaro.library.legacy.internal.local.model.LegacyLastWeight
import java.lang.reflect.Constructor

class LegacyAdditionalExerciseDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegacyAdditionalExerciseDetails>() {
  /**
   * The order of the keys fixes the index that selectName returns and the bit that index clears in
   * fromJson's mask, so reordering the names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "set1", "set2", "set3", "set4", "set5",
    "weight", "messageDismissed", "basicAssistance", "customAssistance",
  )

  /**
   * One adapter serves set1 through set5 and basicAssistance; the "set1" argument names only the
   * first property that uses it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "set1")

  private val nullableLegacyLastWeightAdapter: JsonAdapter<LegacyLastWeight?> =
    moshi.adapter(LegacyLastWeight::class.java, emptySet(), "weight")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "messageDismissed")

  private val nullableLegacyCustomAssistanceAdapter: JsonAdapter<LegacyCustomAssistance?> =
    moshi.adapter(LegacyCustomAssistance::class.java, emptySet(), "customAssistance")

  @Volatile
  private var constructorRef: Constructor<LegacyAdditionalExerciseDetails>? = null

  /**
   * 53 is the exact length: 21 characters for "GeneratedJsonAdapter(", 31 for the class name and 1
   * for ')'.
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("LegacyAdditionalExerciseDetails").append(')')
  }

  override fun fromJson(reader: JsonReader): LegacyAdditionalExerciseDetails {
    var set1: Int? = null
    var set2: Int? = null
    var set3: Int? = null
    var set4: Int? = null
    var set5: Int? = null
    var weight: LegacyLastWeight? = null
    var messageDismissed: Boolean? = null
    var basicAssistance: Int? = null
    var customAssistance: LegacyCustomAssistance? = null
    // All bits start set, and each key read clears its own bit, so a low bit that is still set
    // marks a missing key; an explicit JSON null still clears its bit.
    var mask: Int = -1
    reader.beginObject()

    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          set1 = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }

        1 -> {
          set2 = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }

        2 -> {
          set3 = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

        3 -> {
          set4 = nullableIntAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

        4 -> {
          set5 = nullableIntAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

        5 -> {
          weight = nullableLegacyLastWeightAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }

        6 -> {
          messageDismissed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }

        7 -> {
          basicAssistance = nullableIntAdapter.fromJson(reader)
          mask = mask and 128.inv()
        }

        8 -> {
          customAssistance = nullableLegacyCustomAssistanceAdapter.fromJson(reader)
          mask = mask and 256.inv()
        }

        -1 -> {
          // Keys not in options are consumed together with their values so that the loop stays
          // aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -512 has only the low nine bits clear. For example, JSON with only set1 and weight leaves
    // bits 1–4 and 6–8 set, so the reflective path runs.
    if (mask == 0.inv().shl(9)) {
      return LegacyAdditionalExerciseDetails(
        set1 = set1,
        set2 = set2,
        set3 = set3,
        set4 = set4,
        set5 = set5,
        weight = weight,
        messageDismissed = messageDismissed,
        basicAssistance = basicAssistance,
        customAssistance = customAssistance,
      )
    } else {
      // The defaults constructor takes the nine values, then the mask as a primitive int, then a
      // marker; each set bit makes it use the default in place of the value passed.
      val localConstructor: Constructor<LegacyAdditionalExerciseDetails> = this.constructorRef ?:
          LegacyAdditionalExerciseDetails::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, LegacyLastWeight::class.java, Boolean::class.javaObjectType,
          Int::class.javaObjectType, LegacyCustomAssistance::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(set1, set2, set3, set4, set5, weight,
          messageDismissed, basicAssistance, customAssistance, mask, null)
    }
  }

  /**
   * Passes every property, null or not, to its adapter; a null object throws instead of being
   * written.
   */
  override fun toJson(writer: JsonWriter, value_: LegacyAdditionalExerciseDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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

    writer.name("weight")
    nullableLegacyLastWeightAdapter.toJson(writer, value_.weight)

    writer.name("messageDismissed")
    nullableBooleanAdapter.toJson(writer, value_.messageDismissed)

    writer.name("basicAssistance")
    nullableIntAdapter.toJson(writer, value_.basicAssistance)

    writer.name("customAssistance")
    nullableLegacyCustomAssistanceAdapter.toJson(writer, value_.customAssistance)

    writer.endObject()
  }
}

/*
 * Converts Settings objects to and from JSON objects with nine named fields, handing each field's
 * value to a Moshi adapter fetched once in the constructor. Reading stores each recognised value
 * in a local and clears that field's bit in a mask. When the object ends, the mask decides whether
 * the plain constructor or a cached reflective default-argument constructor builds the result.
 * Writing emits all nine names in a fixed order.
 */
package com.belvaro.lib.core.data.model.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.base.WorkoutProgram
import java.lang.reflect.Constructor

internal class SettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Settings>() {

  /**
   * The order of names here sets the indexes that selectName returns below, so index 0 is "_id"
   * and index 8 is "isDirty"; reordering this list means renumbering the when branches and their
   * mask bits.
   */
  private val options = JsonReader.Options.of(
    "_id",
    "weightUnit",
    "bodyweightUnit",
    "workoutProgram",
    "scheduledDaysPerWeek",
    "scheduledRestDays",
    "workoutDays",
    "weightSettings",
    "isDirty",
  )

  private val intAdapter = moshi.adapter<Int>(
    Int::class.java, emptySet(), "_id"
  )

  private val nullableUnitAdapter = moshi.adapter<Weight.Unit?>(
    Weight.Unit::class.java, emptySet(), "weightUnit"
  )

  private val nullableWorkoutProgramAdapter = moshi.adapter<WorkoutProgram?>(
    WorkoutProgram::class.java, emptySet(), "workoutProgram"
  )

  private val nullableIntAdapter = moshi.adapter<Int?>(
    Int::class.javaObjectType, emptySet(), "scheduledDaysPerWeek"
  )

  private val nullableListOfWeekdayTypeAdapter = moshi.adapter<List<WeekdayType>?>(
    Types.newParameterizedType(
        List::class.java,
        WeekdayType::class.java,
    ), emptySet(), "workoutDays"
  )

  private val nullableMapOfUnitWeightSettingsAdapter = moshi.adapter<Map<Weight.Unit, WeightSettings>?>(
    Types.newParameterizedType(
        Map::class.java,
        Weight.Unit::class.java,
        WeightSettings::class.java,
    ), emptySet(), "weightSettings"
  )

  private val booleanAdapter = moshi.adapter<Boolean>(
    Boolean::class.java, emptySet(), "isDirty"
  )

  @Volatile
  private var constructorRef: Constructor<Settings>? = null

  override fun fromJson(reader: JsonReader): Settings? {
    // These starting values are only placeholders, since an absent field keeps its mask bit set
    // and the constructor's own default replaces whatever is passed.
    var _id: Int? = 0
    var weightUnit: Weight.Unit? = null
    var bodyweightUnit: Weight.Unit? = null
    var workoutProgram: WorkoutProgram? = null
    var scheduledDaysPerWeek: Int? = null
    var scheduledRestDays: Int? = null
    var workoutDays: List<WeekdayType>? = null
    var weightSettings: Map<Weight.Unit, WeightSettings>? = null
    var isDirty: Boolean? = false
    // -1 has every bit set; bit n (0x1 for _id through 0x100 for isDirty) is cleared when the
    // field at index n is read, so bits still set mark fields missing from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for _id or isDirty throws, while the nullable fields accept null and
            // still clear their bit, so an explicit null replaces the default instead of
            // triggering it.
            _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id",
                reader)
            mask0 = mask0 and 0x1.inv()
        }
        1 -> {
            weightUnit = nullableUnitAdapter.fromJson(reader)
            mask0 = mask0 and 0x2.inv()
        }
        2 -> {
            bodyweightUnit = nullableUnitAdapter.fromJson(reader)
            mask0 = mask0 and 0x4.inv()
        }
        3 -> {
            workoutProgram = nullableWorkoutProgramAdapter.fromJson(reader)
            mask0 = mask0 and 0x8.inv()
        }
        4 -> {
            scheduledDaysPerWeek = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0x10.inv()
        }
        5 -> {
            scheduledRestDays = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0x20.inv()
        }
        6 -> {
            workoutDays = nullableListOfWeekdayTypeAdapter.fromJson(reader)
            mask0 = mask0 and 0x40.inv()
        }
        7 -> {
            weightSettings = nullableMapOfUnitWeightSettingsAdapter.fromJson(reader)
            mask0 = mask0 and 0x80.inv()
        }
        8 -> {
            isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirty",
                "isDirty", reader)
            mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If every field appeared, all nine bits are cleared and mask0 equals ~0x1ff, so the primary
    // constructor is called directly without reflection.
    if (mask0 == 0x000001ff.inv()) {
      @Suppress("UNCHECKED_CAST")
      return Settings(
          _id = _id!!,
          weightUnit = weightUnit,
          bodyweightUnit = bodyweightUnit,
          workoutProgram = workoutProgram,
          scheduledDaysPerWeek = scheduledDaysPerWeek,
          scheduledRestDays = scheduledRestDays,
          workoutDays = workoutDays,
          weightSettings = weightSettings?.toMutableMap(),
          isDirty = isDirty!!,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef
      // The default-argument constructor takes the nine values plus the int mask and a marker; for
      // JSON holding only _id and isDirty, mask0 is ~0x101, leaving bits 0x2 through 0x80 set so
      // those seven parameters take their declared defaults.
      val constructorRef = localConstructorRef ?:
          Settings::class.java.getDeclaredConstructor(Int::class.java, Weight.Unit::class.java,
          Weight.Unit::class.java, WorkoutProgram::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, List::class.java, Map::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return constructorRef.newInstance(
          _id,
          weightUnit,
          bodyweightUnit,
          workoutProgram,
          scheduledDaysPerWeek,
          scheduledRestDays,
          workoutDays,
          weightSettings,
          isDirty,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Settings?) {
    // This adapter cannot write a null Settings, so callers that need null output must wrap it
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as the options list, and whether null values appear in
    // the output is left to the writer.
    writer.beginObject()
    writer.name("_id")
    intAdapter.toJson(writer, value_._id)
    writer.name("weightUnit")
    nullableUnitAdapter.toJson(writer, value_.weightUnit)
    writer.name("bodyweightUnit")
    nullableUnitAdapter.toJson(writer, value_.bodyweightUnit)
    writer.name("workoutProgram")
    nullableWorkoutProgramAdapter.toJson(writer, value_.workoutProgram)
    writer.name("scheduledDaysPerWeek")
    nullableIntAdapter.toJson(writer, value_.scheduledDaysPerWeek)
    writer.name("scheduledRestDays")
    nullableIntAdapter.toJson(writer, value_.scheduledRestDays)
    writer.name("workoutDays")
    nullableListOfWeekdayTypeAdapter.toJson(writer, value_.workoutDays)
    writer.name("weightSettings")
    nullableMapOfUnitWeightSettingsAdapter.toJson(writer, value_.weightSettings)
    writer.name("isDirty")
    booleanAdapter.toJson(writer, value_.isDirty)
    writer.endObject()
  }

  /**
   * A capacity of 30 is exactly the length of "GeneratedJsonAdapter(Settings)": 20 + 1 + 8 + 1
   * characters.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Settings").append(')')
  }
}

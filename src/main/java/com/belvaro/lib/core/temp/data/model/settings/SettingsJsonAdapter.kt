/*
 * Converts Settings to and from a JSON object with Moshi, one key per constructor property. Each
 * value goes through a delegate adapter that is taken from the Moshi instance once, when the
 * adapter is built. fromJson records in a bitmask which keys it read. When any key is missing, it
 * builds the object through Kotlin's defaults constructor, found by reflection on first need and
 * then kept in constructorRef.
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
public class SettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Settings>() {
  /**
   * Order matters: selectName returns an index into this list, and both the branches and the mask
   * bits in fromJson are keyed by that index, so adding or moving a name means updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "weightUnit",
      "bodyweightUnit", "workoutProgram", "scheduledDaysPerWeek", "scheduledRestDays",
      "workoutDays", "weightSettings", "successTimer", "failTimer", "usesIndividualTimers",
      "isDirty")

  /**
   * Int::class.java is the primitive int type, so this adapter serves the non-null _id; the
   * nullable day counts use the boxed type through optionalIntAdapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "_id")

  /**
   * Shared by both unit fields; likewise intListAdapter serves both timers and booleanAdapter both
   * flags.
   */
  private val unitAdapter: JsonAdapter<Weight.Unit?> = moshi.adapter(Weight.Unit::class.java, emptySet(),
      "weightUnit")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "workoutProgram")

  private val optionalIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "scheduledDaysPerWeek")

  private val weekdayListAdapter: JsonAdapter<List<WeekdayType>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WeekdayType::class.java),
      emptySet(), "workoutDays")

  private val weightSettingsMapAdapter: JsonAdapter<Map<Weight.Unit, WeightSettings>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Weight.Unit::class.java,
      WeightSettings::class.java), emptySet(), "weightSettings")

  private val intListAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "successTimer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "usesIndividualTimers")

  /**
   * Filled on the first read that lacks a key; threads that race may each do the lookup before one
   * value is stored.
   */
  @Volatile
  private var constructorRef: Constructor<Settings>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Settings").append(')')
    }

  override fun fromJson(reader: JsonReader): Settings {
    // These starting values only matter when the key is absent, and then the defaults constructor
    // ignores them because the property's mask bit is still set.
    var _id: Int? = 0
    var weightUnit: Weight.Unit? = null
    var bodyweightUnit: Weight.Unit? = null
    var workoutProgram: String? = null
    var scheduledDaysPerWeek: Int? = null
    var scheduledRestDays: Int? = null
    var workoutDays: List<WeekdayType>? = null
    var weightSettings: Map<Weight.Unit, WeightSettings>? = null
    var successTimer: List<Int>? = null
    var failTimer: List<Int>? = null
    var usesIndividualTimers: Boolean? = false
    var isDirty: Boolean? = false
    // All bits start set, and reading the key at index i clears bit i; a JSON object holding only
    // _id and isDirty leaves 0xfffff7fe, whose set bits 1 to 10 mark the properties that take
    // Settings' defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to a default, as it does for both
          // booleans; the other properties accept null and keep it.
          _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A repeated key overwrites the earlier value, and clearing a bit that is already clear
          // changes nothing.
          weightUnit = unitAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bodyweightUnit = unitAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          workoutProgram = stringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          scheduledDaysPerWeek = optionalIntAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          scheduledRestDays = optionalIntAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          workoutDays = weekdayListAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          weightSettings = weightSettingsMapAdapter.fromJson(reader)

          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          successTimer = intListAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          failTimer = intListAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          usesIndividualTimers = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usesIndividualTimers",
              "usesIndividualTimers", reader)

          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isDirty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDirty", "isDirty",
              reader)

          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // Every field was present: call the constructor directly, else let the defaults constructor fill the gaps
    if (mask0 == 0xfffff000.toInt()) {
      // These !! calls cannot fail: _id and both flags start non-null, and their branches throw on
      // null.
      @Suppress("UNCHECKED_CAST")
      return Settings(
        _id = _id!!,
        weightUnit = weightUnit,
        bodyweightUnit = bodyweightUnit,
        workoutProgram = workoutProgram,
        scheduledDaysPerWeek = scheduledDaysPerWeek,
        scheduledRestDays = scheduledRestDays,
        workoutDays = workoutDays,
        weightSettings = weightSettings,
        successTimer = successTimer,
        failTimer = failTimer,
        usesIndividualTimers = usesIndividualTimers!!,
        isDirty = isDirty!!
      )
    } else {
      // The parameter list is the Settings property types in order, then the int mask and the
      // marker, which is the shape of Kotlin's defaults constructor; any change to Settings'
      // properties must be mirrored here.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Settings> = this.constructorRef ?:
          Settings::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Weight.Unit::class.java, Weight.Unit::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, List::class.java, Map::class.java, List::class.java,
          List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
      return localConstructor.newInstance(_id, weightUnit, bodyweightUnit, workoutProgram,
          scheduledDaysPerWeek, scheduledRestDays, workoutDays, weightSettings, successTimer,
          failTimer, usesIndividualTimers, isDirty, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Settings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written whatever its value, in the same order as options.
    writer.beginObject()
    writer.name("_id")
    intAdapter.toJson(writer, value_._id)
    writer.name("weightUnit")
    unitAdapter.toJson(writer, value_.weightUnit)
    writer.name("bodyweightUnit")
    unitAdapter.toJson(writer, value_.bodyweightUnit)
    writer.name("workoutProgram")
    stringAdapter.toJson(writer, value_.workoutProgram)
    writer.name("scheduledDaysPerWeek")
    optionalIntAdapter.toJson(writer, value_.scheduledDaysPerWeek)
    writer.name("scheduledRestDays")
    optionalIntAdapter.toJson(writer, value_.scheduledRestDays)
    writer.name("workoutDays")
    weekdayListAdapter.toJson(writer, value_.workoutDays)
    writer.name("weightSettings")
    weightSettingsMapAdapter.toJson(writer, value_.weightSettings)
    writer.name("successTimer")
    intListAdapter.toJson(writer, value_.successTimer)
    writer.name("failTimer")
    intListAdapter.toJson(writer, value_.failTimer)
    writer.name("usesIndividualTimers")
    booleanAdapter.toJson(writer, value_.usesIndividualTimers)
    writer.name("isDirty")
    booleanAdapter.toJson(writer, value_.isDirty)
    writer.endObject()
  }
}

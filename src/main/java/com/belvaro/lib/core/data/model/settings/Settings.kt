/*
 * Holds the user's training settings, with defaults of program SL5x5 and 3 days per week. Moshi
 * generates the JSON adapter, and Parcel transfer is hand-written. writeToParcel and
 * createFromParcel must handle the fields in exactly the same order. Each nullable field is
 * preceded by an int flag, and lists and maps are also preceded by their size.
 */
package com.belvaro.lib.core.data.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.base.WorkoutProgram

@JsonClass(generateAdapter = true)
data class Settings(
        val _id: Int = 0,
        var weightUnit: Weight.Unit? = null,
        var bodyweightUnit: Weight.Unit? = null,
        var workoutProgram: WorkoutProgram? = WorkoutProgram.SL5x5,
        var scheduledDaysPerWeek: Int? = 3,
        var scheduledRestDays: Int? = null,
        var workoutDays: List<WeekdayType>? = null,
        var weightSettings: MutableMap<Weight.Unit, WeightSettings>? = null,
        var isDirty: Boolean = false
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<Settings> {
    override fun createFromParcel(parcel: Parcel): Settings {
      return Settings(
              parcel.readInt(),
              if (parcel.readInt() == 0) null else Weight.Unit.CREATOR.createFromParcel(parcel),
              if (parcel.readInt() == 0) null else Weight.Unit.CREATOR.createFromParcel(parcel),
              if (parcel.readInt() == 0) null else WorkoutProgram.valueOf(parcel.readString()!!),
              if (parcel.readInt() == 0) null else parcel.readInt(),
              if (parcel.readInt() == 0) null else parcel.readInt(),
              if (parcel.readInt() == 0) null
              else {
                // For example, days [MONDAY, FRIDAY] were written as 1, 2, "MONDAY", "FRIDAY", so
                // this size is 2.
                val size = parcel.readInt()
                val days = ArrayList<WeekdayType>(size)

                for (i in 0 until size) {
                  days.add(WeekdayType.valueOf(parcel.readString()!!))
                }

                days
              },
              if (parcel.readInt() == 0) null
              else {
                val size = parcel.readInt()
                // LinkedHashMap keeps the entries in parcel order. If a unit key repeats, the
                // later value replaces the earlier one.
                val settings = LinkedHashMap<Weight.Unit, WeightSettings>(size)

                for (i in 0 until size) {
                  // Each entry is a unit followed by its WeightSettings, in the same pair order
                  // the writer uses.
                  settings[Weight.Unit.CREATOR.createFromParcel(parcel)] =
                          WeightSettings.CREATOR.createFromParcel(parcel)
                }

                settings
              },
              parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<Settings?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(_id)

    if (weightUnit == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The property is a mutable var, so Kotlin cannot smart-cast it after the null check and the
      // !! is required.
      weightUnit!!.writeToParcel(parcel, flags)
    }

    if (bodyweightUnit == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      bodyweightUnit!!.writeToParcel(parcel, flags)
    }

    if (workoutProgram == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(workoutProgram!!.name)
    }

    if (scheduledDaysPerWeek == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(scheduledDaysPerWeek!!)
    }

    if (scheduledRestDays == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(scheduledRestDays!!)
    }

    if (workoutDays == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(workoutDays!!.size)

      for (day in workoutDays!!) {
        parcel.writeString(day.name)
      }
    }

    if (weightSettings == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(weightSettings!!.size)

      // The map is written in iteration order as unit then settings, which the reader rebuilds
      // pair by pair.
      for ((unit, settingsWrap) in weightSettings!!) {
        unit.writeToParcel(parcel, flags)
        settingsWrap.writeToParcel(parcel, flags)
      }
    }

    // The flag is written as 1 or 0 to match the final read above.
    parcel.writeInt(if (isDirty) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }
}

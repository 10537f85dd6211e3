/*
 * Lets a workout program definition, a schedule plus its workouts, pass through an Android Parcel
 * and be read by Moshi. writeToParcel flattens the fields in declaration order and puts a 0/1
 * presence int before each nullable one. The nested Creator rebuilds the object by reading the
 * same sequence back, so the two must change together. Nested WorkoutDefinition items are written
 * by their own writeToParcel and read by WorkoutDefinition.CREATOR.
 */
package com.belvaro.lib.core.temp.data.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType

/**
 * Moshi code generation pairs this class with ProgramDefinitionJsonAdapter, which applies the
 * constructor defaults below when JSON omits a property.
 */
@JsonClass(generateAdapter = true)
data class ProgramDefinition(
    val id: String,
    val name: String,
    var scheduledDaysPerWeek: Int? = 3,
    var scheduledRestDays: Int? = null,
    var workoutDays: List<WeekdayType>? = null,
    val workoutIds: List<String> = emptyList(),
    val workouts: List<WorkoutDefinition>? = emptyList(),
    val resetToFirstWorkout: Boolean? = null,
    val startDate: Long? = null,
    var isDirty: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        val scheduledDaysPerWeek = scheduledDaysPerWeek
        if (scheduledDaysPerWeek == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scheduledDaysPerWeek)
        }
        val scheduledRestDays = scheduledRestDays
        if (scheduledRestDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scheduledRestDays)
        }
        // Weekdays are stored as a count followed by each enum constant's name, so a two-day list
        // becomes 1, 2, name, name. The Creator maps names back with valueOf, which throws for a
        // name not in WeekdayType.
        val workoutDays = workoutDays
        if (workoutDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(workoutDays.size)
            for (type in workoutDays) {
                parcel.writeString(type.name)
            }
        }
        // workoutIds is non-null, so it needs no presence flag, and writeStringList records its
        // own length.
        parcel.writeStringList(workoutIds)
        val workouts = workouts
        if (workouts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(workouts.size)
            // Each workout is written inline after the count, so WorkoutDefinition.CREATOR must
            // consume exactly these bytes for the fields after it to line up.
            for (definition in workouts) {
                definition.writeToParcel(parcel, flags)
            }
        }
        val resetToFirstWorkout = resetToFirstWorkout
        if (resetToFirstWorkout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes up to two ints: null is (0), false is (1, 0) and true is (1, 1).
            parcel.writeInt(if (resetToFirstWorkout) 1 else 0)
        }
        val startDate = startDate
        if (startDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startDate)
        }
        parcel.writeInt(if (isDirty) 1 else 0)
    }

    /**
     * Kotlin evaluates the named arguments below from top to bottom, which makes them the read
     * order. Reordering them would desynchronise the read from writeToParcel.
     */
    class Creator : Parcelable.Creator<ProgramDefinition> {
        override fun createFromParcel(parcel: Parcel): ProgramDefinition {
            return ProgramDefinition(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                scheduledDaysPerWeek = if (parcel.readInt() == 0) null else parcel.readInt(),
                scheduledRestDays = if (parcel.readInt() == 0) null else parcel.readInt(),
                workoutDays = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<WeekdayType>(size)
                    for (i in 0 until size) {
                        list.add(WeekdayType.valueOf(parcel.readString()!!))
                    }
                    list
                },
                workoutIds = parcel.createStringArrayList()!!,
                workouts = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<WorkoutDefinition>(size)
                    for (i in 0 until size) {
                        list.add(WorkoutDefinition.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                resetToFirstWorkout = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                startDate = if (parcel.readInt() != 0) parcel.readLong() else null,
                isDirty = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProgramDefinition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramDefinition> = Creator()
    }
}

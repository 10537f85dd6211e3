/*
 * Writes itself to a Parcel by hand. Each field is written as a presence flag, 0 or 1, followed by
 * its value when the flag is 1. exactDays is written as a count followed by each weekday's enum
 * name. Creator reads back in exactly the same order, so the writer and the reader must change
 * together. For example, ScheduleData(daysPerWeek = 3) writes 1, 3, 0, 0.
 */
package com.belvaro.app.compose.screen.schedule

import android.os.Parcel
import android.os.Parcelable

import com.belvaro.lib.core.temp.data.model.settings.WeekdayType

/**
 * The schedule of a program as the schedule screen edits it: a number of workouts per week, a
 * number of rest days between workouts, or exact weekdays. The program keeps the same values as
 * scheduledDaysPerWeek, scheduledRestDays and workoutDays.
 */
data class ScheduleData(
    val daysPerWeek: Int? = null,
    val restDays: Int? = null,
    val exactDays: List<WeekdayType>? = null
) : Parcelable {
    /**
     * 0 means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            if (daysPerWeek == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(daysPerWeek)
            }

            if (restDays == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(restDays)
            }

            if (exactDays == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size is written before the names so the reader knows how many strings
                // follow; an empty list writes 1, 0.
                writeInt(exactDays.size)
                exactDays.forEach {
                    // Days are stored by enum name, and reading them back with valueOf throws for
                    // any name that WeekdayType does not declare.
                    writeString(it.name)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<ScheduleData> {
        override fun createFromParcel(source: Parcel): ScheduleData {
            // The reads must follow the write order: first the flag, then the value only when the
            // flag is not 0.
            val daysPerWeek = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }

            val restDays = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }

            val exactDays = if (source.readInt() == 0) {
                null
            } else {
                mutableListOf<WeekdayType>().apply {
                    val size = source.readInt()
                    repeat(size) {
                        // requireNotNull throws IllegalArgumentException if the parcel gives back
                        // a null string.
                        val readType = WeekdayType.valueOf(requireNotNull(source.readString()))
                        add(readType)
                    }
                }
            }
            return ScheduleData(
                daysPerWeek = daysPerWeek,
                restDays = restDays,
                exactDays = exactDays
            )
        }

        override fun newArray(size: Int): Array<ScheduleData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleData> = Creator()

    }
}

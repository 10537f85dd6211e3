package com.belvaro.feat.workout.timer

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the states the workout timer can have.
 *
 * This enum is parcelable so it can be passed in intents.
 */
enum class TimerState : Parcelable {
    /**
     * Written to parcels by name, so renaming a constant breaks values already placed in intents.
     */
    IDLE, RUNNING, FINISHED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the name rather than the ordinal, so reordering constants keeps parcels readable.
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimerState> = object : Parcelable.Creator<TimerState> {
            override fun createFromParcel(parcel: Parcel): TimerState {
                // Throws if the string is null or matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TimerState?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Lists the kinds of timer the service can be asked for, as Parcelable values so they can travel
 * as Intent extras. writeToParcel stores only the constant's name, and CREATOR reads it back with
 * valueOf. A name that matches no constant throws, and a null string fails the non-null assertion.
 */
package com.belvaro.feat.workout.timer

import android.os.Parcel
import android.os.Parcelable

enum class TimerType : Parcelable {
    WARMUP_SET_SUCCESSFUL,
    WORKING_SET_SUCCESSFUL,
    WORKING_SET_FAILED,
    WORKING_SET_COMPLETED,
    WORKING_SET_NOTIFICATION_DONE,
    WORKING_SET_NOTIFICATION_FAILED,
    WARMUP_SET_NOTIFICATION_DONE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimerType> = object : Parcelable.Creator<TimerType> {
            override fun createFromParcel(parcel: Parcel): TimerType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TimerType?> {
                return arrayOfNulls(size)
            }
        }
    }
}

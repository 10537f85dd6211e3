/*
 * Describes a named workout by its id, its name and an ordered list of exercise ids, and writes it
 * to a Parcel as two strings, a string list and an int flag. createFromParcel reads the values
 * back in the same order.
 */
package com.belvaro.lib.core.data.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutDefinition(
        val id: String,
        val name: String,
        val exerciseIds: List<String>,
        var isDirty: Boolean = false
) : Parcelable  {
    companion object CREATOR : Parcelable.Creator<WorkoutDefinition> {
        override fun createFromParcel(parcel: Parcel): WorkoutDefinition = with(parcel) {
            // The arguments are read in parameter order, which must match the write order in
            // writeToParcel.
            WorkoutDefinition(readString(), readString(), createStringArrayList(), readInt() != 0)

        }

        override fun newArray(size: Int): Array<WorkoutDefinition?> = Array(size) { null }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeStringList(exerciseIds)
        // isDirty goes last as 1 or 0; on reading, any nonzero value is taken as true.
        writeInt(if (isDirty) 1 else 0)
    }
}

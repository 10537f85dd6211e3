/*
 * Holds one workout's data and flattens it to and from an Android Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order. Each nullable field except note gets
 * a 0/1 presence int before its value. Nested WorkoutDefinition, Weight and Exercise objects are
 * written by their own writeToParcel and read back by their own CREATOR.
 */
package com.belvaro.lib.core.data.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.data.model.base.Weight

@JsonClass(generateAdapter = true)
data class Workout(
        var id: String = "",
        var start: Long? = null,
        var finish: Long? = null,
        var definition: WorkoutDefinition? = null,
        var note: String? = null,
        var bodyweight: Weight? = null,
        var kilocalories: Int? = null,
        var exercises: List<Exercise>? = null,
        var isDirty: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Workout> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Workout(
                    id = readString(),
                    start = if (readInt() != 0) readLong() else null,
                    finish = if (readInt() != 0) readLong() else null,
                    definition = if (readInt() != 0) WorkoutDefinition.CREATOR.createFromParcel(parcel) else null,
                    note = readString(),
                    bodyweight = if (readInt() != 0) Weight.CREATOR.createFromParcel(parcel) else null,
                    kilocalories = if (readInt() != 0) readInt() else null,
                    exercises = if (readInt() != 0) ArrayList<Exercise>().apply {
                        // The element count written before the list tells how many Exercise
                        // records follow; an empty list round-trips as flag 1 with count 0.
                        repeat(readInt()) {
                            add(Exercise.CREATOR.createFromParcel(parcel))
                        }
                    } else null,
                    isDirty = readInt() != 0
            )
        }

        /**
         * Creates an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<Workout?> = Array(size) { null }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        // With start null and finish 5, the parcel holds 0, then 1 followed by 5; on reading, a 0
        // skips the value read entirely.
        start?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
        finish?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
        definition?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
        // writeString handles null itself, so note needs no presence flag, unlike the other
        // nullable fields.
        writeString(note)
        bodyweight?.let { writeInt(1); it.writeToParcel(out, flags) } ?: writeInt(0)
        kilocalories?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        exercises?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach{ x -> x.writeToParcel(out, flags)}
        } ?: writeInt(0)
        // The boolean is stored as an int, and the reader treats any nonzero value as true.
        writeInt(if (isDirty) 1 else 0)
    }
}

/*
 * Workout is a data model for one workout session. Moshi generates its JSON adapter, and it also
 * implements Android Parcelable by hand. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so any field added, removed or
 * reordered in one must be changed identically in the other. The nested definition, bodyweight and
 * exercises are written by their own writeToParcel and read by their own CREATOR.
 */
package com.belvaro.lib.core.temp.data.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Weight

@JsonClass(generateAdapter = true)
data class Workout(
    var id: String = "",
    var start: Long? = null,
    var finish: Long? = null,
    var definition: WorkoutDefinition? = null,
    var note: String? = null,
    var bodyweight: Weight? = null,
    var sourceProgram: String? = null,
    var kilocalories: Int? = null,
    var exercises: List<Exercise>? = null,
    var isDirty: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is non-null here, but on read it is taken with readString()!!, so a parcel with a
        // null at this position throws.
        dest.writeString(id)
        // A local copy is needed because a var property cannot be smart-cast to non-null after the
        // null check.
        val start = start
        if (start == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(start)
        }
        val finish = finish
        if (finish == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(finish)
        }
        val definition = definition
        if (definition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The definition writes its fields inline rather than through writeParcelable, so the
            // reader must call WorkoutDefinition.CREATOR at exactly this position.
            definition.writeToParcel(dest, flags)
        }
        // No presence flag is needed for strings, because writeString already encodes null and
        // readString returns it.
        dest.writeString(note)
        val bodyweight = bodyweight
        if (bodyweight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bodyweight.writeToParcel(dest, flags)
        }
        dest.writeString(sourceProgram)
        val kilocalories = kilocalories
        if (kilocalories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(kilocalories)
        }
        val exercises = exercises
        if (exercises == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the elements. With two exercises the parcel holds 1, then 2,
            // then each exercise's own fields in turn.
            dest.writeInt(exercises.size)
            for (exercise in exercises) {
                exercise.writeToParcel(dest, flags)
            }
        }
        // On read, any nonzero int becomes true.
        dest.writeInt(if (isDirty) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Workout> = object : Parcelable.Creator<Workout> {
            override fun createFromParcel(parcel: Parcel): Workout {
                // Reads must follow the write order exactly: id, start, finish, definition, note,
                // bodyweight, sourceProgram, kilocalories, exercises, isDirty. A mismatch shifts
                // every later read.
                return Workout(
                    id = parcel.readString()!!,
                    start = if (parcel.readInt() == 0) null else parcel.readLong(),
                    finish = if (parcel.readInt() == 0) null else parcel.readLong(),
                    definition = if (parcel.readInt() == 0) null else WorkoutDefinition.CREATOR.createFromParcel(parcel),
                    note = parcel.readString(),
                    bodyweight = if (parcel.readInt() == 0) null else Weight.CREATOR.createFromParcel(parcel),
                    sourceProgram = parcel.readString(),
                    kilocalories = if (parcel.readInt() == 0) null else parcel.readInt(),
                    exercises = if (parcel.readInt() == 0) null else {
                        // The element count written before the exercises is used as the initial
                        // capacity of the list.
                        val size = parcel.readInt()
                        val list = ArrayList<Exercise>(size)
                        for (i in 0 until size) {
                            list.add(Exercise.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    isDirty = parcel.readInt() != 0
                )
            }

            // Returns an array of nulls for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<Workout?> {
                return arrayOfNulls(size)
            }
        }
    }
}

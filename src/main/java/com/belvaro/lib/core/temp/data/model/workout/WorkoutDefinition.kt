/*
 * WorkoutDefinition holds an id, a name, an optional nickname, a list of exercise ids and an
 * optional list of full Exercise objects. It is Moshi-serializable and hand-parcelled.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order. Workout embeds this
 * class by calling its writeToParcel and CREATOR directly, so its layout is also part of Workout's
 * parcel.
 */
package com.belvaro.lib.core.temp.data.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutDefinition(
    val id: String,
    val name: String,
    val nickname: String?,
    val exerciseIds: List<String>,
    val exercises: List<Exercise>? = listOf(),
    var isDirty: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(nickname)
        // This is read back with createStringArrayList()!!, because exerciseIds is non-null.
        dest.writeStringList(exerciseIds)
        // Exercises are preceded by a 0/1 presence flag.
        val exercises = exercises
        // exercises defaults to an empty list, so an unset value writes flag 1 and size 0. Only an
        // explicit null writes flag 0.
        if (exercises == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(exercises.size)
            for (exercise in exercises) {
                exercise.writeToParcel(dest, flags)
            }
        }
        // isDirty is written last, after any exercises, and is read as true for any nonzero value.
        dest.writeInt(if (isDirty) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutDefinition> = object : Parcelable.Creator<WorkoutDefinition> {
            override fun createFromParcel(parcel: Parcel): WorkoutDefinition {
                // Reads follow the write order: id, name, nickname, exerciseIds, exercises,
                // isDirty.
                return WorkoutDefinition(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    nickname = parcel.readString(),
                    exerciseIds = parcel.createStringArrayList()!!,
                    exercises = if (parcel.readInt() == 0) null else {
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

            override fun newArray(size: Int): Array<WorkoutDefinition?> {
                return arrayOfNulls(size)
            }
        }
    }
}

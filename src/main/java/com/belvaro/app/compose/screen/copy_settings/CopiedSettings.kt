/*
 * Moves a copied Exercise, a set of CopiedValue constants and a map of string keys to string lists
 * through a Parcel. writeToParcel writes the exercise, then a count and names, then a count and
 * key/list pairs, and CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.belvaro.app.compose.screen.copy_settings

import android.os.Parcel
import android.os.Parcelable
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import java.util.LinkedHashMap
import java.util.LinkedHashSet

data class CopiedSettings(
    val copiedExercise: Exercise,
    val copiedValues: Set<CopiedValue>,
    val exercisesAppliedTo: Map<String, List<String>>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(copiedExercise, flags)

        // The count tells the reader how many names follow; an empty set writes only zero.
        dest.writeInt(copiedValues.size)
        copiedValues.forEach { value ->
            dest.writeString(value.name)
        }

        dest.writeInt(exercisesAppliedTo.size)
        exercisesAppliedTo.forEach { entry ->
            dest.writeString(entry.key)
            dest.writeStringList(entry.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<CopiedSettings> {
        override fun createFromParcel(parcel: Parcel): CopiedSettings {
            val exercise = parcel.readParcelable<Exercise>(CopiedSettings::class.java.classLoader)

            val valueSetSize = parcel.readInt()
            // Insertion-ordered, so values return in the order written.
            val valueSet = LinkedHashSet<CopiedValue>(valueSetSize)
            repeat(valueSetSize) {
                // valueOf throws for a name matching no constant, and !! throws on a null string.
                val value = CopiedValue.valueOf(parcel.readString()!!)
                valueSet.add(value)
            }

            val exercisesAppliedToSize = parcel.readInt()
            // Insertion order keeps entries in the written order.
            val exercisesAppliedTo = LinkedHashMap<String?, List<String>?>(exercisesAppliedToSize)
            repeat(exercisesAppliedToSize) {
                val key = parcel.readString()
                val value = parcel.createStringArrayList()
                exercisesAppliedTo[key] = value
            }

            // Entries are stored exactly as read from the parcel, without null checks
            @Suppress("UNCHECKED_CAST")
            return CopiedSettings(exercise!!, valueSet, exercisesAppliedTo as Map<String, List<String>>)
        }

        override fun newArray(size: Int): Array<CopiedSettings?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one exercise with its sets, warm-up sets, progression settings and rest timers, and
 * carries it through a Parcel. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them, so the two must change together. A nullable value is written as a 0/1
 * flag followed by the value. A list is written as a flag, a size and then its items. Set nests
 * inside and uses the same flag scheme, and Weight is parcelled through its own writeToParcel and
 * CREATOR.
 */
package com.belvaro.lib.core.temp.data.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Moshi generates the JSON adapter for this class, and Parcelable covers passing it through a
 * Bundle or Intent. The two formats are independent, so a new field needs handling in both the
 * constructor and writeToParcel. The order of the 25 constructor properties is fixed by
 * ExerciseJsonAdapter and ExerciseDao_Impl, which call the constructor positionally.
 */
@JsonClass(generateAdapter = true)
data class Exercise(
    var id: String = "",
    var name: String? = null,
    var shortName: String? = null,
    var weightType: WeightType? = null,
    var goalType: GoalType? = null,
    var warmupType: WarmupType? = null,
    var muscleType: MuscleType? = null,
    var movementType: MovementType? = null,
    var category: Category? = null,
    var sets: List<Set>? = null,
    var warmupSets: List<Set>? = null,
    var increments: Weight? = null,
    var incrementFrequency: Int = 1,
    var deloadPercentage: Int = 10,
    // Read-only, so callers can smart-cast it after a null check.
    val deloadFrequency: Int? = 3,
    var youtubeUrl: String? = null,
    var usesMadcow: Boolean = false,
    var rampSetIncrement: Double? = null,
    var onRamp: Int? = null,
    var backOffPercentage: Int? = null,
    var madcowBackOffPercentage: Int? = null,
    var successTimer: List<Int>? = null,
    var failTimer: List<Int>? = null,
    var isDirty: Boolean = false,
    var isUserDefined: Boolean = false
) : Parcelable {
    /**
     * Reads all 25 values positionally. Enums come back by name through valueOf, which throws on a
     * name that no constant has. id is read with !!, so a null there fails here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else WeightType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else GoalType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else WarmupType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else MuscleType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else MovementType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else Category.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else mutableListOf<Set>().apply {
            // The range bound is evaluated once, giving the item count written before the items.
            // For example, flag 1 and size 3 are followed by three Set records.
            for (i in 0 until parcel.readInt()) {
                add(Set.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else mutableListOf<Set>().apply {
            // Uses the same layout as sets and is read second, because warmupSets is written
            // second.
            for (i in 0 until parcel.readInt()) {
                add(Set.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else Weight.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else readIntList(parcel),
        if (parcel.readInt() == 0) null else readIntList(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Every nullable value is either a lone 0 or a 1 followed by the value, so the reader can tell
     * null apart from a real 0. Plain strings are written directly, because Parcel strings carry
     * null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(shortName)
        if (weightType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The var properties cannot be smart-cast after the null check, hence !! here and in
            // the branches below.
            parcel.writeString(weightType!!.name)
        }
        if (goalType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(goalType!!.name)
        }
        if (warmupType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(warmupType!!.name)
        }
        if (muscleType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(muscleType!!.name)
        }
        if (movementType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(movementType!!.name)
        }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(category!!.name)
        }
        if (sets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing the size before the items tells the reader how many Set records follow.
            parcel.writeInt(sets!!.size)
            sets!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (warmupSets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(warmupSets!!.size)
            warmupSets!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (increments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Weight writes its unit name and then its value, which
            // Weight.CREATOR.createFromParcel reads back in the same order.
            increments!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(incrementFrequency)
        parcel.writeInt(deloadPercentage)
        // The default is 3, so this writes a lone 0 only when null was passed explicitly.
        if (deloadFrequency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deloadFrequency!!)
        }
        parcel.writeString(youtubeUrl)
        // A boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (usesMadcow) 1 else 0)
        if (rampSetIncrement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(rampSetIncrement!!)
        }
        // The remaining values go through the helpers, which produce the same flag layout as the
        // inline branches above.
        writeNullableInt(parcel, onRamp)
        writeNullableInt(parcel, backOffPercentage)
        writeNullableInt(parcel, madcowBackOffPercentage)
        writeNullableIntList(parcel, successTimer)
        writeNullableIntList(parcel, failTimer)
        parcel.writeInt(if (isDirty) 1 else 0)
        parcel.writeInt(if (isUserDefined) 1 else 0)
    }

    /**
     * Writes the layout that the reader's "readInt() == 0 ? null : readInt()" expects. For
     * example, null gives [0] and 5 gives [1, 5].
     */
    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    /**
     * A list is written as a presence flag, its size and then its items; readIntList reads the
     * size and items back.
     */
    private fun writeNullableIntList(parcel: Parcel, value: List<Int>?) {
        // For example, listOf(30, 60) becomes [1, 2, 30, 60]. An empty list becomes [1, 0], which
        // stays distinct from null's [0].
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value.size)
            value.forEach { parcel.writeInt(it) }
        }
    }

    /**
     * No file descriptors are written, so there are no content flags to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * These enums are parcelled by constant name and read back with valueOf, so renaming a
     * constant breaks reading a parcel written under the old name.
     */
    enum class WeightType {
        BODYWEIGHT, BARBELL, DUMBBELL, MACHINE, OTHER
    }

    enum class GoalType {
        TIME, WEIGHT
    }

    enum class WarmupType {
        BODYWEIGHT, BAR_MAIN, BAR_PULL, DUMBBELL, MACHINE, BAR_ISO
    }

    enum class MuscleType {
        ARMS, BACK, CHEST, LEGS, SHOULDERS, ABS, OTHER
    }

    enum class MovementType {
        MISC, HORIZONTAL_PULL, HORIZONTAL_PUSH, VERTICAL_PULL, VERTICAL_PUSH, HIP_HINGE, SQUAT
    }

    enum class Category {
        SITUP, BARBELL_CURL, BARBELL_ROW, DEADLIFT, SQUAT, PULLUP, BENCH_PRESS, OH_PRESS
    }

    /**
     * One set: a null weight and a null result are both allowed, while target is always required.
     */
    @JsonClass(generateAdapter = true)
    data class Set(var weight: Weight? = null, var target: Int, var result: Int? = null) :
        Parcelable {
        /**
         * Reads the weight flag and Weight, then target, then the result flag and value, in the
         * order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Weight.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (weight == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                weight!!.writeToParcel(parcel, flags)
            }
            parcel.writeInt(target)
            if (result == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(result!!)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Exercise's Parcel constructor calls Set.createFromParcel through this companion, so the
         * companion keeps the CREATOR name that Android also looks up.
         */
        companion object CREATOR : Parcelable.Creator<Set> {
            override fun createFromParcel(parcel: Parcel): Set {
                return Set(parcel)
            }

            override fun newArray(size: Int): Array<Set?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Exercise> {
        override fun createFromParcel(parcel: Parcel): Exercise {
            return Exercise(parcel)
        }

        /**
         * This lives in the companion because the Parcel constructor calls it while delegating to
         * the primary constructor, before instance members can be used.
         */
        private fun readIntList(parcel: Parcel): List<Int> {
            val size = parcel.readInt()
            // List(size) runs the lambda in index order, so items come back in the order they were
            // written. A size of 0 gives an empty list.
            return List(size) { parcel.readInt() }
        }

        override fun newArray(size: Int): Array<Exercise?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a user's preferences as a mutable data model built on BaseModel, with a default for every
 * field so a new instance can be used directly. Fields that are not plain values go through the
 * converters in __converters: the weight unit as an enum, sets/reps modes as a string-to-enum map,
 * and weight settings keyed by unit. Callers read and write an exercise's mode through
 * getSetsRepsMode and setSetsRepsMode, which fall back to a default when no entry is stored.
 * checkAssistanceMap puts back the routine A and B entries of assistance when they are missing.
 */
package com.belvaro.app.user.entities

import com.belvaro.app.firebase.entities.RoutineType
import com.belvaro.app.firebase.entities.SetsRepsMode
import com.belvaro.app.model.ExerciseType
import com.belvaro.common.entities.WeightUnit
import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.Converter
import com.belvaro.common.firebase.EnumConverter
import com.belvaro.common.firebase.IdentityConverter
import com.belvaro.common.firebase.MapConverter
import com.belvaro.common.firebase.ModelConverter
import com.belvaro.common.firebase.ObjectConverter

import kotlin.reflect.KMutableProperty1

/**
 * The defaults give assistance an empty map for routines A and B, and give weightSettings one
 * WeightSettings each for KG and LB, so a new instance finds an entry under each of those keys.
 */
data class UserSettings(
        var weightUnit: WeightUnit = WeightUnit.getDefault(),
        var notificationsEnabled: Boolean = true,
        var timerEnabled: Boolean = true,
        var workoutProgram: String = "SL5x5",
        var autoIncrementsEnabled: Boolean = true,
        var googleFitEnabled: Boolean = false,
        var appleHealthEnabled: Boolean = false,
        var assistance: MutableMap<String, MutableMap<String, Boolean>> = hashMapOf(
                RoutineType.A.firebaseName() to HashMap(),
                RoutineType.B.firebaseName() to HashMap()),
        var setsRepsMode: MutableMap<String, SetsRepsMode> = HashMap(),
        var weightSettings: MutableMap<WeightUnit, WeightSettings> = hashMapOf(
                WeightUnit.KG to WeightSettings(),
                WeightUnit.LB to WeightSettings())
) : BaseModel() {

    // Converters applied to these properties when the model is (de)serialized
    override val __converters: Map<KMutableProperty1<UserSettings, out Any>, Converter<out Any, out Any>> = mapOf(
            UserSettings::weightUnit to EnumConverter(WeightUnit::class),
            UserSettings::setsRepsMode to MapConverter(IdentityConverter<String>(), EnumConverter(SetsRepsMode::class)),
            UserSettings::weightSettings to MapConverter(EnumConverter(WeightUnit::class), ObjectConverter(WeightSettings::class))
    )

    /**
     * Call this after assistance has been replaced as a whole, since the new map may lack the A or
     * B key. It adds an empty map only for a missing key and leaves existing entries as they are.
     */
    fun checkAssistanceMap() {
        if (!assistance.containsKey(RoutineType.A.firebaseName())) {
            assistance[RoutineType.A.firebaseName()] = HashMap()
        }
        if (!assistance.containsKey(RoutineType.B.firebaseName())) {
            assistance[RoutineType.B.firebaseName()] = HashMap()
        }
    }

    /**
     * True only for KG; any other unit, LB included, gives false.
     */
    val isKg: Boolean
        get() = weightUnit == WeightUnit.KG

    /**
     * A stored mode always wins. With no entry, the deadlift id gets SL1x5 and every other id gets
     * SL5x5. The default is returned but not stored.
     */
    fun getSetsRepsMode(exerciseId: String) = setsRepsMode[exerciseId] ?: if (exerciseId == ExerciseType.DEADLIFT.firebaseId()) SetsRepsMode.SL1x5 else SetsRepsMode.SL5x5

    /**
     * Returns the mode previously stored for the id, or null if there was none.
     */
    fun setSetsRepsMode(exerciseId: String, mode: SetsRepsMode) = setsRepsMode.put(exerciseId, mode)

    /**
     * Combines the same ten fields that equals compares, multiplying by 31 at each step, so equal
     * settings hash alike; each boolean adds 1 or 0. __converters is left out of both methods.
     */
    override fun hashCode(): Int {
        var result = weightUnit.hashCode()
        result = 31 * result + (if (notificationsEnabled) 1 else 0)
        result = 31 * result + (if (timerEnabled) 1 else 0)
        result = 31 * result + workoutProgram.hashCode()
        result = 31 * result + (if (autoIncrementsEnabled) 1 else 0)
        result = 31 * result + (if (googleFitEnabled) 1 else 0)
        result = 31 * result + (if (appleHealthEnabled) 1 else 0)
        result = 31 * result + assistance.hashCode()
        result = 31 * result + setsRepsMode.hashCode()
        result = 31 * result + weightSettings.hashCode()
        return result
    }

    /**
     * Checks the same fields as hashCode, by value, with maps compared entry by entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettings) return false

        return weightUnit == other.weightUnit &&
               notificationsEnabled == other.notificationsEnabled &&
               timerEnabled == other.timerEnabled &&
               workoutProgram == other.workoutProgram &&
               autoIncrementsEnabled == other.autoIncrementsEnabled &&
               googleFitEnabled == other.googleFitEnabled &&
               appleHealthEnabled == other.appleHealthEnabled &&
               assistance == other.assistance &&
               setsRepsMode == other.setsRepsMode &&
               weightSettings == other.weightSettings
    }

    /**
     * Prints only the weight unit, so settings that differ in other fields print the same.
     */
    override fun toString() = "UserSettings: $weightUnit"
}

/*
 * Reads micro-loading increments from legacy preferences. Main and arm exercises are mapped to
 * fixed preference keys, whose JSON value is a weight map holding "incrementKg" and "incrementLb".
 * Assistance exercises use a key built from the exercise name, with a map keyed by unit name. When
 * micro-loading is disabled, each lookup returns 0.0; null means no stored value was found.
 */
package com.belvaro.app.migration

import com.belvaro.app.BelvaroApplication
import com.belvaro.app.model.ArmExercise
import com.belvaro.app.model.BasicAssistanceExercise
import com.belvaro.app.model.ExerciseType
import com.belvaro.app.utils.UtilityMethods
import com.belvaro.common.entities.WeightUnit

object OldIncrementsSettings {
    private const val microEnabledKey = "microEnabled1"

    private const val dipsIncrementKey = "microDipsIncrement"
    private const val pullupsIncrementKey = "microPullupsIncrement"
    private const val rowIncrementKey = "microRowIncrement"
    private const val benchIncrementKey = "microBenchIncrement"
    private const val overheadPressIncrementKey = "microOHPressIncrement"
    private const val squatIncrementKey = "microSquatIncrement"
    private const val deadliftIncrementKey = "microDeadliftIncrement"

    fun getExerciseIncrement(exerciseType: ExerciseType, isKg: Boolean): Double? {
        val increment = getIncrementKey(exerciseType)
        return getIncrementFromSettings(increment, isKg)
    }

    fun getArmExerciseIncrement(armExercise: ArmExercise, isKg: Boolean): Double? {
        val increment = getArmIncrementKey(armExercise)
        return getIncrementFromSettings(increment, isKg)
    }

    fun getAssistanceIncrement(exercise: BasicAssistanceExercise, unit: WeightUnit): Double? {
        // The disabled check comes before hasIncrements, so a disabled setting gives 0.0 even for
        // exercises without increments.
        if (!isMicroEnabled()) {
            return 0.0
        }
        if (exercise.hasIncrements()) {
            val key = getAssistanceIncrementKey(exercise)
            val settings = BelvaroApplication.getPreferences()
            if (settings.contains(key)) {
                val map = UtilityMethods.parseWeightMap(settings.getString(key, null))
                if (map != null && map.containsKey(unit.name)) {
                    // Looks up the entry by the enum name, for example "KG".
                    return map[unit.name]
                }
            }
        }
        return null
    }

    private fun getIncrementFromSettings(key: String, isKg: Boolean): Double? {
        if (!isMicroEnabled()) {
            return 0.0
        }
        val settings = BelvaroApplication.getPreferences()
        if (settings.contains(key)) {
            val map = UtilityMethods.parseWeightMap(settings.getString(key, null))
            // One stored map holds both units, and isKg picks which entry is read.
            val weightKey = if (isKg) "incrementKg" else "incrementLb"
            if (map != null && map.containsKey(weightKey)) {
                return map[weightKey]!!
            }
        }
        return null
    }

    fun isMicroEnabled(): Boolean {
        val settings = BelvaroApplication.getPreferences()
        // An absent preference counts as enabled.
        return settings.getBoolean(microEnabledKey, true)
    }

    private fun getAssistanceIncrementKey(exercise: BasicAssistanceExercise): String {
        // For an exercise named X, the key is "SETTING_X_INCREMENT".
        return "SETTING_${exercise.name}_INCREMENT"
    }

    private fun getArmIncrementKey(exercise: ArmExercise): String {
        return when (exercise) {
            // Chin-ups read the pull-ups key.
            ArmExercise.CHINUPS -> pullupsIncrementKey
            ArmExercise.DIPS -> dipsIncrementKey
        }
    }

    private fun getIncrementKey(type: ExerciseType): String {
        return when (type) {
            ExerciseType.SQUAT -> squatIncrementKey
            ExerciseType.BENCH_PRESS -> benchIncrementKey
            ExerciseType.OVERHEAD_PRESS -> overheadPressIncrementKey
            ExerciseType.DEADLIFT -> deadliftIncrementKey
            ExerciseType.BARBELL_ROW -> rowIncrementKey
        }
    }
}

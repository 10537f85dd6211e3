/*
 * Reads bar weights kept by an older settings layout, where each unit has a JSON weight map in the
 * app's shared preferences, keyed per exercise. An exercise lookup first moves any single legacy
 * bar weight into such a map, then reads the map. An assistance lookup reads its own map directly
 * and skips that step. Each lookup returns null when the preference, the map entry or a usable
 * exercise key is missing.
 */
package com.belvaro.app.migration

import android.content.SharedPreferences
import com.belvaro.app.BelvaroApplication
import com.belvaro.app.model.AssistanceExercise
import com.belvaro.app.model.BasicAssistanceExercise
import com.belvaro.app.model.CustomAssistanceExercise
import com.belvaro.app.model.ExerciseType
import com.belvaro.app.utils.UtilityMethods

object OldBarWeights {
    private const val barWeightKey = "PREFERENCE_BAR_WEIGHT"
    private const val barWeightLbKey = "PREFERENCE_BAR_WEIGHT_LB"
    private const val exercisesBarWeightKgKey = "PREFERENCE_EXERCISES_BAR_WEIGHT_KG"
    private const val exercisesBarWeightLbKey = "PREFERENCE_EXERCISES_BAR_WEIGHT_LB"
    private const val assistanceBarWeightKgKey = "PREFERENCE_ASSISTANCE_BAR_WEIGHT_KG"
    private const val assistanceBarWeightLbKey = "PREFERENCE_ASSISTANCE_BAR_WEIGHT_LB"

    fun getExerciseBarWeight(exerciseType: ExerciseType, isKg: Boolean): Double? {
        val settings = BelvaroApplication.getPreferences()
        // The migration uses the unit from OldSettings.isMetric(), not isKg. Asking for the other
        // unit leaves that unit's legacy key in place.
        migrateBarWeight(settings)

        val key = if (isKg) exercisesBarWeightKgKey else exercisesBarWeightLbKey
        if (settings.contains(key)) {
            val map = UtilityMethods.parseWeightMap(settings.getString(key, null))
            // Map keys are ExerciseType.toString() values, the same keys createBarWeightMap
            // writes.
            if (map.containsKey(exerciseType.toString())) {
                return map[exerciseType.toString()]
            }
        }
        return null
    }

    fun getAssistanceBarWeight(assistanceExercise: AssistanceExercise, isKg: Boolean): Double? {
        val settings = BelvaroApplication.getPreferences()

        val key = if (isKg) assistanceBarWeightKgKey else assistanceBarWeightLbKey
        if (settings.contains(key)) {
            val map = UtilityMethods.parseWeightMap(settings.getString(key, null))
            // A basic exercise is keyed by its name and a custom one by "CUSTOM_" plus its id. Any
            // other subtype yields null and thus a null result.
            val exerciseKey = getAssistanceExerciseKey(assistanceExercise)
            if (exerciseKey != null) {
                if (map.containsKey(exerciseKey)) {
                    return map[exerciseKey]
                }
            }
        }
        return null
    }

    // Moves the single legacy bar weight into a per-exercise map and drops the old key.
    private fun migrateBarWeight(settings: SharedPreferences, isKg: Boolean = OldSettings.isMetric()) {
        val key = if (isKg) barWeightKey else barWeightLbKey

        if (settings.contains(key)) {
            val defaultBarWeight = if (isKg) {
                20
            } else {
                45
            }

            // contains() was checked just above, so the 20 kg or 45 lb default is only a fallback
            // and not the normal result.
            val barWeight = settings.getFloat(key, defaultBarWeight.toFloat()).toDouble()
            val json = UtilityMethods.weightMapToJson(createBarWeightMap(barWeight))

            // The map is written and the old key removed in one edit. After this, contains(key) is
            // false and later calls skip the migration. Any existing map under the target key is
            // overwritten.
            settings.edit()
                .putString(if (isKg) exercisesBarWeightKgKey else exercisesBarWeightLbKey, json.toString())
                .remove(key)
                .apply()
        }
    }

    private fun getAssistanceExerciseKey(exercise: AssistanceExercise): String? {
        return when (exercise) {
            is BasicAssistanceExercise -> exercise.name
            is CustomAssistanceExercise -> "CUSTOM_" + exercise.id
            else -> null
        }
    }

    /**
     * Gives every exercise type the same weight. For example, 20.0 becomes a map from each
     * ExerciseType string to 20.0.
     */
    private fun createBarWeightMap(weight: Double): HashMap<String, Double> {
        val map: HashMap<String, Double> = hashMapOf()
        ExerciseType.values().forEach { type ->
            map[type.toString()] = weight
        }
        return map
    }
}

/*
 * Reads settings that an earlier build kept in the application's shared preferences under fixed
 * keys, giving a default whenever a key is missing or its value cannot be used. Every getter reads
 * the preferences again when called, except the unit's existence, which is checked once when the
 * object is created. Starting weights are a JSON object of exercise code to weight, stored under
 * one key per unit. If only the other unit's entry exists, it is parsed with conversion into the
 * current unit. Workout types are read per lift and kept only when the matching purchase is
 * present.
 */
package com.belvaro.app.migration

import com.belvaro.app.BelvaroApplication
import com.belvaro.app.model.ArmExercise
import com.belvaro.app.model.BasicAssistanceExercise
import com.belvaro.app.model.ExerciseType
import com.belvaro.app.model.StartingWeights
import com.belvaro.app.model.WorkoutType
import com.belvaro.app.purchases.PurchaseManager
import com.belvaro.app.utils.Convert
import com.belvaro.common.entities.WeightUnit
import com.belvaro.common.utils.Log
import org.json.JSONException
import org.json.JSONObject

object OldSettings {
    // setting keys
    private val unitKey = "unit"
    private val timerEnabledKey = "timerEnabled"
    private val dipsEnabledKey = "DIPS_ENABLED"
    private val pullupsEnabledKey = "PULLUPS_ENABLED"
    private val assistanceExercisesKey = "SETTING_ASSISTANCE_EXERCISES" //json object
    private val googleFitEnabledKey = "GOOGLEFIT_ENABLED"

    private val squatWorkoutTypeKey = "WORKOUT_TYPE_SQUAT"
    private val benchWorkoutTypeKey = "WORKOUT_TYPE_BP"
    private val rowWorkoutTypeKey = "WORKOUT_TYPE_ROW"
    private val overheadWorkoutTypeKey = "WORKOUT_TYPE_OP"

    private val startingWeightsKgKey = "STARTING_WEIGHTS_KG"
    private val startingWeightsLbKey = "STARTING_WEIGHTS_LB"

    private val profileInfoKey = "PROFILE_INFO"

    // whether a unit was ever saved, checked once when the object is created
    private val unitPrefExists = BelvaroApplication.getPreferences().contains(unitKey)
    /**
     * Returns the snapshot taken when the object was created, so a unit saved later in the same
     * process does not change it.
     */
    val hasUnitSetting: Boolean
        get() = unitPrefExists


    fun parseWeights(source: String?): StartingWeights? = parseWeights(source, false)

    /**
     * Each JSON key is an exercise code as a decimal string, and each value is a weight. With
     * convert true, values are read as the other unit and converted to the current one; for
     * example, with the unit set to KG, a stored 100 is treated as pounds. A null source gives
     * null, and malformed JSON is logged and gives null.
     */
    fun parseWeights(source: String?, convert: Boolean): StartingWeights? {
        if (source != null) {
            try {
                val json = JSONObject(source)
                val startingWeights = StartingWeights()

                for (key in json.keys()) {
                    var weight = json.getDouble(key)
                    // values were saved in the other unit
                    if(convert)
                        weight = Convert.convertValue(weight, weightUnit.other(), weightUnit)
                    startingWeights.weightsMap[ExerciseType.fromCode(key.toInt())] = weight
                }
                return startingWeights
            } catch (e: JSONException) {
                Log.error("OldSetttings", "Failed to create starting weights from JSON", e)
            }

        }
        return null
    }

    val isKg: Boolean
        get() = weightUnit == WeightUnit.KG

    /**
     * Stored as an int legacy code; when the key is missing, the default unit's code is used. Both
     * isKg and the conversion in parseWeights read this on every access.
     */
    val weightUnit: WeightUnit get() = BelvaroApplication
            .getPreferences()
            .getInt(unitKey, WeightUnit.getDefault().legacyCode)
            .legacyCodeToUnit()


    /**
     * The timer counts as enabled until a value is saved, while Google Fit below counts as off.
     */
    val timerEnabled get() = BelvaroApplication.getPreferences().getBoolean(timerEnabledKey, true)

    val googleFitEnabled get() = BelvaroApplication.getPreferences().getBoolean(googleFitEnabledKey, false)


    fun isArmExerciseEnabled(armExercise: ArmExercise): Boolean {
        val pref = BelvaroApplication.getPreferences()
        val key = armExerciseKey(armExercise)
        return pref.getBoolean(key, false)
    }
    /**
     * Assistance flags share one JSON object keyed by the exercise's toString(). A missing
     * preference, a missing or null entry, or unparsable JSON all give false.
     */
    fun isAssistanceEnabled(basicAssistanceExercise: BasicAssistanceExercise): Boolean {
        val sharedPrefs = BelvaroApplication.getPreferences()
        try {
            if (sharedPrefs.contains(assistanceExercisesKey)) {
                val weights = JSONObject(sharedPrefs.getString(assistanceExercisesKey, null))
                if (!weights.isNull(basicAssistanceExercise.toString())) {
                    return weights.getBoolean(basicAssistanceExercise.toString())
                }
            }
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }



    /**
     * Deadlift is fixed to ONE_FIVE. For the other lifts, the result is THREE_FIVE, THREE_THREE or
     * THREE_ONE only when stored and paid for; every other case, including a stored FIVE_FIVE,
     * ends in FIVE_FIVE.
     */
    fun workoutTypeFor(exerciseType: ExerciseType): WorkoutType {
        if (exerciseType == ExerciseType.DEADLIFT)
            return WorkoutType.ONE_FIVE

        val prefs = BelvaroApplication.getPreferences()
        val key = workoutKeyFor(exerciseType)
        if (key != null) {
            // get saved workout type
            val workoutTypeCode = prefs.getInt(key, 0)
            // Rejects codes that are negative or not below values().size, so indexing the array
            // cannot go out of bounds.
            if (workoutTypeCode < WorkoutType.values().size && workoutTypeCode > -1)
            {
                val workoutType = WorkoutType.values()[workoutTypeCode]
                if ((workoutType == WorkoutType.THREE_FIVE && PurchaseManager.getInstance().hasThreeFiveWorkout()) ||
                        ((workoutType == WorkoutType.THREE_THREE || workoutType == WorkoutType.THREE_ONE) && PurchaseManager.getInstance().hasThreeThreeWorkouts()))
                    return workoutType
            }
        }
        return WorkoutType.FIVE_FIVE
    }

    fun startingWeights(): StartingWeights? {
        // Despite the names, kgKey is the key for the current unit and lbKey is the key for the
        // other unit.
        val kgKey = if (isKg) startingWeightsKgKey else startingWeightsLbKey
        val lbKey = if (isKg) startingWeightsLbKey else startingWeightsKgKey
        val pref = BelvaroApplication.getPreferences()

        // An entry in the current unit wins, with no conversion. Only when it is absent is the
        // other unit's entry parsed and converted.
        return when {
            pref.contains(kgKey) -> parseWeights(pref.getString(kgKey, null))
            pref.contains(lbKey) -> parseWeights(pref.getString(lbKey, null), true)
            else -> null
        }
    }

    /**
     * Uses the exercise's built-in default in the current unit when no weights are stored or none
     * is found for this exercise.
     */
    fun startingWeightFor(exerciseType: ExerciseType): Double =
            startingWeights()?.getStartingWeight(exerciseType)
                    ?: if(isKg) exerciseType.getDefaultStartingWeightKg() else exerciseType.getDefaultStartingWeightLb()


    /**
     * Gives null when the key is absent or its string is null; otherwise parsing is left to
     * OldProfileInfo.fromJson.
     */
    fun profileInfo(): OldProfileInfo? {
        return when {
            BelvaroApplication.getPreferences().contains(profileInfoKey) -> BelvaroApplication.getPreferences().getString(profileInfoKey, null)?.let { OldProfileInfo.fromJson(it) }
            else -> null
        }
    }

    private fun armExerciseKey(exercise: ArmExercise): String = when (exercise) {
        ArmExercise.DIPS -> dipsEnabledKey
        // Chin-ups are stored under the pull-ups key.
        ArmExercise.CHINUPS -> pullupsEnabledKey
    }

    /**
     * Only the four main lifts have a stored workout type. Any other lift gets null, which makes
     * workoutTypeFor return FIVE_FIVE.
     */
    private fun workoutKeyFor(type: ExerciseType) = when (type) {
        ExerciseType.SQUAT -> squatWorkoutTypeKey
        ExerciseType.BENCH_PRESS -> benchWorkoutTypeKey
        ExerciseType.BARBELL_ROW -> rowWorkoutTypeKey
        ExerciseType.OVERHEAD_PRESS -> overheadWorkoutTypeKey
        else -> null
    }
}

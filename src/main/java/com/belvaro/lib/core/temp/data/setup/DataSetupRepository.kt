package com.belvaro.lib.core.temp.data.setup

import android.content.Context

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.PlateCount
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.isCustom
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import java.io.BufferedReader
import java.io.InputStreamReader

class DataSetupRepository(
    private val context: Context,
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) {

    companion object {
        private const val LOG_TAG = "DataSetupRepository"
    }

    /**
     * Fills user data with defaults if missing.
     *
     * Similarly, also fills settings and weight settings with defaults if missing.
     */
    suspend fun fillUserDataAndSettingsWithDefaultsIfMissing() {
        val existingUserData = databaseRepository.getUser()
        val existingSettings = databaseRepository.getSettings()

        // The copies are compared to the originals below, so a write and the dirty flag only
        // happen when a default was actually filled in. When no record exists, the comparison
        // against null is always unequal, so the new record is always written.
        val newUserData = existingUserData?.copy() ?: User()
        val newSettings = existingSettings?.copy() ?: Settings()

        // Make sure user data has age, gender, weight, height
        if (newUserData.age == null) {
            newUserData.age = 25
        }

        if (newUserData.gender == null) {
            newUserData.gender = Gender.MALE
        }

        if (newUserData.weight == null) {
            newUserData.weight = Weight(Weight.Unit.KILOGRAMS, 80.0)
        }

        if (newUserData.height == null) {
            newUserData.height = Length(Length.Unit.METERS, 1.75)
        }

        // Make sure settings has workout program, and use the preset weight units
        if (newSettings.workoutProgram == null) {
            newSettings.workoutProgram = "SL5x5"
        }

        if (newSettings.weightUnit == null) {
            // Units come from the shared preferences chosen before setup, not from fixed defaults,
            // and are applied only where the stored value is null.
            newSettings.weightUnit = sharedPrefsRepository.getWeightUnit()
        }

        if (newSettings.bodyweightUnit == null) {
            newSettings.bodyweightUnit = sharedPrefsRepository.getBodyWeightUnit()
        }

        // Set up default barbell weight settings if not already set up
        val hasCompleteBarbellWeightSettings = (newSettings.weightSettings != null)
                && newSettings.weightSettings?.get(Weight.Unit.KILOGRAMS)?.plates?.isNotEmpty() == true
                && newSettings.weightSettings?.get(Weight.Unit.POUNDS)?.plates?.isNotEmpty() == true
        if (!hasCompleteBarbellWeightSettings) {
            val defaultWeightSettings = generateDefaultWeightSettings()
            if (defaultWeightSettings != null) {
                newSettings.weightSettings = defaultWeightSettings + newSettings.weightSettings.orEmpty()
                    .filterValues { it.plates?.isNotEmpty() == true }
            }
        }

        // dirty marks the record as changed locally. It is set after the comparison so that it
        // does not make an unchanged record look modified.
        if (newUserData != existingUserData) {
            newUserData.isDirty = true
            databaseRepository.insertOrUpdateUser(newUserData)
        }

        if (newSettings != existingSettings) {
            newSettings.isDirty = true
            databaseRepository.insertOrUpdateSettings(newSettings)
        }
    }

    /**
     * Generates default weight settings for the bar and plates.
     */
    suspend fun generateDefaultWeightSettings(): Map<Weight.Unit, WeightSettings>? {
        val exercises = databaseRepository.getAllExercises()
        // Returns null when no exercises are stored yet. The caller then leaves weightSettings
        // as it is, so the check runs again on the next call. Running the exercise import first lets
        // the bar defaults be filled in.
        if (exercises.isEmpty()) {
            return null
        }

        val defaultBarbellWeights = mutableMapOf<String, Weight>()
        val defaultPoundBarbellWeights = mutableMapOf<String, Weight>()

        val kgPlates = mutableListOf(
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 20.0), 8),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 10.0), 4),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 5.0), 4),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 2.5), 4),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 1.25), 4),
        )

        val lbPlates = mutableListOf(
            PlateCount(Weight(Weight.Unit.POUNDS, 45.0), 8),
            PlateCount(Weight(Weight.Unit.POUNDS, 25.0), 4),
            PlateCount(Weight(Weight.Unit.POUNDS, 10.0), 4),
            PlateCount(Weight(Weight.Unit.POUNDS, 5.0), 4),
            PlateCount(Weight(Weight.Unit.POUNDS, 2.5), 4),
        )

        // Only the first set's weight decides the bar, and the kilogram threshold is checked
        // against the raw value whatever its unit. A first set at 15.0 gets a 10 kg / 22.5 lb bar,
        // and 20.0 or more gets 20 kg / 45 lb. Barbell exercises whose first set has no weight get
        // no bar entry.
        exercises.filter { it.weightType == Exercise.WeightType.BARBELL }
            .forEach { exercise ->
                val startingWeight = exercise.sets?.firstOrNull()?.weight
                if (startingWeight != null) {
                    // Use a lighter bar if the starting weight is below a standard bar
                    if (startingWeight.value < 20.0) {
                        defaultBarbellWeights[exercise.id] = Weight(Weight.Unit.KILOGRAMS, 10.0)
                        defaultPoundBarbellWeights[exercise.id] = Weight(Weight.Unit.POUNDS, 22.5)
                    } else {
                        defaultBarbellWeights[exercise.id] = Weight(Weight.Unit.KILOGRAMS, 20.0)
                        defaultPoundBarbellWeights[exercise.id] = Weight(Weight.Unit.POUNDS, 45.0)
                    }
                }
            }

        return mapOf(
            Weight.Unit.KILOGRAMS to WeightSettings(
                kgPlates,
                defaultBarbellWeights,
            ),
            Weight.Unit.POUNDS to WeightSettings(
                lbPlates,
                defaultPoundBarbellWeights
            ),
        )
    }

    /**
     * Imports default exercises list if not already imported.
     */
    suspend fun importDefaultExercisesIfMissing() {
        val currentDefaultExercises = databaseRepository.getAllExercises().filter { !it.isCustom() }
        val currentDefaultExerciseIds = currentDefaultExercises.map { it.id }

        // All default exercises are already present
        if (currentDefaultExercises.size == 137) {
            return
        }

        val exerciseList = ArrayList<Exercise>()
        // Every row is split on plain commas with no quote handling, so a name, description or
        // comment containing a comma shifts all later columns and breaks the enum and number
        // parsing. Columns 2-5 and 12 are never read.
        val stream = context.assets.open("ExerciseList.csv")
        try {
            val reader = BufferedReader(InputStreamReader(stream))
            reader.readLine() //skip headers line.
            var line = reader.readLine()
            while (line != null) {
                val tokens = line.split(",")

                // Rows whose first column matches an existing non-custom exercise id are skipped,
                // so a partial import is topped up without duplicating rows.
                if (tokens[0] !in currentDefaultExerciseIds) {
                    val exercise = Exercise(
                        id = tokens[0],
                        name = tokens[1],
                        weightType = Exercise.WeightType.valueOf(tokens[9]),
                        goalType = Exercise.GoalType.valueOf(tokens[11]),
                        category = Exercise.Category.valueOf(tokens[6]),
                        warmupType = tokens[10].ifEmpty { null }?.let { Exercise.WarmupType.valueOf(it) },
                        muscleType = Exercise.MuscleType.valueOf(tokens[8]),
                        movementType = Exercise.MovementType.valueOf(tokens[7]),
                        increments = Weight(Weight.Unit.KILOGRAMS, tokens[16].toDouble()),
                        deloadFrequency = 3,
                    )

                    val numSets = tokens[13].toInt()
                    val numReps = tokens[14].toInt()
                    // "-" means the sets have no starting weight
                    val startingWeightKg = if (tokens[15] == "-") null else tokens[15].toInt()
                    val sets = ArrayList<Exercise.Set>()
                    for (i in 0 until numSets) {
                        val weight = startingWeightKg?.let {
                            Weight(Weight.Unit.KILOGRAMS, it.toDouble())
                        }
                        sets.add(Exercise.Set(weight, numReps))
                    }
                    exercise.sets = sets
                    exerciseList.add(exercise)
                }

                line = reader.readLine()
            }
        } finally {
            // Closing the asset stream also releases the readers wrapped around it, even when
            // parsing throws partway.
            stream.close()
        }

        databaseRepository.insertOrUpdateExercises(exerciseList)
    }

    /**
     * Inserts default program definitions if not already inserted.
     */
    suspend fun importDefaultProgramDefinitionsIfMissing() {
        val existingDefaultProgramDefinitionIds = databaseRepository.getAllProgramDefinitions()
            .map { it.id }

        // Only the presence of the "SL5x5" id is checked. An existing definition with that id is
        // never overwritten with these values.
        if ("SL5x5" in existingDefaultProgramDefinitionIds) {
            return
        }

        val programDefinition = ProgramDefinition(
            id = "SL5x5",
            name = "BelvaRo 5x5",
            workoutIds = listOf("SL_WorkoutA", "SL_WorkoutB"),
        )

        databaseRepository.insertOrUpdateProgramDefinition(programDefinition)
    }

    /**
     * Inserts default workout definitions if not already inserted.
     */
    suspend fun importDefaultWorkoutDefinitionsIfMissing() {
        val existingDefaultWorkoutDefinitions = databaseRepository.getAllWorkoutDefinitions()
        // Any stored workout definition, default or custom, suppresses inserting both defaults. So
        // SL_WorkoutA and SL_WorkoutB may be absent even though SL5x5 refers to them.
        if (existingDefaultWorkoutDefinitions.isNotEmpty()) {
            return
        }

        val workoutDefinitionA = WorkoutDefinition(
            id = "SL_WorkoutA",
            name = "Workout A",
            nickname = null,
            exerciseIds = listOf("SL_Squat", "SL_BenchPress", "SL_BarbellRow"),
        )

        val workoutDefinitionB = WorkoutDefinition(
            id = "SL_WorkoutB",
            name = "Workout B",
            nickname = null,
            exerciseIds = listOf("SL_Squat", "SL_OverheadPress", "SL_Deadlift"),
        )

        databaseRepository.insertOrUpdateWorkoutDefinitions(listOf(workoutDefinitionA, workoutDefinitionB))
    }

    /**
     * A missing user counts as not having received the hard paywall.
     */
    suspend fun receivedHardPaywall(): Boolean = databaseRepository.getUser()?.receivedHardPaywall == true

}

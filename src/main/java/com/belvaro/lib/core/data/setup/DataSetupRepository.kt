/*
 * Seeds local storage with default data and checks that the required user and settings fields are
 * filled. Each import method reads what localDataRepository already holds, adds only what is
 * missing, and writes the result back through insertOrUpdate calls. The defaults come from three
 * places: predefined exercises from a bundled CSV asset, and one program definition and two
 * workout definitions built in code. fillUserDataAndSettingsWithDefaultsIfMissing takes unit
 * choices from sharedPrefsRepository and plate setups from generateDefaultWeightSettings, which
 * reads stored exercises, so exercises should be imported before it runs. isDataReady then reports
 * whether the filled fields are all present.
 */
package com.belvaro.lib.core.data.setup

import android.content.Context
import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.base.Gender
import com.belvaro.lib.core.data.model.base.Length
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.settings.PlateCount
import com.belvaro.lib.core.data.model.settings.Settings
import com.belvaro.lib.core.data.model.settings.WeightSettings
import com.belvaro.lib.core.data.model.user.User
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.data.util.data.isCustom
import com.belvaro.lib.core.prefs.SharedPrefsRepository
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Holds no state of its own; every method reads from or writes to the injected repositories or the
 * app assets.
 */
class DataSetupRepository(
    private val context: Context,
    private val localDataRepository: LocalDataRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) {
    companion object {
        private const val LOG_TAG = "DataSetupRepository"
    }

    /**
     * Loads every stored workout only to test whether the list is empty.
     */
    suspend fun areAnyWorkoutsRecorded() = localDataRepository.getAllWorkouts().isNotEmpty()

    suspend fun fillUserDataAndSettingsWithDefaultsIfMissing() {
        val userOrig = localDataRepository.getUser()
        val settingsOrig = localDataRepository.getSettings()

        // Working on copies lets the comparison with the originals detect whether any default was
        // applied; when nothing is stored, the new object never equals the null original, so it is
        // always saved.
        val user = userOrig?.copy() ?: User()
        val settings = settingsOrig?.copy() ?: Settings()

        if (user.age == null) user.age = 25
        if (user.gender == null) user.gender = Gender.MALE
        if (user.weight == null) user.weight = Weight(Weight.Unit.KILOGRAMS, 80.0)
        if (user.height == null) user.height = Length(Length.Unit.METERS, 1.75)

        // Units come from shared preferences rather than fixed values, and only fill settings
        // where the unit is null.
        if (settings.weightUnit == null) settings.weightUnit = sharedPrefsRepository.weightUnit
        if (settings.bodyweightUnit == null) settings.bodyweightUnit = sharedPrefsRepository.bodyWeightUnit
        val weightSettings = settings.weightSettings
        // Settings count as missing if either unit lacks plates; then the unit missing plates is
        // regenerated, and a unit with plates keeps its entry.
        val isWeightSettingsMissing = weightSettings == null ||
            weightSettings[Weight.Unit.KILOGRAMS]?.plates.isNullOrEmpty() ||
            weightSettings[Weight.Unit.POUNDS]?.plates.isNullOrEmpty()
        // In the map sum the right-hand entries win, so a stored unit with plates overrides its
        // default; for example, stored kilograms with plates plus pounds with none yields the
        // stored kilograms entry and the default pounds entry.
        if (isWeightSettingsMissing) {
            // This is null when no exercises exist yet, so exercises should be imported before
            // this runs or weight settings stay as they are.
            generateDefaultWeightSettings()?.let { defaults ->
                settings.weightSettings = (defaults + weightSettings.orEmpty()
                    .filterValues { !it.plates.isNullOrEmpty() }).toMutableMap()
            }
        }

        // Only changed objects are flagged dirty and written, so a second call after everything is
        // filled writes nothing.
        if (user != userOrig) {
            user.dirty = true
            localDataRepository.insertOrUpdateUser(user)
        }
        if (settings != settingsOrig) {
            settings.dirty = true
            localDataRepository.insertOrUpdateSettings(settings)
        }
    }

    /**
     * Builds fixed plate inventories for both units and a base weight per barbell exercise id, or
     * returns null when no exercises are stored.
     */
    suspend fun generateDefaultWeightSettings(): Map<Weight.Unit, WeightSettings>? {
        val allExercises = localDataRepository.getAllExercises()
        if (allExercises.isEmpty()) return null

        val baseWeightKgMap = mutableMapOf<String, Weight>()
        val baseWeightLbMap = mutableMapOf<String, Weight>()
        // Each PlateCount pairs a plate weight with how many of that plate are available, for
        // example eight 20 kg plates.
        val weightPlatesKg = mutableListOf(
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 20.0), 8),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 10.0), 4),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 5.0), 4),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 2.5), 4),
            PlateCount(Weight(Weight.Unit.KILOGRAMS, 1.25), 4),
        )
        val weightPlatesLb = mutableListOf(
            PlateCount(Weight(Weight.Unit.POUNDS, 45.0), 8),
            PlateCount(Weight(Weight.Unit.POUNDS, 25.0), 4),
            PlateCount(Weight(Weight.Unit.POUNDS, 10.0), 4),
            PlateCount(Weight(Weight.Unit.POUNDS, 5.0), 4),
            PlateCount(Weight(Weight.Unit.POUNDS, 2.5), 4),
        )

        allExercises.forEach {
            if (it.weightType != Exercise.WeightType.BARBELL) return@forEach
            // Barbell exercises without sets, or with an empty set list, get no base weight entry.
            val firstWeight = it.sets?.firstOrNull()?.weight ?: return@forEach

            // Only the number is compared, whatever unit the first set uses: a first set of 15.0
            // gives a 10 kg and 22.5 lb base, while exactly 20.0 gives 20 kg and 45 lb.
            if (firstWeight.value < 20.0) {
                baseWeightKgMap[it.id] = Weight(Weight.Unit.KILOGRAMS, 10.0)
                baseWeightLbMap[it.id] = Weight(Weight.Unit.POUNDS, 22.5)
            } else {
                baseWeightKgMap[it.id] = Weight(Weight.Unit.KILOGRAMS, 20.0)
                baseWeightLbMap[it.id] = Weight(Weight.Unit.POUNDS, 45.0)
            }
        }

        return mapOf(
            Weight.Unit.KILOGRAMS to WeightSettings(weightPlatesKg, baseWeightKgMap),
            Weight.Unit.POUNDS to WeightSettings(weightPlatesLb, baseWeightLbMap),
        )
    }

    /**
     * Parses predefined exercises from the asset and stores those whose ids are not yet present;
     * custom exercises are ignored for both the count and the id check.
     */
    suspend fun importDefaultExercisesIfMissing() {
        val existingExercises = localDataRepository.getAllExercises()
        // These ids let a rerun add only the predefined rows that are absent rather than overwrite
        // stored ones.
        val existingExercisesPredefinedExerciseIds =
            existingExercises.filter { !it.isCustom() }.map { it.id }
        // All predefined exercises are already present
        if (existingExercises.filter { !it.isCustom() }.size == 124) return

        val exercisesList = mutableListOf<Exercise>()
        // use closes the asset stream even when parsing throws.
        context.assets.open("ExerciseList.csv").use {
            BufferedReader(InputStreamReader(it)).apply {
                // Skip the CSV header line
                readLine()
                // Each line is split on every comma, and fields are read by position: 0 id, 1
                // name, 3 optional text, 5 description, 6 to 11 enum names, 12 set count, 13 reps,
                // 14 start weight, 15 increment.
                forEachLine { line ->
                    val tokens = line.split(",")
                    if (tokens[0] in existingExercisesPredefinedExerciseIds) return@forEachLine

                    // Enum fields go through valueOf, so a name that matches no constant throws
                    // IllegalArgumentException; the increment is always read as kilograms.
                    val exercise = Exercise(
                        tokens[0],
                        tokens[1],
                        tokens[3].ifEmpty { null },
                        Exercise.WeightType.valueOf(tokens[6]),
                        Exercise.GoalType.valueOf(tokens[7]),
                        tokens[9].ifEmpty { null }?.let { Exercise.WarmupType.valueOf(it) },
                        Exercise.MuscleType.valueOf(tokens[10]),
                        Exercise.MovementType.valueOf(tokens[11]),
                        Exercise.Category.valueOf(tokens[8]),
                        increment = Weight(Weight.Unit.KILOGRAMS, tokens[15].toDouble()),
                        incrementFrequency = 1,
                        deloadPercentage = 10,
                        deloadAfterFailures = 3,
                        description = tokens[5],
                        dirty = false,
                    )

                    // A non-numeric count or reps field throws NumberFormatException, which aborts
                    // the import before anything is stored.
                    val setCount = tokens[12].toInt()
                    val reps = tokens[13].toInt()
                    // A dash means no start weight, so every set is created with a null weight.
                    val startWeight = tokens[14].let { if (it == "-") null else it }?.toInt()
                    exercise.sets = mutableListOf<Exercise.Set>().apply {
                        // A set count of zero or less leaves the exercise with an empty set list,
                        // which later makes generateDefaultWeightSettings skip it.
                        if (setCount > 0) {
                            repeat(setCount) {
                                add(
                                    Exercise.Set(
                                        startWeight?.let { weightValue ->
                                            Weight(
                                                Weight.Unit.KILOGRAMS,
                                                weightValue.toDouble()
                                            )
                                        },
                                        reps
                                    )
                                )
                            }
                        }
                    }
                    exercisesList.add(exercise)
                }
            }
        }
        // Everything is inserted in a single call after parsing finishes; the call still happens
        // when the list is empty.
        localDataRepository.insertOrUpdateExercises(exercisesList)
    }

    /**
     * Adds the program only when its id is missing, so an edited stored copy is never replaced.
     */
    suspend fun importDefaultProgramDefinitionsIfMissing() {
        val existingProgramDefinitionsIds =
            localDataRepository.getAllProgramDefinitions().map { it.id }

        // The alternate order refers to the workout definition ids created by
        // importDefaultWorkoutDefinitionsIfMissing.
        if ("SL5x5" !in existingProgramDefinitionsIds) {
            val programDefinition = ProgramDefinition(
                id = "SL5x5",
                name = "BelvaRo 5x5",
                alternateWorkoutOrder = listOf(
                    "SL_WorkoutA",
                    "SL_WorkoutB",
                ),
                isSlProgram = true,
            )
            localDataRepository.insertOrUpdateProgramDefinition(programDefinition)
        }
    }

    suspend fun importDefaultWorkoutDefinitionsIfMissing() {
        val existingWorkoutDefinitions = localDataRepository.getAllWorkoutDefinitions()
        // Defaults are added only when no workout definitions exist at all; if any definition is
        // stored, neither A nor B is added.
        if (existingWorkoutDefinitions.isEmpty()) {
            // The exercise order lists exercise ids, and SL_Squat opens both workouts.
            val workoutDefinitionA = WorkoutDefinition(
                id = "SL_WorkoutA",
                name = "Workout A",
                exerciseOrder = listOf(
                    "SL_Squat",
                    "SL_BenchPress",
                    "SL_BarbellRow",
                ),
                isSlWorkout = true,
            )
            val workoutDefinitionB = WorkoutDefinition(
                id = "SL_WorkoutB",
                name = "Workout B",
                exerciseOrder = listOf(
                    "SL_Squat",
                    "SL_OverheadPress",
                    "SL_Deadlift",
                ),
                isSlWorkout = true,
            )
            localDataRepository.insertOrUpdateWorkoutDefinitions(
                listOf(
                    workoutDefinitionA,
                    workoutDefinitionB,
                )
            )
        }
    }

    /**
     * Checks the same user and unit fields that fillUserDataAndSettingsWithDefaultsIfMissing
     * fills, but not weightSettings, so missing plate setups do not make this return false.
     */
    suspend fun isDataReady(): Boolean {
        val user = localDataRepository.getUser()
        val settings = localDataRepository.getSettings()

        return user != null && user.age != null && user.gender != null && user.weight != null && user.height != null &&
                settings != null && settings.weightUnit != null && settings.bodyweightUnit != null
    }
}

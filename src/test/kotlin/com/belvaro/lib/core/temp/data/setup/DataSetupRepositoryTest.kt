/*
 * Runs first-run setup through the Koin-provided DataSetupRepository against the Room-backed
 * DatabaseRepository under Robolectric and reads back what it wrote. One test runs all four steps
 * and checks the exercise library, the default user and settings, and that a repeated import adds
 * nothing. The other seeds its own settings and a barbell exercise with no sets, to see what the
 * fill keeps, refills or skips. Koin is stopped after each test so that the next application start
 * can register its graph again.
 */
package com.belvaro.lib.core.temp.data.setup

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.PlateCount
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** First-run setup as the app runs it: the real BelvaRoApplication, its Koin graph and Room. */
@RunWith(RobolectricTestRunner::class)
class DataSetupRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstRunFillsExerciseLibraryUserAndSettings() = runBlocking {
        val setup: DataSetupRepository = get(DataSetupRepository::class.java)
        val database: DatabaseRepository = get(DatabaseRepository::class.java)
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java)

        // Exercises come first because the settings fill gives barbell exercises a bar weight, as
        // the SL_Squat check below shows, so it needs them in the database.
        setup.importDefaultExercisesIfMissing()
        setup.importDefaultWorkoutDefinitionsIfMissing()
        setup.importDefaultProgramDefinitionsIfMissing()
        setup.fillUserDataAndSettingsWithDefaultsIfMissing()

        val exercises = database.getAllExercises()
        // 137 is the number of exercises the default import writes.
        assertEquals(137, exercises.size)
        val squat = exercises.single { it.id == "SL_Squat" }
        assertEquals(Exercise.WeightType.BARBELL, squat.weightType)
        assertEquals(5, squat.sets!!.size)
        assertEquals(listOf("SL_Squat", "SL_OverheadPress", "SL_Deadlift"), database.getWorkoutDefinition("SL_WorkoutB")!!.exerciseIds)
        assertEquals(listOf("SL_WorkoutA", "SL_WorkoutB"), database.getProgramDefinition("SL5x5")!!.workoutIds)

        val user = database.getUser()!!
        // A missing user is filled with 80 kg.
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 80.0), user.weight)
        val settings = database.getSettings()!!
        assertEquals("SL5x5", settings.workoutProgram)
        assertTrue(settings.isDirty)
        // A barbell exercise starting at the 20 kg bar gets the 20 kg / 45 lb bar.
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 20.0), settings.weightSettings!![Weight.Unit.KILOGRAMS]!!.barbellWeight!!["SL_Squat"])
        assertNotNull(settings.weightUnit)

        // A second run changes nothing.
        setup.importDefaultExercisesIfMissing()
        // Exercises already present are not added again, so the count holds.
        assertEquals(137, database.getAllExercises().size)
    }

    @Test
    fun fillKeepsAUnitsOwnPlatesAndSkipsABarbellExerciseWithNoSets() = runBlocking {
        val setup: DataSetupRepository = get(DataSetupRepository::class.java)
        val database: DatabaseRepository = get(DatabaseRepository::class.java)
        // The database is emptied first and again at the end, so only this test's rows are in it.
        database.deleteAllData()
        setup.importDefaultExercisesIfMissing()
        database.insertOrUpdateExercise(
            Exercise(id = "custom_bar", name = "Custom bar", weightType = Exercise.WeightType.BARBELL, goalType = Exercise.GoalType.WEIGHT, sets = emptyList())
        )
        // The user's own kilogram plates and squat bar; the pound plate list was emptied.
        val ownKilograms = WeightSettings(listOf(PlateCount(Weight(Weight.Unit.KILOGRAMS, 25.0), 2)), mapOf("SL_Squat" to Weight(Weight.Unit.KILOGRAMS, 15.0)))
        database.insertOrUpdateSettings(Settings().apply { weightSettings = mapOf(Weight.Unit.KILOGRAMS to ownKilograms, Weight.Unit.POUNDS to WeightSettings()) })

        setup.fillUserDataAndSettingsWithDefaultsIfMissing()

        val weightSettings = database.getSettings()!!.weightSettings!!
        // Kilogram settings come back as written, the 15 kg squat bar included, not the 20 kg
        // default.
        assertEquals(ownKilograms, weightSettings[Weight.Unit.KILOGRAMS])
        // The emptied pound plate list is refilled.
        assertTrue(weightSettings[Weight.Unit.POUNDS]!!.plates!!.isNotEmpty())
        // A barbell exercise whose set list is empty gets no bar weight.
        assertFalse(weightSettings[Weight.Unit.POUNDS]!!.barbellWeight!!.containsKey("custom_bar"))
        database.deleteAllData()
    }
}

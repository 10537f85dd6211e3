/*
 * Robolectric tests of the onboarding plan generator. One test covers generate5x5StartingWeights,
 * which turns squat and bench answers into a weight bundle. The other covers
 * SL3KgWeightBundle.generateProgramDefinition, which builds a program from that bundle, all stored
 * exercises, a unit and the picked days. Only the second test uses the database: it imports the
 * default exercises through DataSetupRepository from Koin before generating.
 */
package com.belvaro.app.belvaro3.generators

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The onboarding's plan: starting weights from the bench and squat answers, the days the user picked. */
@RunWith(RobolectricTestRunner::class)
class SL3StartProgramGeneratorTest {

    /**
     * Stops the Koin context after each test, so the next test does not inherit it.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startingWeightsFollowTheAnswersAndFloors() = runBlocking {
        // 100 kg x5 squat and 80 kg x5 bench: e1RMs about 119.5 and 95.6 kg, rounded to 5 kg steps.
        assertEquals(
            SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0),
            generate5x5StartingWeights(SL3BiologicalSex.MALE, squatWeightKg = 100.0, squatReps = 5, benchPressWeightKg = 80.0, benchPressReps = 5),
        )
        // Light answers fall to the empty-bar floors; the deadlift floor is 30 kg unless male.
        assertEquals(
            SL3KgWeightBundle(squatKg = 20.0, benchPressKg = 20.0, deadliftKg = 30.0, overheadPressKg = 20.0, barbellRowKg = 30.0),
            generate5x5StartingWeights(SL3BiologicalSex.FEMALE, squatWeightKg = 20.0, squatReps = 1, benchPressWeightKg = 10.0, benchPressReps = 1),
        )
    }

    @Test
    fun programUsesThePickedDaysAndStartingWeights() = runBlocking {
        val setup: DataSetupRepository = get(DataSetupRepository::class.java)
        val database: DatabaseRepository = get(DatabaseRepository::class.java)
        setup.importDefaultExercisesIfMissing()
        // This bundle is the first test's expected result for the 100 kg squat and 80 kg bench
        // answers.
        val bundle = SL3KgWeightBundle(squatKg = 60.0, benchPressKg = 55.0, deadliftKg = 80.0, overheadPressKg = 20.0, barbellRowKg = 45.0)

        // The days go in as a linkedSetOf, so their order is fixed: Tuesday, Thursday, Saturday.
        val program = bundle.generateProgramDefinition(
            allExercises = database.getAllExercises(),
            weightUnit = Weight.Unit.KILOGRAMS,
            workoutDays = linkedSetOf(SL3WorkoutDay.TUESDAY, SL3WorkoutDay.THURSDAY, SL3WorkoutDay.SATURDAY),
        )

        // The program keeps the picked days in the order they were given, mapped to WeekdayType
        // values.
        assertEquals(listOf(WeekdayType.TUE, WeekdayType.THU, WeekdayType.SAT), program.workoutDays)
        // Destructuring takes the first two workouts, as A and B. It throws if the program has
        // fewer than two, and any further workouts are ignored.
        val (workoutA, workoutB) = program.workouts!!
        val squat = workoutA.exercises!!.first { it.id == "SL_Squat" }
        assertEquals(5, squat.sets!!.size)
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 60.0), squat.sets!!.first().weight)
        val deadlift = workoutB.exercises!!.first { it.id == "SL_Deadlift" }
        // The deadlift has a single set with a target of 5, while the squat has five sets.
        assertEquals(listOf(5), deadlift.sets!!.map { it.target })
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 80.0), deadlift.sets!!.single().weight)
    }
}

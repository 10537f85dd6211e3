/*
 * Checks the database layer in two ways. First, a workout with a definition, a note, a body weight
 * and one exercise of two sets goes through SLDatabaseRepository, is read back and is then
 * deleted. Second, the same workout's weights convert from kilograms to pounds and back with
 * convertWeight. Both tests share the squat exercise below, and only the first one touches the
 * database.
 */
package com.belvaro.lib.core.internal.db

import androidx.test.core.app.ApplicationProvider
import com.belvaro.lib.core.internal.db.room.SLDatabase
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SLDatabaseRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Two 100 kg sets, each with a target of 5, with results 5 and 3; a read-back that dropped or
     * reordered sets would show in the results list.
     */
    private val squat = Exercise(
        id = "SL_Squat",
        name = "Squat",
        weightType = Exercise.WeightType.BARBELL,
        goalType = Exercise.GoalType.WEIGHT,
        sets = listOf(
            Exercise.Set(weight = Weight(Weight.Unit.KILOGRAMS, 100.0), target = 5, result = 5),
            Exercise.Set(weight = Weight(Weight.Unit.KILOGRAMS, 100.0), target = 5, result = 3),
        ),
        increments = Weight(Weight.Unit.KILOGRAMS, 2.5),
    )

    @Test
    fun workoutWithExercisesAndSetsIsStoredAndReadBack() = runBlocking {
        // Built directly over the SLDatabase instance rather than through Koin, with IO as the
        // dispatcher.
        val repository = SLDatabaseRepository(
            database = SLDatabase.getInstance(ApplicationProvider.getApplicationContext()),
            dispatcher = Dispatchers.IO,
        )
        // Finish is 3,600,000 ms after start, which is one hour.
        val workout = Workout(
            id = "w1",
            start = 1_700_000_000_000,
            finish = 1_700_003_600_000,
            definition = WorkoutDefinition(id = "SL_WorkoutA", name = "Workout A", nickname = null, exerciseIds = listOf("SL_Squat")),
            note = "felt heavy",
            bodyweight = Weight(Weight.Unit.KILOGRAMS, 80.0),
            exercises = listOf(squat),
        )
        repository.insertOrUpdateWorkout(workout)

        val stored = repository.getWorkout("w1")!!
        assertEquals("felt heavy", stored.note)
        assertEquals("SL_WorkoutA", stored.definition?.id)
        // Order matters here: the results must come back as 5, then 3.
        assertEquals(listOf(5, 3), stored.exercises!!.single().sets!!.map { it.result })
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 100.0), stored.exercises!!.single().sets!!.first().weight)

        // After the delete, the same id must read back as null rather than as a leftover row.
        repository.deleteWorkout(stored)
        assertNull(repository.getWorkout("w1"))
    }

    @Test
    fun workoutWeightsConvertBetweenUnits() {
        val workout = Workout(id = "w2", bodyweight = Weight(Weight.Unit.KILOGRAMS, 80.0), exercises = listOf(squat))

        // 100 kg is about 220.46 lb and lands on 220.0; 80 kg is about 176.37 lb and shows as
        // 176.4.
        val inPounds = workout.convertWeight(Weight.Unit.POUNDS, Weight.Unit.POUNDS)
        // Loaded weights snap to a 5 lb step, the body weight is converted plainly.
        assertEquals(Weight(Weight.Unit.POUNDS, 220.0), inPounds.exercises!!.single().sets!!.first().weight)
        assertEquals(Weight(Weight.Unit.POUNDS, 176.4), inPounds.bodyweight)

        val back = inPounds.convertWeight(Weight.Unit.KILOGRAMS, Weight.Unit.KILOGRAMS)
        // 220 lb is about 99.79 kg, yet the set returns to 100.0; 176.4 lb is about 80.01 kg and
        // returns to 80.0.
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 100.0), back.exercises!!.single().sets!!.first().weight)
        assertEquals(Weight(Weight.Unit.KILOGRAMS, 80.0), back.bodyweight)
    }
}

/*
 * Works out what the next-workout widget should show. observeNextWorkoutState combines the workout
 * and program-definition streams, so a change to either one runs the mapping again. Each run finds
 * the latest finished workout, an ongoing workout and the first generated upcoming workout, then
 * passes them to processWorkouts. processWorkouts picks one of four states in a fixed order of
 * priority. flowOn(Dispatchers.IO) moves only the upstream combine onto IO; the map, including
 * schedule generation, runs in the collector's context.
 */
package com.belvaro.app.compose.widgets

import com.belvaro.app.compose.data.util.dayStart
import com.belvaro.app.compose.data.util.isToday
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class WorkoutProcessor(
    private val databaseRepository: DatabaseRepository,
    private val prefsRepository: SharedPrefsRepository,
) {

    /**
     * The result shown by the widget: Error when nothing is scheduled, or a workout for today, or
     * the day-start time of the next workout after a rest day or after today's finished workout.
     */
    sealed class State {
        object Error : State()
        data class WorkoutToday(val ongoingWorkout: Workout?) : State()
        data class RestNextWorkout(val nextWorkoutDate: Long) : State()
        data class DoneNextWorkout(val nextWorkoutDate: Long) : State()
    }

    /**
     * Checks the cases in order, and the first match wins. An ongoing workout beats a finished
     * one, and a workout finished today beats one scheduled today.
     */
    private fun processWorkouts(
        lastDoneWorkout: Workout?,
        ongoingWorkout: Workout?,
        nextUpcomingWorkout: Workout?,
    ): State {
        // Checked before everything else, so even an ongoing workout yields Error when the
        // schedule has no upcoming entry.
        if (nextUpcomingWorkout == null)
            return State.Error

        return when {
            // The ongoing workout is passed on as it is, with its id and start kept.
            ongoingWorkout != null -> State.WorkoutToday(ongoingWorkout)

            // Only a workout finished on a day that started today counts. An older finished
            // workout falls through to the schedule checks.
            lastDoneWorkout != null && lastDoneWorkout.start!!.isToday() -> State.DoneNextWorkout(nextUpcomingWorkout.start!!.dayStart())

            // The copy clears its id and start so the scheduled workout is shown as not yet
            // started.
            nextUpcomingWorkout.start!!.isToday() -> State.WorkoutToday(
                nextUpcomingWorkout.copy(id = "", start = null)
            )

            else -> State.RestNextWorkout(nextUpcomingWorkout.start!!.dayStart())
        }
    }

    /**
     * Emits a new State each time either source stream emits. The program-definition values are
     * dropped and serve only to trigger a recompute.
     */
    fun observeNextWorkoutState() =
        combine(
            databaseRepository.observeWorkouts(),
            databaseRepository.observeProgramDefinitions()
        ) { workouts, _ -> workouts }
            .flowOn(Dispatchers.IO)
            .map { workouts ->
                val lastDoneWorkout = workouts.filter { it.finish != null && it.start != null }
                    .maxByOrNull { it.finish!! }

                // The first workout in list order that has started but has no finish. If there are
                // several, the list order decides which one is used.
                val ongoingWorkout = workouts.firstOrNull { it.start != null && it.finish == null }

                // Take next upcoming workout
                val nextUpcomingWorkout =
                    databaseRepository.generateUpcomingWorkouts(prefsRepository).firstOrNull()

                // Example: nothing ongoing, the last finish was yesterday and the first upcoming
                // start is tomorrow, so the result is RestNextWorkout with tomorrow's day start.
                processWorkouts(
                    lastDoneWorkout = lastDoneWorkout,
                    ongoingWorkout = ongoingWorkout,
                    nextUpcomingWorkout = nextUpcomingWorkout,
                )
            }
}

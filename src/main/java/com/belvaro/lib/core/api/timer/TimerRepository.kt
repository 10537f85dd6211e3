/*
 * Declares a timer contract that pushes elapsed time, the current workout and instruction text to
 * a single nullable listener slot, read and replaced through the getter and setter. Workouts can
 * be updated with or without the last edited exercise, set index and warmup flag.
 */
package com.belvaro.lib.core.api.timer

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout

interface TimerRepository {
    fun getOnTimerBroadcastListener(): OnTimerBroadcastListener?
    fun setOnTimerBroadcastListener(onTimerBroadcastListener: OnTimerBroadcastListener?)
    fun broadcastWorkout()
    fun updateWorkout(workout: Workout, lastEditedExerciseId: String?, lastEditedSetIndex: Int?, isWarmup: Boolean)
    fun updateWorkout(workout: Workout)

    fun stopTimer()

    /**
     * Both arguments default to null, so either can be omitted at the call site.
     */
    fun updateWorkoutChanged(bodyweight: Weight? = null, note: String? = null)

    interface OnTimerBroadcastListener {
        // totalSeconds is nullable, so a broadcast may carry elapsed seconds without any total.
        fun onTimeBroadcasted(seconds: Int, totalSeconds: Int?)
        fun onWorkoutBroadcasted(workout: Workout, lastEditedExerciseId: String?)
        fun onInstructionsBroadcasted(instructions: String)
    }

}

/*
 * Dagger component built from WorkoutProgramModule that injects its bindings into the workout
 * master fragment and the add-workout slave fragment.
 */
package com.belvaro.app.workout.programs

import com.belvaro.app.addworkout.AddWorkoutSlaveFragment
import com.belvaro.app.addworkout.WorkoutMasterFragment
import dagger.Component

@Component(modules = [WorkoutProgramModule::class])
interface WorkoutProgramComponent {
    fun inject(workoutMasterFragment: WorkoutMasterFragment)
    fun inject(workoutSlaveFragment: AddWorkoutSlaveFragment)
}

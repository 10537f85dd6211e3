/*
 * Holds the state of a create-exercise form: a name plus movement, muscle, equipment and goal
 * type, each in its own LiveData with defaults set at creation. A tap on a field hands its current
 * value to the attached Navigation so it can open a picker. The picker's result comes back through
 * the matching on...Changed method. onDonePressed gathers all five values and passes them to
 * Navigation to save. Navigation must be set by the owner, and while it is null every tap is
 * ignored.
 */
package com.belvaro.feat.edit_workout_definition.fragment.create_exercise

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MovementType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MuscleType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType

import org.koin.core.component.KoinComponent

class CreateExerciseViewModel : ViewModel(),
        KoinComponent {

    // Dependencies
    var navigation: Navigation? = null

    // Live data
    private val _exerciseNameLiveData = MutableLiveData<String>()
    val exerciseNameLiveData: LiveData<String> = _exerciseNameLiveData

    /**
     * True only while the name has a non-blank character, and updated together with the name.
     */
    private val _showDoneButtonLiveData = MutableLiveData<Boolean>()
    val showDoneButtonLiveData: LiveData<Boolean> = _showDoneButtonLiveData

    private val _exerciseMovementLiveData = MutableLiveData<MovementType>()
    val exerciseMovementLiveData: LiveData<MovementType> = _exerciseMovementLiveData

    private val _exerciseMuscleLiveData = MutableLiveData<MuscleType>()
    val exerciseMuscleLiveData: LiveData<MuscleType> = _exerciseMuscleLiveData

    private val _exerciseEquipmentLiveData = MutableLiveData<WeightType>()
    val exerciseEquipmentLiveData: LiveData<WeightType> = _exerciseEquipmentLiveData

    private val _exerciseTypeLiveData = MutableLiveData<GoalType>()
    val exerciseTypeLiveData: LiveData<GoalType> = _exerciseTypeLiveData

    /**
     * postValue applies these on a later main-thread pass, so until then each value reads null and
     * the press and done handlers below do nothing.
     */
    init {
        _exerciseNameLiveData.postValue("")
        _showDoneButtonLiveData.postValue(false)

        // Defaults
        _exerciseMovementLiveData.postValue(MovementType.SQUAT)
        _exerciseMuscleLiveData.postValue(MuscleType.LEGS)
        _exerciseEquipmentLiveData.postValue(WeightType.BARBELL)
        _exerciseTypeLiveData.postValue(GoalType.WEIGHT)
    }

    /**
     * This reads the current values, not pending posts, so a name posted earlier in the same
     * main-thread task is not yet seen. Any null value skips the save.
     */
    fun onDonePressed() {
        val name = _exerciseNameLiveData.value
        val movement = _exerciseMovementLiveData.value
        val muscle = _exerciseMuscleLiveData.value
        val equipment = _exerciseEquipmentLiveData.value
        val type = _exerciseTypeLiveData.value

        if (name != null && movement != null && muscle != null && equipment != null && type != null) {
            navigation?.saveNewExercise(name, movement, muscle, equipment, type)
        }
    }

    /**
     * Passes the current pick so the dialog can preselect it. The other three pressed methods
     * follow the same pattern.
     */
    fun onExerciseMovementPressed() {
        _exerciseMovementLiveData.value?.let { currentValue ->
            navigation?.openExerciseMovementDialog(currentValue)
        }
    }

    fun onExerciseMusclePressed() {
        _exerciseMuscleLiveData.value?.let { currentValue ->
            navigation?.openExerciseMuscleDialog(currentValue)
        }
    }

    fun onExerciseEquipmentPressed() {
        _exerciseEquipmentLiveData.value?.let { currentValue ->
            navigation?.openExerciseEquipmentDialog(currentValue)
        }
    }

    fun onExerciseTypePressed() {
        _exerciseTypeLiveData.value?.let { currentValue ->
            navigation?.openExerciseTypeDialog(currentValue)
        }
    }

    /**
     * Posting rather than setting lets this run off the main thread. If several names are posted
     * before delivery, observers see only the last one.
     */
    fun onExerciseNameChanged(exerciseName: String) {
        _exerciseNameLiveData.postValue(exerciseName)
        _showDoneButtonLiveData.postValue(exerciseName.isNotBlank())
    }

    fun onExerciseMovementChanged(movementType: MovementType) {
        _exerciseMovementLiveData.postValue(movementType)
    }

    fun onExerciseMuscleChanged(muscleType: MuscleType) {
        _exerciseMuscleLiveData.postValue(muscleType)
    }

    fun onExerciseEquipmentChanged(weightType: WeightType) {
        _exerciseEquipmentLiveData.postValue(weightType)
    }

    fun onExerciseTypeChanged(goalType: GoalType) {
        _exerciseTypeLiveData.postValue(goalType)
    }

    interface Navigation {
        fun saveNewExercise(exerciseName: String, movementType: MovementType, muscleType: MuscleType, weightType: WeightType, goalType: GoalType)
        fun openExerciseMovementDialog(movementType: MovementType)
        fun openExerciseMuscleDialog(muscleType: MuscleType)
        fun openExerciseEquipmentDialog(weightType: WeightType)
        fun openExerciseTypeDialog(goalType: GoalType)
    }
}

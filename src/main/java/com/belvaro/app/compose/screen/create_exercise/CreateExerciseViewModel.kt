/*
 * Holds the state of a create-or-edit exercise form and turns it into an Exercise when the user
 * saves. Each choice lives in its own state flow, which the screen observes and changes through
 * the on...Selected methods; the name also drives isSaveEnabled. Setting editedExercise copies an
 * existing exercise's values into those flows. createExercise then either copies that exercise
 * with the new choices or builds a new user-defined one with default sets. Save and delete results
 * go out as one-shot events on saveAndExit and deleteAndExit.
 */
package com.belvaro.app.compose.screen.create_exercise

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MovementType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.MuscleType
import com.belvaro.lib.core.temp.data.model.workout.Exercise.Set
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType
import com.belvaro.lib.core.temp.data.util.generator.FirebaseIdGenerator
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * The theme is read once from sharedPrefsRepository at construction and is never reassigned here.
 * databaseRepository is used only for deleting.
 */
class CreateExerciseViewModel(
    sharedPrefsRepository: SharedPrefsRepository,
    private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {

    // A name set here is also applied as the current exercise name.
    var initialExerciseName: String? = null
        set(value) {
            // The field is stored before onNameChanged runs. A null value leaves the current name
            // and save state as they are.
            field = value
            // Going through onNameChanged means a non-blank preset name also enables saving.
            value?.let { onNameChanged(it) }
        }

    // The existing exercise being edited; its values pre-populate the selections.
    var editedExercise: Exercise? = null
        set(value) {
            // Ensure that this is only set once.
            if (field != null) return

            field = value

            // Assigning initialExerciseName runs its setter and so onNameChanged, which shows the
            // stored name and enables saving unless the name is blank.
            value?.name?.let { initialExerciseName = it }
            value?.apply {
                // tryEmit on a MutableStateFlow always succeeds, so each mapped value is applied.
                // Movement types not listed here, MISC included, show as OTHER.
                _movement.tryEmit(
                    when (movementType) {
                        MovementType.SQUAT -> Movement.SQUAT
                        MovementType.HIP_HINGE -> Movement.HIP_HINGE
                        MovementType.HORIZONTAL_PULL -> Movement.HORIZONTAL_PULL
                        MovementType.HORIZONTAL_PUSH -> Movement.HORIZONTAL_PUSH
                        MovementType.VERTICAL_PULL -> Movement.VERTICAL_PULL
                        MovementType.VERTICAL_PUSH -> Movement.VERTICAL_PUSH
                        else -> Movement.OTHER
                    }
                )
                // Example: a stored MuscleType.BACK selects Muscle.BACK, while OTHER or null
                // leaves the LEGS default, or whatever was picked before.
                _muscle.tryEmit(
                    when (muscleType) {
                        MuscleType.ARMS -> Muscle.ARMS
                        MuscleType.BACK -> Muscle.BACK
                        MuscleType.CHEST -> Muscle.CHEST
                        MuscleType.LEGS -> Muscle.LEGS
                        MuscleType.SHOULDERS -> Muscle.SHOULDERS
                        MuscleType.ABS -> Muscle.ABS
                        // OTHER and a missing muscle have no row of their own; the default stays.
                        else -> _muscle.value
                    }
                )
                // A null weight type is shown as OTHER equipment.
                _equipment.tryEmit(
                    when (weightType) {
                        WeightType.BARBELL -> Equipment.BARBELL
                        WeightType.DUMBBELL -> Equipment.DUMBBELL
                        WeightType.BODYWEIGHT -> Equipment.BODY_WEIGHT
                        WeightType.MACHINE -> Equipment.MACHINE
                        WeightType.OTHER -> Equipment.OTHER
                        null -> Equipment.OTHER
                    }
                )
                // A null goal type is shown as sets-reps-weight, the same as the default.
                _type.tryEmit(
                    when (goalType) {
                        GoalType.WEIGHT -> Type.SETS_REPS_WEIGHT
                        GoalType.TIME -> Type.SETS_REPS_TIME
                        null -> Type.SETS_REPS_WEIGHT
                    }
                )
            }
        }

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _exerciseName = MutableStateFlow("")
    val exerciseName = _exerciseName.asStateFlow()

    private val _movement = MutableStateFlow(Movement.SQUAT)
    val movement = _movement.asStateFlow()

    private val _muscle = MutableStateFlow(Muscle.LEGS)
    val muscle = _muscle.asStateFlow()

    private val _equipment = MutableStateFlow(Equipment.BARBELL)
    val equipment = _equipment.asStateFlow()

    private val _type = MutableStateFlow(Type.SETS_REPS_WEIGHT)
    val type = _type.asStateFlow()

    /**
     * Starts false, so an empty form can't be saved; only onNameChanged changes it.
     */
    private val _isSaveEnabled = MutableStateFlow(false)
    val isSaveEnabled = _isSaveEnabled.asStateFlow()

    /**
     * extraBufferCapacity = 1 lets tryEmit pass the exercise on without suspending. With no
     * collector subscribed at that moment, the event is dropped, because the flow has no replay.
     */
    private val _saveAndExit = MutableSharedFlow<Exercise>(extraBufferCapacity = 1)
    val saveAndExit: SharedFlow<Exercise> = _saveAndExit.asSharedFlow()

    /**
     * Same buffering as saveAndExit; it carries the exercise that was just deleted.
     */
    private val _deleteAndExit = MutableSharedFlow<Exercise>(extraBufferCapacity = 1)
    val deleteAndExit: SharedFlow<Exercise> = _deleteAndExit.asSharedFlow()

    /**
     * Example: a name of two spaces is kept in the field but sets isSaveEnabled to false.
     */
    fun onNameChanged(newName: String) {
        _exerciseName.value = newName
        _isSaveEnabled.value = newName.isNotBlank()
    }

    fun onMovementSelected(movement: Movement) {
        _movement.value = movement
    }

    fun onMuscleSelected(muscle: Muscle) {
        _muscle.value = muscle
    }

    fun onEquipmentSelected(equipment: Equipment) {
        _equipment.value = equipment
    }

    fun onTypeSelected(type: Type) {
        _type.value = type
    }

    /**
     * Only builds the exercise from the current flow values and emits it. Nothing is written to
     * the database here, so storing is up to the collector of saveAndExit.
     */
    fun onSavePressed() {
        _saveAndExit.tryEmit(
            createExercise(
                name = _exerciseName.value,
                movement = _movement.value,
                muscle = _muscle.value,
                equipment = _equipment.value,
                type = _type.value,
            )
        )
    }

    fun onDeleteSelectedExerciseConfirmed() {
        // The delete suspends inside viewModelScope, and the event is emitted only after it
        // returns. With no edited exercise, nothing is deleted or emitted.
        viewModelScope.launch {
            editedExercise?.let { exercise ->
                databaseRepository.deleteExercises(listOf(exercise))
                _deleteAndExit.tryEmit(exercise)
            }
        }
    }

    /**
     * The defaults below depend first on the type and then on the equipment.
     */
    private fun createExercise(
        name: String,
        movement: Movement,
        muscle: Muscle,
        equipment: Equipment,
        type: Type
    ): Exercise {

        // Example: a timed exercise gets three sets with target 30 and no weight, whatever the
        // equipment. Body weight with a weight goal gets three sets of 10 at 0.0 kg, and any other
        // equipment gets three sets of 10 at 10.0 kg.
        val sets = if (type == Type.SETS_REPS_TIME) {
            listOf(
                Set(null, 30, null),
                Set(null, 30, null),
                Set(null, 30, null),
            )
        } else if (equipment == Equipment.BODY_WEIGHT) {
            listOf(
                Set(Weight(Weight.Unit.KILOGRAMS, 0.0), 10, null),
                Set(Weight(Weight.Unit.KILOGRAMS, 0.0), 10, null),
                Set(Weight(Weight.Unit.KILOGRAMS, 0.0), 10, null),
            )
        } else {
            listOf(
                Set(Weight(Weight.Unit.KILOGRAMS, 10.0), 10, null),
                Set(Weight(Weight.Unit.KILOGRAMS, 10.0), 10, null),
                Set(Weight(Weight.Unit.KILOGRAMS, 10.0), 10, null),
            )
        }

        // Timed exercises step by 1.0 and weighted ones by 2.5, both in kilograms.
        val increment = if (type == Type.SETS_REPS_TIME) {
            Weight(Weight.Unit.KILOGRAMS, 1.0)
        } else {
            Weight(Weight.Unit.KILOGRAMS, 2.5)
        }

        // If editing an existing exercise, keep its other data and update only what is set here.
        editedExercise?.let { exercise ->
            // If the goal or weight type changed, the sets and increment are reset as well.
            val goalType = when (_type.value) {
                // These read the flows rather than the parameters. onSavePressed passes the flow
                // values, so both agree on that path.
                Type.SETS_REPS_WEIGHT -> GoalType.WEIGHT
                Type.SETS_REPS_TIME -> GoalType.TIME
            }

            val weightType = when (_equipment.value) {
                Equipment.BARBELL -> WeightType.BARBELL
                Equipment.DUMBBELL -> WeightType.DUMBBELL
                Equipment.BODY_WEIGHT -> WeightType.BODYWEIGHT
                Equipment.MACHINE -> WeightType.MACHINE
                Equipment.OTHER -> WeightType.OTHER
            }

            // Example: an edited dumbbell exercise saved as barbell compares DUMBBELL with
            // BARBELL, so needsReset is true and it gets three sets of 10 at 10.0 kg with a 2.5 kg
            // step. Changing only the name, movement or muscle keeps its sets and increments.
            val needsReset = exercise.goalType != goalType || exercise.weightType != weightType

            // copy keeps the id and every field not named here, so the edited exercise keeps its
            // identity and its other data.
            return exercise.copy(
                name = name,
                weightType = when (equipment) {
                    Equipment.BARBELL -> WeightType.BARBELL
                    Equipment.DUMBBELL -> WeightType.DUMBBELL
                    Equipment.BODY_WEIGHT -> WeightType.BODYWEIGHT
                    Equipment.MACHINE -> WeightType.MACHINE
                    Equipment.OTHER -> WeightType.OTHER
                },
                goalType = when (type) {
                    Type.SETS_REPS_WEIGHT -> GoalType.WEIGHT
                    Type.SETS_REPS_TIME -> GoalType.TIME
                },
                movementType = when (movement) {
                    Movement.SQUAT -> MovementType.SQUAT
                    Movement.HIP_HINGE -> MovementType.HIP_HINGE
                    Movement.HORIZONTAL_PULL -> MovementType.HORIZONTAL_PULL
                    Movement.HORIZONTAL_PUSH -> MovementType.HORIZONTAL_PUSH
                    Movement.VERTICAL_PULL -> MovementType.VERTICAL_PULL
                    Movement.VERTICAL_PUSH -> MovementType.VERTICAL_PUSH
                    // OTHER becomes MISC on the way out. editedExercise maps MISC back to OTHER,
                    // so the round trip is stable.
                    Movement.OTHER -> MovementType.MISC
                },
                muscleType = when (muscle) {
                    Muscle.ARMS -> MuscleType.ARMS
                    Muscle.BACK -> MuscleType.BACK
                    Muscle.CHEST -> MuscleType.CHEST
                    Muscle.LEGS -> MuscleType.LEGS
                    Muscle.SHOULDERS -> MuscleType.SHOULDERS
                    Muscle.ABS -> MuscleType.ABS
                },
            ).run {
                if (needsReset) {
                    // Inside run the receiver is the copied exercise, but sets and increment here
                    // name the local defaults built above, because locals take priority over
                    // receiver members.
                    copy(
                        sets = sets,
                        increments = increment,
                    )
                } else {
                    this
                }
            }
        }

        // A new exercise gets a freshly generated id and isUserDefined = true. Its mappings are
        // the same as in the edit branch.
        return Exercise(
            id = FirebaseIdGenerator.generateId(),
            name = name,
            weightType = when (equipment) {
                Equipment.BARBELL -> WeightType.BARBELL
                Equipment.DUMBBELL -> WeightType.DUMBBELL
                Equipment.BODY_WEIGHT -> WeightType.BODYWEIGHT
                Equipment.MACHINE -> WeightType.MACHINE
                Equipment.OTHER -> WeightType.OTHER
            },
            goalType = when (type) {
                Type.SETS_REPS_WEIGHT -> GoalType.WEIGHT
                Type.SETS_REPS_TIME -> GoalType.TIME
            },
            movementType = when (movement) {
                Movement.SQUAT -> MovementType.SQUAT
                Movement.HIP_HINGE -> MovementType.HIP_HINGE
                Movement.HORIZONTAL_PULL -> MovementType.HORIZONTAL_PULL
                Movement.HORIZONTAL_PUSH -> MovementType.HORIZONTAL_PUSH
                Movement.VERTICAL_PULL -> MovementType.VERTICAL_PULL
                Movement.VERTICAL_PUSH -> MovementType.VERTICAL_PUSH
                Movement.OTHER -> MovementType.MISC
            },
            muscleType = when (muscle) {
                Muscle.ARMS -> MuscleType.ARMS
                Muscle.BACK -> MuscleType.BACK
                Muscle.CHEST -> MuscleType.CHEST
                Muscle.LEGS -> MuscleType.LEGS
                Muscle.SHOULDERS -> MuscleType.SHOULDERS
                Muscle.ABS -> MuscleType.ABS
            },
            sets = sets,
            increments = increment,
            isUserDefined = true,
        )
    }

    /**
     * Form choices for the movement row. OTHER stands for every stored movement type not listed by
     * name.
     */
    enum class Movement {
        SQUAT,
        HIP_HINGE,
        HORIZONTAL_PULL,
        HORIZONTAL_PUSH,
        VERTICAL_PULL,
        VERTICAL_PUSH,
        OTHER
    }

    /**
     * There is no OTHER here, so a stored OTHER or missing muscle can't be shown and the form
     * keeps its current choice.
     */
    enum class Muscle {
        ARMS,
        BACK,
        CHEST,
        LEGS,
        SHOULDERS,
        ABS
    }

    /**
     * BODY_WEIGHT also selects the zero-weight default sets in createExercise.
     */
    enum class Equipment {
        BARBELL,
        DUMBBELL,
        BODY_WEIGHT,
        MACHINE,
        OTHER
    }

    /**
     * SETS_REPS_TIME maps to GoalType.TIME and selects duration targets and the 1.0 kg step.
     */
    enum class Type {
        SETS_REPS_WEIGHT,
        SETS_REPS_TIME
    }
}

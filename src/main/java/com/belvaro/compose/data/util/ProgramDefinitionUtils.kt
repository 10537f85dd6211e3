/*
 * Extension functions that return updated copies of settings, program, workout and exercise
 * models. The applySettingsCopying variants take one copied exercise and, for the exercises
 * selected in exercisesAppliedTo (workout definition id to exercise ids), copy over its bar
 * weight, progression fields or sets/reps scheme, depending on which CopiedValue entries are
 * present. Other functions convert units, lower set weights for a deload, read the schedule
 * fields, and add, remove or replace workout definitions. The program-level list edits rebuild
 * workoutIds from the new list so the two stay in step, and set isDirty.
 */
package com.belvaro.compose.data.util

import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.copy_settings.CopiedValue
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.app.compose.util.freezeExerciseWeights
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.data.util.getSetRepSchemeFull
import com.belvaro.app.core2.api.util.changeSetsReps
import com.belvaro.app.belvaro2.util.generators.regenerateBackoffSets
import com.belvaro.app.belvaro2.util.generators.regenerateRampSets
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

fun Settings.applySettingsCopying(
  copiedSettings: CopiedSettings,
  weightUnit: Weight.Unit
): Settings {
  // Without BAR_WEIGHT the receiver is returned as is and isDirty is not set.
  if (!copiedSettings.copiedValues.contains(CopiedValue.BAR_WEIGHT)) return this

  val exerciseId = copiedSettings.copiedExercise.id
  // If the copied exercise has no bar weight for this unit, no targets change, but the result is
  // still rebuilt with isDirty true and gains an entry for this unit (empty settings) if it had
  // none.
  val copiedBarWeight = weightSettings?.get(weightUnit)?.barbellWeight?.get(exerciseId)

  val copiedWeightUnitSettings = weightSettings?.get(weightUnit) ?: WeightSettings(emptyList(), emptyMap())
  val newBarbellWeights = (weightSettings?.get(weightUnit)?.barbellWeight ?: emptyMap())
    .toMutableMap()
  // Exercise ids from every workout are merged, so an exercise selected in any workout gets the
  // weight.
  val exercisesAppliedToIds = copiedSettings.exercisesAppliedTo.flatMap { it.value }.toSet()
  copiedBarWeight?.let {
    exercisesAppliedToIds.forEach { appliedExerciseId ->
      newBarbellWeights[appliedExerciseId] = copiedBarWeight
    }
  }
  return copy(
    weightSettings = (weightSettings ?: emptyMap()).toMutableMap().apply {
      this[weightUnit] = copiedWeightUnitSettings.copy(barbellWeight = newBarbellWeights)
    },
    isDirty = true
  )
}

fun ProgramDefinition.applySettingsCopying(copiedSettings: CopiedSettings): ProgramDefinition {
  val copiedExercise = copiedSettings.copiedExercise

  val newWorkoutDefinitions = workouts.orEmpty().map { workoutDefinition ->
    val newExercises = mutableListOf<Exercise>()

    // The map result is discarded; the lambda only fills newExercises, which keeps the original
    // order.
    workoutDefinition.exercises.orEmpty().map { exercise ->
      val exercisesAppliedTo = copiedSettings.exercisesAppliedTo[workoutDefinition.id]
      var newExercise = exercise

      // Only exercises listed under this workout's id change; all others are added untouched.
      if (exercisesAppliedTo?.contains(exercise.id) == true) {
        // Progression is copied first; the sets/reps step below builds on newExercise, so
        // selecting both values combines them.
        if (copiedSettings.copiedValues.contains(CopiedValue.PROGRESSION)) {
          newExercise = exercise.copy(
            increments = copiedExercise.increments,
            incrementFrequency = copiedExercise.incrementFrequency,
            deloadPercentage = copiedExercise.deloadPercentage,
            deloadFrequency = copiedExercise.deloadFrequency,
          )
        }
        if (copiedSettings.copiedValues.contains(CopiedValue.SETS_REPS)) {
          newExercise = newExercise.changeSetsReps(copiedExercise.getSetRepSchemeFull()).copy(
            rampSetIncrement = copiedExercise.rampSetIncrement,
            backOffPercentage = copiedExercise.backOffPercentage
          )
          // When the copied exercise has both a ramp increment and a back-off percentage, only
          // ramp sets are regenerated.
          if (copiedExercise.rampSetIncrement != null) {
            newExercise = newExercise.regenerateRampSets(true)
          } else if (copiedExercise.backOffPercentage != null) {
            newExercise = newExercise.regenerateBackoffSets(true)
          }
        }
        newExercises.add(newExercise)
      } else {
        newExercises.add(newExercise)
      }
    }

    workoutDefinition.copy(
      exercises = newExercises
    )
  }

  // workoutIds is rebuilt from the new list so ids and definitions keep the same order.
  val ids = newWorkoutDefinitions.map { it.id }
  return copy(
    workouts = newWorkoutDefinitions,
    workoutIds = ids,
    isDirty = true
  )
}

fun Workout.applySettingsCopying(copiedSettings: CopiedSettings): Workout {
  val copiedExercise = copiedSettings.copiedExercise


  val newExercises = mutableListOf<Exercise>()

  // Same per-exercise rules as the program version, but the selection is looked up by this
  // workout's definition id.
  exercises.orEmpty().map { exercise ->
    val exercisesAppliedTo = copiedSettings.exercisesAppliedTo[definition?.id]
    var newExercise = exercise

    if (exercisesAppliedTo?.contains(exercise.id) == true) {
      if (copiedSettings.copiedValues.contains(CopiedValue.PROGRESSION)) {
        newExercise = exercise.copy(
          increments = copiedExercise.increments,
          incrementFrequency = copiedExercise.incrementFrequency,
          deloadPercentage = copiedExercise.deloadPercentage,
          deloadFrequency = copiedExercise.deloadFrequency,
        )
      }
      if (copiedSettings.copiedValues.contains(CopiedValue.SETS_REPS)) {
        newExercise = newExercise.changeSetsReps(copiedExercise.getSetRepSchemeFull()).copy(
          rampSetIncrement = copiedExercise.rampSetIncrement,
          backOffPercentage = copiedExercise.backOffPercentage
        )
        if (copiedExercise.rampSetIncrement != null) {
          newExercise = newExercise.regenerateRampSets(true)
        } else if (copiedExercise.backOffPercentage != null) {
          newExercise = newExercise.regenerateBackoffSets(true)
        }
      }
      newExercises.add(newExercise)
    } else {
      newExercises.add(newExercise)
    }
  }

  return copy(exercises = newExercises, isDirty = true)
}

/**
 * Unlike the other variants this returns only the list and sets no isDirty flag; the caller
 * supplies the definition whose id selects the exercises.
 */
fun List<Exercise>.applySettingsCopying(
  workoutDefinition: WorkoutDefinition,
  copiedSettings: CopiedSettings
): List<Exercise> {
  val copiedExercise = copiedSettings.copiedExercise


  val newExercises = mutableListOf<Exercise>()

  map { exercise ->
    val exercisesAppliedTo = copiedSettings.exercisesAppliedTo[workoutDefinition.id]
    var newExercise = exercise

    if (exercisesAppliedTo?.contains(exercise.id) == true) {
      if (copiedSettings.copiedValues.contains(CopiedValue.PROGRESSION)) {
        newExercise = exercise.copy(
          increments = copiedExercise.increments,
          incrementFrequency = copiedExercise.incrementFrequency,
          deloadPercentage = copiedExercise.deloadPercentage,
          deloadFrequency = copiedExercise.deloadFrequency,
        )
      }
      if (copiedSettings.copiedValues.contains(CopiedValue.SETS_REPS)) {
        newExercise = newExercise.changeSetsReps(copiedExercise.getSetRepSchemeFull()).copy(
          rampSetIncrement = copiedExercise.rampSetIncrement,
          backOffPercentage = copiedExercise.backOffPercentage
        )
        if (copiedExercise.rampSetIncrement != null) {
          newExercise = newExercise.regenerateRampSets(true)
        } else if (copiedExercise.backOffPercentage != null) {
          newExercise = newExercise.regenerateBackoffSets(true)
        }
      }
      newExercises.add(newExercise)
    } else {
      newExercises.add(newExercise)
    }
  }

  return newExercises
}

/**
 * A null workouts list stays null, and isDirty is left as it was.
 */
fun ProgramDefinition.convertWeight(weightUnit: Weight.Unit): ProgramDefinition {
  val newWorkouts = workouts?.map { it.convertWeight(weightUnit) }
  return copy(
    workouts = newWorkouts
  )
}

fun ProgramDefinition.deloadByPercentage(
  percentage: Int,
  weightUnit: Weight.Unit
): ProgramDefinition {
  // The fraction kept; for example a percentage of 10 gives 0.9.
  val percentageValue = (100 - percentage) / 100.0
  val newDefinitions = workouts.orEmpty().map { definition ->
    val newExercises = definition.exercises.orEmpty().map { exercise ->
      val increment = if (weightUnit == Weight.Unit.KILOGRAMS) {
        // Rounding step for barbell weights: 5 kg, or 10 for any other unit.
        5.0
      } else {
        10.0
      }
      val weightJump = if (weightUnit == Weight.Unit.KILOGRAMS) {
        // Offset the barbell rounding is measured from: 20 kg, or 45 otherwise.
        20.0
      } else {
        45.0
      }

      val newSets = exercise.sets.orEmpty().map { set ->
        val currentWeight = set.weight?.value ?: 0.0

        // Minimum weight a deloaded set may drop to
        val lowestWeight = when (exercise.id) {
          "SL_BenchPress" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
          "SL_OverheadPress" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
          "SL_Squat" -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
          "SL_Deadlift" -> if (weightUnit == Weight.Unit.POUNDS) 95.0 else 40.0
          "SL_BarbellRow" -> if (weightUnit == Weight.Unit.POUNDS) 65.0 else 30.0
          else -> {
            when {
              // Time-goal exercises use 30 as their floor whatever the unit.
              exercise.goalType == Exercise.GoalType.TIME -> 30.0
              exercise.weightType == Exercise.WeightType.BARBELL -> {
                if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
              }

              else -> {
                // Taking the min with the current weight makes the floor never exceed the set's
                // weight, so such sets are always recalculated rather than skipped.
                min(if (weightUnit == Weight.Unit.POUNDS) 10.0 else 5.0, currentWeight)
              }
            }
          }
        }

        // Sets already below their floor are kept with their weight unchanged.
        if (currentWeight < lowestWeight) set.copy()
        else {
          val newValue = if (exercise.weightType == Exercise.WeightType.BARBELL) {
            // The reduced value v is rounded up to a step above the offset; for v = 63 kg: (63 −
            // 20) / 5 = 8.6, ceil 9, 9 × 5 + 20 = 65.
            ceil((currentWeight - currentWeight.absoluteValue * percentageValue - weightJump) / increment) *
              increment + weightJump
          } else {
            // Non-barbell weights round up to a multiple of 5 regardless of unit.
            ceil((currentWeight - currentWeight.absoluteValue * percentageValue) / 5.0) * 5.0
          }
          val weight = Weight(
            unit = weightUnit,
            value = max(newValue, lowestWeight)
          )
          set.copy(
            weight = weight
          )
        }
      }

      exercise.copy(
        sets = newSets
      )
    }
    definition.copy(
      exercises = newExercises
    )
  }

  return copy(workouts = newDefinitions).freezeExerciseWeights()
}

fun ProgramDefinition.extractScheduleData(): ScheduleData {
  // exactDays are ordered by enum ordinal; a null list stays null.
  return ScheduleData(
    daysPerWeek = scheduledDaysPerWeek,
    restDays = scheduledRestDays,
    exactDays = workoutDays?.sortedBy { it.ordinal },
  )
}

fun ProgramDefinition.insertWorkout(workoutDefinition: WorkoutDefinition): ProgramDefinition {
  // When workouts is null nothing is added and workoutIds becomes empty.
  val newWorkouts = workouts?.toMutableList()
  newWorkouts?.add(workoutDefinition)
  val ids = newWorkouts?.map { it.id }.orEmpty()
  return copy(
    workouts = newWorkouts,
    workoutIds = ids,
    isDirty = true
  )
}

fun ProgramDefinition.removeWorkout(workoutDefinition: WorkoutDefinition): ProgramDefinition {
  val newWorkouts = workouts?.toMutableList()
  // Removes the first element equal to the argument; if none matches, the list is unchanged but
  // isDirty is still set.
  newWorkouts?.remove(workoutDefinition)
  val ids = newWorkouts?.map { it.id }.orEmpty()
  return copy(workouts = newWorkouts, workoutIds = ids, isDirty = true)
}

fun ProgramDefinition.updateWorkoutDefinition(workoutDefinition: WorkoutDefinition): ProgramDefinition {
  // With null workouts the receiver is returned unchanged and isDirty is not set.
  workouts?.let { workoutDefinitions ->
    val newDefinitions = workoutDefinitions.toMutableList()
    // Every definition with a matching id is replaced; if none matches, the list keeps its content
    // but the copy is still marked dirty.
    val newList = newDefinitions.map { definition ->
      if (definition.id == workoutDefinition.id) workoutDefinition else definition
    }
    val ids = newList.map { it.id }
    return copy(workouts = newList, workoutIds = ids, isDirty = true)
  }
  return this
}

/*
 * Prepares what the exercise-editing screen shows. Assigning a non-null exercise starts a
 * coroutine that picks one starting weight and posts a copy of the exercise that uses it, together
 * with the matching weight settings and unit. The same call also posts a FormStatus based on the
 * subscription and the exercise id. previewWeight is read inside that coroutine, so it must be set
 * before exercise for it to take effect.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.feat.videos.model.ExerciseVideoData
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.getExerciseWeight
import com.belvaro.lib.core.temp.feature.FeatureRepository
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class EditExerciseMasterViewModel(
  private val databaseRepository: DatabaseRepository,
  private val featureRepository: FeatureRepository,
) : ViewModel(), KoinComponent {
  /**
   * AVAILABLE means the form can be used now. ONLY_PRO means ExerciseVideoData has an entry for
   * the exercise, but the user has no pro subscription.
   */
  enum class FormStatus {
    NOT_AVAILABLE,
    ONLY_PRO,
    AVAILABLE,
  }

  private val _exerciseToolbarLiveData = MutableLiveData<Triple<Exercise, WeightSettings, Weight.Unit>>()
  val exerciseToolbarLiveData: LiveData<Triple<Exercise, WeightSettings, Weight.Unit>> = _exerciseToolbarLiveData

  private val _formStatusLiveData = MutableLiveData<FormStatus>()
  val formStatusLiveData: LiveData<FormStatus> = _formStatusLiveData

  /**
   * Assigning null stores the null but posts nothing, so observers keep their previous values.
   */
  var exercise: Exercise? = null
    set(value) {
      field = value

      value?.let { exercise ->
        onExerciseUpdated(exercise)
      }
    }

  var previewWeight: Weight? = null

  private fun onExerciseUpdated(exercise: Exercise) {
    viewModelScope.launch {
      // Falls back to kilograms when no settings are stored. This unit is used only for the
      // zero-weight fallback below.
      val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
      // The weight comes from previewWeight first, then from the exercise's own weight, then from
      // zero in the settings unit. For example, with no preview, no exercise weight and no stored
      // settings, the result is Weight(KILOGRAMS, 0.0).
      val initialWeight = previewWeight ?: exercise.getExerciseWeight() ?: Weight(weightUnit, 0.0)

      // Settings are looked up by the chosen weight's unit, not by the settings unit. If settings
      // are missing or have no entry for that unit, the toolbar gets nothing. Every set receives
      // the same weight, and null sets stay null.
      databaseRepository.getSettings()?.weightSettings?.get(initialWeight.unit)?.let { weightSettings ->
        exercise.copy(
          sets = exercise.sets?.map { set ->
            set.copy(weight = initialWeight)
          },
        ).let { exerciseCopy ->
          _exerciseToolbarLiveData.postValue(
            Triple(
              exerciseCopy,
              weightSettings,
              initialWeight.unit,
            )
          )
        }
      }
    }

    // Runs right after the coroutine is launched, so the form status may arrive before the toolbar
    // data.
    if (featureRepository.hasProSubscription()) {
      _formStatusLiveData.postValue(
        if (ExerciseVideoData.values().map { it.id }.contains(exercise.id)) {
          FormStatus.AVAILABLE

        } else {
          FormStatus.NOT_AVAILABLE
        }
      )

    } else {
      _formStatusLiveData.postValue(
        when (exercise.id) {
          "SL_WorkoutA", "SL_WorkoutB", "SL_Deadlift", "SL_Squat", "SL_BenchPress", "SL_BarbellRow", "SL_OverheadPress", "SL_WarmupVideo" -> {
            // Belvaro exercises are available for free.
            FormStatus.AVAILABLE
          }

          else -> {
            // For example, an id that is not in the hardcoded list but is in ExerciseVideoData
            // gives ONLY_PRO for a free user and AVAILABLE for a pro user.
            if (ExerciseVideoData.values().map { it.id }.contains(exercise.id)) {
              // Exercise has video, but it is only available for pro users.
              FormStatus.ONLY_PRO

            } else {
              FormStatus.NOT_AVAILABLE
            }
          }
        }
      )
    }
  }
}

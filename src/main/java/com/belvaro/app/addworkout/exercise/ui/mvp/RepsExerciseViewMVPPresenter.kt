/*
 * Presents a reps-based exercise by pairing the shared exercise presenter with two values it loads
 * once at construction. The init block hands the stored exercise to the predictor and keeps the
 * prediction's total target amount. Both values are filled in asynchronously, and refresh pushes
 * them to the view once they exist.
 */
package com.belvaro.app.addworkout.exercise.ui.mvp

import com.belvaro.app.addworkout.exercise.ui.RepsExerciseView
import com.belvaro.app.extensions.setIterator
import com.belvaro.app.model.Workout
import com.belvaro.app.workout.exercise.ExercisePredictor
import com.belvaro.app.workout.exercise.storage.ExerciseStorage
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise
import com.belvaro.common.utils.ExerciseUtils

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.lang.kotlin.ObservablesKt
import rx.schedulers.Schedulers

class RepsExerciseViewMVPPresenter(private val exerciseStorage: ExerciseStorage,
                                   workout: Workout,
                                   exercise: Exercise,
                                   workoutProgram: WorkoutProgram,
                                   predictor: ExercisePredictor,
                                   subscribeScheduler: Scheduler = Schedulers.io(),
                                   observeScheduler: Scheduler = AndroidSchedulers.mainThread())
    : ExerciseViewMVPPresenter(workout, exercise, workoutProgram, subscribeScheduler, observeScheduler) {

  /**
   * Null until the prediction callback runs, so an early refresh shows 0 as the target.
   */
  private var targetReps: Long? = null
  /**
   * Assigned inside the loading lambda before the prediction is requested, so it is already set
   * when the prediction callback calls refresh.
   */
  private var storedExercise: Exercise? = null

  init {
    // Load the stored exercise, then use its prediction for the target reps
    ObservablesKt.a(exerciseStorage.loadExercise(workout, exercise).a())
        .c(Func1 { loaded: Exercise -> storedExercise = loaded; predictor.predict(workout, loaded).a() })
        .a(observeScheduler)
        .c(Action1 { predicted: Exercise ->
          targetReps = ExerciseUtils.totalTargetAmount(predicted)
          // Pushes the new target at once if a view is attached; otherwise the next refresh picks
          // it up.
          refresh()
        })
  }

  override fun attachView(view: ExerciseViewMVPView) {
    // Kotlin assert only checks when JVM assertions are enabled, so without them any other view
    // type is first rejected by the cast in refresh.
    assert(view is RepsExerciseView)
    super.attachView(view)
  }

  override fun refresh() {
    view?.let { currentView ->
      (currentView as RepsExerciseView).targetReps = targetReps ?: 0
      // Each set's index and current amount become that set's target on the view.
      storedExercise?.let { exercise ->
        exercise.setIterator().forEach { currentView.setTarget(it.index, it.currentAmount) }
      }
    }
    // Runs after the reps fields are set, and also runs when no view is attached.
    super.refresh()
  }

}

/*
 * Hosts the workout-logging screen: it sets the keep-screen-on flag, may ask for notification
 * permission, and renders the Compose UI, handing it a set of remembered UI states and the
 * activity itself. It then chooses which workout to show, in this order: one passed in the intent,
 * then an unfinished workout from the database, then the first generated upcoming workout. If none
 * of these exists, it closes. Lifecycle and focus events are passed on to the view model. Results
 * from the editing, note and add-exercise screens come back through registered launchers or
 * onActivityResult and are handed to the matching view-model callbacks.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel.ModalData
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.navigation.GoToService
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogWorkoutActivity : ComponentActivity() {
  /**
   * Obtained through Koin's viewModel delegate, so it outlives configuration changes. That is why
   * the workout-selection code below checks currentWorkout for null before assigning.
   */
  internal val viewModel: LogWorkoutViewModel by viewModel()
  internal val cache: HttpProxyCacheServer by inject()
  /**
   * String resource ids in the order workout, then warmup.
   */
  internal val tabs = mutableListOf(R.string.workout, R.string.warmup)
  private val sharedPrefsRepository: SharedPrefsRepository by inject()
  private val databaseRepository: DatabaseRepository by inject()

  @OptIn(ExperimentalFoundationApi::class)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // When auto-lock is enabled the flag is cleared so the system can turn the screen off.
    // Otherwise the screen stays on for the whole session.
    if (sharedPrefsRepository.autoLockDisplayEnabled) {
      window.clearFlags(FLAG_KEEP_SCREEN_ON)
    } else {
      window.addFlags(FLAG_KEEP_SCREEN_ON)
    }
    // The request is made only on API 33 and above, where POST_NOTIFICATIONS is a runtime
    // permission. If it is already granted, nothing happens and the view model is not notified.
    if (viewModel.shouldAskForNotificationPermission()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        when {
          ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
          ) == PackageManager.PERMISSION_GRANTED -> {
          }
          else -> requestPermissionLauncher.launch(
            Manifest.permission.POST_NOTIFICATIONS
          )
        }
      }
    }
    // These states are created with remember, not rememberSaveable. They survive recomposition but
    // are reset when the activity is recreated.
    setContent {
      val theme = viewModel.theme.collectAsState().value
      val bringIntoViewRequester = remember { BringIntoViewRequester() }
      val showWarmupTipDialog = remember { mutableStateOf(false) }
      val showCannotScrollableWarmupTipDialog = remember { mutableStateOf(false) }
      val selectedExercise = remember {
        mutableStateOf<Exercise?>(null)
      }
      val selectedPosition = remember {
        mutableStateOf<Int?>(null)
      }
      val exerciseToReplace = remember { mutableStateOf<String?>(null) }
      val removedExercisePosition = remember { mutableStateOf<Int?>(null) }
      val exerciseToRemove = remember { mutableStateOf<Exercise?>(null) }
      val showRPE = remember { mutableStateOf<ModalData?>(null) }
      val showBodyweightInWorkout = viewModel.bodyWeightShownInWorkouts.collectAsState().value
      SLTheme(theme) {
        LogWorkoutActivityOnCreateContent(
          theme = theme,
          activity = this,
          exerciseToReplace = exerciseToReplace,
          selectedExercise = selectedExercise,
          showWarmupTipDialog = showWarmupTipDialog,
          selectedPosition = selectedPosition,
          removedExercisePosition = removedExercisePosition,
          showRPE = showRPE,
          showBodyweightInWorkout = showBodyweightInWorkout,
          bringIntoViewRequester = bringIntoViewRequester,
          exerciseToRemove = exerciseToRemove,
          showCannotScrollableWarmupTip = showCannotScrollableWarmupTipDialog
        )
      }
    }

    // The UI is already set before a workout is chosen, so it first draws while currentWorkout may
    // still be null.
    intent?.let { intent ->
      intent.getParcelableExtra<Workout>("WorkoutActivity.Workout")?.let {
        // On recreation the view model still holds the workout in progress, so the intent's
        // workout is used only on a first start.
        if (viewModel.currentWorkout == null) {
          viewModel.currentWorkout = it
          // The exercise extra is optional. A null string is passed through as it is.
          if (intent.getBooleanExtra("WorkoutActivity.Workout.OpenWarmup", false)) {
            viewModel.requestSwitchToWarmupScreen(
              intent.getStringExtra(
                "WorkoutActivity.Workout.OpenWarmup.Exercise"
              )
            )
          }
        }
      } ?: run {
        // Both database reads run before the choice is made. An unfinished workout wins over any
        // upcoming one. For example, one stored workout with finish == null is resumed even if
        // upcoming workouts exist. The null checks are repeated because this coroutine can finish
        // after currentWorkout was set elsewhere.
        lifecycleScope.launch {
          val allWorkouts = databaseRepository.getAllWorkouts()
          val notFinishedWorkout = allWorkouts.firstOrNull { it.finish == null }
          val nextWorkouts = databaseRepository.generateUpcomingWorkouts(sharedPrefsRepository)
          val nextWorkout: Workout? = nextWorkouts.firstOrNull()
          if (notFinishedWorkout != null) {
            if (viewModel.currentWorkout == null) {
              viewModel.currentWorkout = notFinishedWorkout
            }
          } else if (nextWorkout != null) {
            if (viewModel.currentWorkout == null) {
              // The copy keeps the generated workout unchanged and only sets its start to today.
              viewModel.currentWorkout = nextWorkout.copy(start = today())
            }
          } else {
            // With no unfinished and no upcoming workout there is nothing to log, so the screen
            // closes.
            finish()
          }
        }
      }
    }
  }

  /**
   * Registered as a property initializer, so it runs during construction, before onCreate calls
   * launch. The view model is told the permission was asked whatever the user chose.
   */
  val requestPermissionLauncher: ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
      viewModel.onPermissionAskedFor()
    }

  override fun onResume() {
    super.onResume()
    viewModel.onActivityResumed()
    try {
      // Stopping and then starting restarts the service with this activity as context. Any
      // exception from either call is discarded, and resuming continues.
      GoToService.shortcutServiceIntent(this).also {
        stopService(it)
        startService(it)
      }
    } catch (ignore: Exception) {
    }
  }

  override fun onPause() {
    super.onPause()
    viewModel.onActivityPaused()
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.onActivityDestroyed()
  }

  override fun onStop() {
    super.onStop()
    viewModel.onActivityStopped()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // Only gaining focus is forwarded. Losing focus is not.
    if (hasFocus) {
      viewModel.onFocusGained()
    }
  }

  /**
   * Like the permission launcher, this is registered at construction. A cancelled result or a
   * missing extra leaves the exercise unchanged.
   */
  val addExerciseResult: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        result.data?.getStringArrayListExtra("AddExerciseActivity.AddedExercises")?.let {
          // Only the first returned exercise id is used as the replacement.
          viewModel.onExerciseReplaced(it.first())
        }
      }
    }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results without RESULT_OK or without data are dropped for all three request codes.
    if (resultCode == Activity.RESULT_OK && data != null) {
      // The request codes are the ones LogWorkoutActivityOnCreateScreenContent starts those
      // screens with.
      when (requestCode) {
        // One result can carry both an edited workout and a deletion flag. When both are present,
        // the edit is applied first and the deletion after it.
        EDIT_WORKOUT_REQUEST_CODE -> {
          data.let { intent ->
            val workout = intent.getParcelableExtra<Workout>(
              "EditWorkoutActivity.EditedWorkout"
            )
            if (workout != null) {
              // The applied-to-all settings may be null. The edit is passed on either way.
              val appliedToAll = intent.getParcelableExtra<CopiedSettings>(
                "EditWorkoutActivity.ExerciseAppliedToAll"
              )
              viewModel.onWorkoutEdited(
                workout,
                appliedToAll
              )
            }
            val isDeleted = intent.getBooleanExtra(
              "EditWorkoutActivity.EditedWorkout.IsDeleted",
              false
            )
            if (isDeleted) {
              viewModel.onWorkoutDeleted()
            }
          }
        }

        NOTE_REQUEST_CODE -> {
          val note = data.getStringExtra("NoteActivity.Note")
          // A missing note leaves the current note as it is.
          if (note != null) {
            viewModel.onNoteChanged(note)
          }
        }

        // The deletion and edit extras are checked independently. When both are present, the
        // removal by id runs before the edit is applied.
        EDIT_EXERCISE_REQUEST_CODE -> {
          data.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")
            ?.let { exerciseToDelete ->
              viewModel.onRemoveExerciseConfirmed(exerciseToDelete.id)
            }
          data.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")
            ?.let { editedExercise ->
              val appliedToAll =
                data.getParcelableExtra<CopiedSettings>("EditExerciseActivity.AllExercisesUpdatedResult")
              viewModel.onExerciseEdited(editedExercise, appliedToAll)
            }
        }
      }
    }
  }
}

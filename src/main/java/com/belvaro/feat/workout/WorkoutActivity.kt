/*
 * Hosts the workout-logging screen: a two-page pager (working sets at position 0, warmups at 1)
 * with tabs, a workout definition spinner, a rest-timer banner, and dialogs and child activities
 * opened on demand. The Workout from the launching intent goes to the view model, and the pager is
 * built only once the view model's ready LiveData emits. After that, updates from other components
 * refresh the pager adapter. The activity becomes the view model's Navigation in onCreate, so the
 * view model drives dialogs, timer text and page switches. The fragments' Callbacks send set edits
 * back to the view model. Child results come back through request codes 1, 1233 and 1234, or
 * through addExerciseResult.
 */
package com.belvaro.feat.workout

import com.belvaro.app.R
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pspdfkit.labs.vangogh.api.FadeAnimations
import com.belvaro.app.compose.screen.copy_settings.CopiedSettings
import com.belvaro.feat.workout.adapter.WorkoutViewPagerAdapter
import com.belvaro.feat.workout.databinding.ActivityWorkoutBinding
import com.belvaro.feat.workout.dialog.AddDeadliftSetConfirmationDialog
import com.belvaro.feat.workout.dialog.WorkoutDefinitionConfirmationDialog
import com.belvaro.feat.workout.dialog.WorkoutFinishConfirmationDialog
import com.belvaro.feat.workout.subfragment.log_warmup_sets.LogWarmupSetsFragment
import com.belvaro.feat.workout.subfragment.log_working_sets.LogWorkingSetsFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.ui.dialog.WeightPickerDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutActivity : BelvaRoActivity(), WorkoutViewModel.Navigation,
    LogWorkingSetsFragment.Callbacks, LogWarmupSetsFragment.Callbacks {

    /**
     * Tags under which each dialog is registered in the fragment manager by show(), one distinct
     * name per dialog kind.
     */
    companion object {
        private const val TAG_ADD_DEADLIFT_SET_DIALOG = "WorkoutActivity.AddDeadliftSetDialog"
        private const val TAG_BODY_WEIGHT_PICKER_DIALOG = "WorkoutActivity.WeightPickerDialog"
        private const val TAG_WORKOUT_DEF_CHANGE_DIALOG = "WorkoutActivity.DefinitionChangeDialog"
        private const val TAG_WORKOUT_FINISH_DIALOG = "WorkoutActivity.FinishDialog"
    }

    private val viewModel: WorkoutViewModel by viewModel()
    private val featureRepository: FeatureRepository by inject()

    /**
     * Guards the warmup tab. Selecting position 1 without the power pack sends the pager back to
     * page 0, which in turn fires viewPagerListener for page 0.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return

            // Locks warmup tab, warmups are a powerpack feature
            if (tab.position == 1 && !featureRepository.hasPowerPack()) {
                // MainScope uses the main dispatcher, which posts the block to run after the
                // current tab-selection dispatch rather than changing pages inside it.
                MainScope().launch {
                    views.viewPager.setCurrentItem(0)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    }

    /**
     * Maps the visible page to a view model call. Positions other than 0 and 1 are ignored.
     * Programmatic setCurrentItem calls also trigger this, including the warmup redirect and the
     * switchTo methods.
     */
    private val viewPagerListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    viewModel.onSwitchedToLogWorkoutScreen()
                }

                1 -> {
                    viewModel.onSwitchedToWarmupScreen()
                }
            }
        }
    }

    /**
     * Result path for goToReplaceExerciseActivity. Only RESULT_OK with data is handled, and only
     * the first returned exercise ID is used as the replacement, so a present list must be
     * non-empty for first() to succeed.
     */
    val addExerciseResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                it.data!!
                    .getStringArrayListExtra("AddExerciseActivity.AddedExercises")
                    ?.let { exerciseIds -> viewModel.onExerciseReplaced(exerciseIds.first()) }
            }
        }

    /**
     * The grant result is ignored. The request only gives the user the chance to allow timer
     * notifications, and nothing here changes either way.
     */
    val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
        }

    /**
     * Applies a picked body weight to the view model and also pushes it directly into the
     * working-sets page.
     */
    private val onWeightPickedListener = object : WeightPickerDialog.OnWeightPickedListener {
        override fun onWeightPicked(weight: Weight) {
            viewModel.onBodyWeightSelected(weight)

            // Update the log working sets fragment as well
            val fragment =
                supportFragmentManager.findFragmentByTag("f0") // log working sets fragment
            if (fragment is LogWorkingSetsFragment) {
                fragment.updateBodyWeight(weight)
            }
        }
    }

    /**
     * Assigned in onCreate. viewPagerAdapter is assigned only in setupWorkoutViewPager, so
     * switchToWorkingSets, switchToWarmup and the update observer must not run before the ready
     * LiveData has emitted.
     */
    private lateinit var views: ActivityWorkoutBinding
    private lateinit var viewPagerAdapter: WorkoutViewPagerAdapter

    // Prevents switching to the warmup screen more than once.
    var isSwitchToWarmupExecuted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityWorkoutBinding.inflate(layoutInflater)
        setContentView(views.root)

        setSupportActionBar(views.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        views.buttonEdit
            .setOnClickListener { viewModel.onEditButtonPressed() }
        views.buttonNote
            .setOnClickListener { viewModel.onNoteButtonPressed() }
        views.timerCloseButton
            .setOnClickListener { viewModel.onCloseTimerPressed() }

        // The spinner is rebuilt from scratch on every emission, replacing its adapter and
        // selection listener.
        viewModel.workoutDefinitionsLiveData.observe(this) {
            setupWorkoutDefinitionPicker(it)
        }

        // Lets the view model call back into this activity for dialogs, timer updates, page
        // switches and navigation.
        viewModel.navigation = this

        // Start collecting data
        intent?.let { intent ->
            intent.getParcelableExtra<Workout>("WorkoutActivity.Workout")?.let { workout ->
                if (viewModel.workout == null) {
                    viewModel.workout = workout
                }

                // Emits the workout together with the definition ID. The pager is created here,
                // and only then is the update observer attached, because it uses viewPagerAdapter.
                viewModel.viewModelReadyLiveData.observe(this) { (workout, workoutDefinitionId) ->
                    setupWorkoutViewPager(workout, workoutDefinitionId)
                    // Subscribe to other components updating this workout
                    viewModel.workoutUpdatedFromOtherComponentLiveData.observe(this) {
                        // A missing body weight falls back to 80 kg, the same default used when
                        // the pager is first built.
                        viewPagerAdapter.update(
                            it.exercises ?: emptyList(),
                            bodyWeight = it.bodyweight ?: Weight(Weight.Unit.KILOGRAMS, 80.0),
                            workoutDefinitionId = viewModel.workoutDefinitionId
                        )

                        // The warmup page is opened only when the flag is true and the exercise ID
                        // is non-null and non-empty. Because isSwitchToWarmupExecuted is then set,
                        // later updates do not jump back to warmups.
                        if (intent.getBooleanExtra("WorkoutActivity.Workout.OpenWarmup", false)) {
                            val exerciseId =
                                intent.getStringExtra("WorkoutActivity.Workout.OpenWarmup.Exercise")
                            if (exerciseId != null && exerciseId.isNotEmpty() && !isSwitchToWarmupExecuted) {
                                switchToWarmup(exerciseId)
                                isSwitchToWarmupExecuted = true
                            }
                        }
                    }
                }
            }
        }

        // Request the notification permission when the timer is enabled
        viewModel.timerEnabledLiveData.observe(this) { timerEnabled ->
            if (timerEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_workout_contextual_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Up navigation behaves like back and consumes the event. itemFinish asks the view
            // model to finish but still falls through to super for the return value.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }

            item.itemId == R.id.itemFinish -> {
                viewModel.onFinishWorkoutPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Listeners are attached here and removed in onPause, so page and tab changes while paused
        // never reach the view model, and each resume adds them only once.
        views.viewPager.registerOnPageChangeCallback(viewPagerListener)
        views.tabLayout.addOnTabSelectedListener(tabListener)

        viewModel.onActivityResumed()
    }

    override fun onPause() {
        super.onPause()

        views.viewPager.unregisterOnPageChangeCallback(viewPagerListener)
        views.tabLayout.removeOnTabSelectedListener(tabListener)

        viewModel.onActivityPaused()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Only gaining focus is reported. Losing focus is ignored.
        if (hasFocus) {
            viewModel.onFocusGained()
        }
    }

    /**
     * Spinner positions map back to definitions by index, because the adapter lists all.map { name
     * } in the same order as all.
     */
    private fun setupWorkoutDefinitionPicker(workoutDefinitionSetup: Pair<WorkoutDefinition, List<WorkoutDefinition>>) {
        val (selected, all) = workoutDefinitionSetup

        val adapter = ArrayAdapter(
            this, R.layout.view_workout_spinner_item, all.map { it.name }
        )
        adapter.setDropDownViewResource(R.layout.view_workout_spinner_item_popup)
        views.workoutSpinner.adapter = adapter

        // indexOf uses equals, so a selected definition that is not in the list gives -1.
        views.workoutSpinner.setSelection(all.indexOf(selected))
        views.workoutSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Reports every selection to the view model, which may answer with
                // showWorkoutDefinitionChangeConfirmationDialog.
                viewModel.onWorkoutDefinitionChanged(all[pos])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // No-op
            }
        }
    }

    private fun setupWorkoutViewPager(workout: Workout, workoutDefId: String? = null) {
        viewPagerAdapter = WorkoutViewPagerAdapter(supportFragmentManager, lifecycle).apply {
            update(
                workout.exercises ?: emptyList(),
                workout.bodyweight ?: Weight(Weight.Unit.KILOGRAMS, 80.0),
                workoutDefId
            )
        }

        // Swiping is disabled, so pages change only through tabs or setCurrentItem. That lets the
        // tab listener's power-pack check govern access to warmups.
        views.viewPager.isUserInputEnabled = false
        views.viewPager.adapter = viewPagerAdapter
        // Keeps one neighbouring page alive, so with only two pages both fragments stay created.
        views.viewPager.offscreenPageLimit = 1

        // Assign titles for each tab via the viewpager position
        TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.text = viewPagerAdapter.getPageTitle(this@WorkoutActivity, position)
        }.attach()

        // Restores the page the view model last recorded, without animation.
        views.viewPager.setCurrentItem(viewModel.lastViewPagerPosition, false)
    }

    private fun onAllDoneClicked(view: View) {
        viewModel.onAllDonePressed()
    }

    private fun updateTimerSecondsHide() {
        views.timerLayout.visibility = View.GONE
    }

    override fun showWorkoutDefinitionChangeConfirmationDialog() {
        val dialog = WorkoutDefinitionConfirmationDialog()
        dialog.listener = object : WorkoutDefinitionConfirmationDialog.OnWorkoutDefinitionChangeConfirmedListener {
            override fun onWorkoutDefinitionChangeConfirmed() {
                viewModel.onWorkoutDefinitionChangeConfirmed()
            }
        }
        dialog.show(supportFragmentManager, TAG_WORKOUT_DEF_CHANGE_DIALOG)
    }

    override fun showWorkoutFinishConfirmationDialog() {
        val dialog = WorkoutFinishConfirmationDialog()
        dialog.listener = object : WorkoutFinishConfirmationDialog.OnWorkoutFinishConfirmedListener {
            override fun onWorkoutFinishConfirmed() {
                viewModel.onWorkoutFinishConfirmed()
            }
        }
        dialog.show(supportFragmentManager, TAG_WORKOUT_FINISH_DIALOG)
    }

    override fun showBodyWeightPickerDialog(weight: Weight?) {
        // A null weight returns early, so no picker is shown.
        val dialog = WeightPickerDialog.newInstance(weight ?: return)
        dialog.weightPickedListener = onWeightPickedListener
        dialog.show(supportFragmentManager, TAG_BODY_WEIGHT_PICKER_DIALOG)
    }

    override fun updateTimerInstructions(instructions: String) {
        views.timerText.text = instructions
    }

    override fun updateTimerSeconds(seconds: Int) {
        // -1 means hide. It fades out over 100 ms and sets GONE at the end, and it is skipped if
        // the banner is already gone.
        if (seconds == -1) {
            if (views.timerLayout.visibility == View.GONE) {
                return
            }

            FadeAnimations.fadeOut(views.timerLayout, 100)
                .doOnAnimationEnd {
                    updateTimerSecondsHide()
                }.subscribe()
            return
        }

        // Calculate minutes and seconds
        val minutes = seconds % 3600 / 60
        val remainingSeconds = seconds % 60

        // Format the time parts with leading zeros
        val formattedTime = String.format("%02d:%02d", minutes, remainingSeconds)

        // Update the UI with the formatted time
        views.elapsedTimeText.text = formattedTime

        // The text is refreshed on every tick, but the fade-in runs only when the banner is not
        // already visible.
        if (views.timerLayout.visibility == View.VISIBLE) {
            return
        }

        FadeAnimations.fadeIn(views.timerLayout, 100)
            .doOnAnimationReady {
                // Starting at alpha 0 while visible makes the fade begin from fully transparent.
                views.timerLayout.alpha = 0f
                views.timerLayout.visibility = View.VISIBLE
            }.subscribe()
    }

    override fun switchToWorkingSets(exerciseId: String) {
        // The scroll is queued on the fragment before the page changes. If that fragment does not
        // exist, the page still changes but no scroll happens.
        viewPagerAdapter.logWorkingSetsFragment?.queueScrollToExercise(exerciseId)
        views.viewPager.currentItem = 0
    }

    override fun switchToWarmup(exerciseId: String) {
        viewPagerAdapter.logWarmupSetsFragment?.queueScrollToExercise(exerciseId)
        views.viewPager.currentItem = 1
    }

    override fun goToEditWorkoutDefinitionActivity(workout: Workout) {
        // Request codes 1, 1234 and 1233 must match the branches in onActivityResult.
        startActivityForResult(GoToAction.editComposeWorkoutActivityIntent(workout), 1)
    }

    override fun goToEditExerciseActivity(exercise: Exercise) {
        // The flag is true only for an exact match of the program ID string. The definition ID is
        // null when the workout or its definition is missing.
        val currentlyFollowingMadcow = viewModel.currentProgramId == "SL_Madcow5x5"
        val workoutDefId = viewModel.workout?.definition?.id
        val intent = GoToAction.editExerciseActivityIntent(
            exercise,
            isMadcowProgram = currentlyFollowingMadcow,
            workoutDefinitionId = workoutDefId
        )
        startActivityForResult(intent, 1234)
    }

    override fun goToEditExerciseActivityWithPreviewWeight(exercise: Exercise, previewWeight: Weight) {
        val currentlyFollowingMadcow = viewModel.currentProgramId == "SL_Madcow5x5"
        val workoutDefId = viewModel.workout?.definition?.id
        val intent = GoToAction.editExerciseActivityIntent(
            exercise, previewWeight,
            isMadcowProgram = currentlyFollowingMadcow,
            workoutDefinitionId = workoutDefId
        )
        startActivityForResult(intent, 1234)
    }

    override fun goToGoProActivity() {
        startActivity(GoToAction.goProActivityIntent())
    }

    override fun goToReplaceExerciseActivity(exerciseBeingReplaced: Exercise) {
        // Sends the IDs of all current exercises, or an empty list if there is no workout. The
        // result arrives in addExerciseResult, not in onActivityResult.
        addExerciseResult.launch(
            GoToAction.addExerciseActivityIntent(
                viewModel.workout?.exercises?.map { it.id } ?: emptyList(),
                isReplacement = true,
                exerciseBeingReplaced = exerciseBeingReplaced
            )
        )
    }

    override fun goToNoteActivity(note: String) {
        startActivityForResult(GoToAction.noteActivityIntent(note), 1233)
    }

    override fun onWorkingSetDoneForExercise(exercise: Exercise) {
        viewModel.onWorkingSetDoneForExercise(exercise)
    }

    override fun onWorkingSetUpdated(
        exercises: List<Exercise>,
        lastEditedExerciseId: String?,
        lastEditedSetIndex: Int?,
        userPressed: Boolean
    ) {
        viewModel.onWorkingSetsUpdated(exercises, lastEditedExerciseId, lastEditedSetIndex, userPressed)
    }

    override fun onWarmupSetUpdated(
        exercises: List<Exercise>,
        lastEditedExerciseId: String?,
        lastEditedSetIndex: Int?,
        userPressed: Boolean
    ) {
        viewModel.onWarmupSetsUpdated(exercises, lastEditedExerciseId, lastEditedSetIndex, userPressed)
    }

    override fun onAddExerciseSetPressed(exerciseId: String) {
        // An unknown exercise ID does nothing.
        viewModel.workout?.exercises?.firstOrNull { it.id == exerciseId }?.let { exercise ->
            if (exercise.id == "SL_Deadlift" && exercise.sets?.size == 1) {
                // Ask for confirmation before adding another deadlift set.
                AddDeadliftSetConfirmationDialog().apply {
                    onAddDeadliftSetConfirmationDialog = object : AddDeadliftSetConfirmationDialog.OnAddDeadliftSetConfirmationDialog {
                        override fun onAddDeadliftSetConfirmed() {
                            viewModel.onExerciseSetAdded(exerciseId)
                        }
                    }
                    show(supportFragmentManager, TAG_ADD_DEADLIFT_SET_DIALOG)
                }
                // Leaves the let block so the direct add below does not also run.
                return@let
            }

            viewModel.onExerciseSetAdded(exerciseId)
        }
    }

    override fun onExerciseDescriptionPressed(exerciseId: String) {
        viewModel.onExerciseDescriptionPressed(exerciseId)
    }

    override fun onExerciseWarmupDescriptionPressed(exerciseId: String, warmupSetIndex: Int) {
        viewModel.onExerciseWarmupDescriptionPressed(exerciseId, warmupSetIndex)
    }

    override fun onRemoveExercisePressed(exerciseId: String) {
        viewModel.onRemoveExercisePressed(exerciseId)
    }

    override fun onReplaceExercisePressed(exerciseId: String) {
        viewModel.onReplaceExercisePressed(exerciseId)
    }

    override fun onBodyWeightPressed() {
        viewModel.onBodyWeightButtonPressed()
    }

    override fun onGoToWorkingSetPressed(exerciseId: String) {
        viewModel.onGoToWorkingSetPressed(exerciseId)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        when (requestCode) {
            // The edited-workout and deleted checks are independent, so a single result may
            // trigger both.
            1 -> {
                // Handle edited workout
                data.getParcelableExtra<Workout>("EditWorkoutActivity.EditedWorkout")?.let {
                    viewModel.onWorkoutEdited(
                        it, data.getParcelableExtra<CopiedSettings>("EditWorkoutActivity.ExerciseAppliedToAll")
                    )
                }
                // Handle deleted workout
                if (data.getBooleanExtra("EditWorkoutActivity.EditedWorkout.IsDeleted", false)) {
                    viewModel.onWorkoutDeleted()
                }
            }

            // A deleted exercise is handled through the same path as the remove button. An edited
            // exercise is passed on with any settings that were applied to all exercises.
            1234 -> {
                // Handle deleted exercise
                data.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")?.let {
                    viewModel.onRemoveExercisePressed(it.id)
                }
                // Updated exercise
                data.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")?.let { exercise ->
                    val copiedSettings =
                        data.getParcelableExtra<CopiedSettings>("EditExerciseActivity.AllExercisesUpdatedResult")
                    viewModel.onExerciseEdited(exercise, copiedSettings)
                }
            }

            1233 -> {
                // Handle note changes
                data.getStringExtra("NoteActivity.Note")?.let { note ->
                    viewModel.onNoteChanged(note)
                }
            }
        }
    }
}

/*
 * Edits the workout passed in the launching intent. The screen has two tabbed pages in a
 * ViewPager2 (working sets, then warmup sets), a date button, note and delete buttons, and a
 * toolbar that shows either Save or Share. Input from the views, fragments, dialogs and returned
 * activity results is forwarded to EditWorkoutViewModel. The view model calls back through the
 * Navigation interface, which this activity implements, to show dialogs, open other screens or
 * finish with a result. Each change to the workout rebuilds the pager from the new data.
 */
package com.belvaro.app.compose.screen.edit_workout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.belvaro.app.R
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.compose.screen.edit_workout.adapter.EditWorkoutViewPagerAdapter
import com.belvaro.app.compose.screen.edit_workout.dialog.EditWorkoutDateDialog
import com.belvaro.app.compose.screen.edit_workout.dialog.EditWorkoutDeleteConfirmationDialog
import com.belvaro.app.compose.screen.edit_workout.dialog.EditWorkoutDiscardConfirmationDialog
import com.belvaro.app.compose.screen.edit_workout.subfragments.warmup_sets.EditWorkoutWarmupSetsFragment
import com.belvaro.app.compose.screen.edit_workout.subfragments.working_sets.EditWorkoutWorkingSetsFragment
import com.belvaro.app.databinding.ActivityEditWorkoutBinding
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.ui.dialog.WeightPickerDialog
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutActivity : BelvaRoActivity(), EditWorkoutViewModel.Navigation {

    companion object {
        /**
         * Tags under which each dialog is shown in the fragment manager.
         */
        private const val TAG_BODY_WEIGHT_PICKER_DIALOG = "EditWorkoutActivity.WeightPickerDialog"
        private const val TAG_DELETE_WORKOUT_CONFIRMATION_DIALOG = "EditWorkoutActivity.DeleteWorkoutConfirmationDialog"
        private const val TAG_DISCARD_WORKOUT_CONFIRMATION_DIALOG = "EditWorkoutActivity.DiscardWorkoutConfirmationDialog"
        private const val TAG_EDIT_WORKOUT_DATE_DIALOG = "EditWorkoutActivity.EditWorkoutDateDialog"
    }

    private val viewModel: EditWorkoutViewModel by viewModel()

    // views
    private lateinit var views: ActivityEditWorkoutBinding

    /**
     * Holds the callback registered by the last pager rebuild, so the next rebuild can unregister
     * it.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    // listeners
    private val onWorkoutDateSelectedListener = object : EditWorkoutDateDialog.OnWorkoutDateSelectedListener {
        override fun onWorkoutDateSelected(dateMillis: Long) {
            viewModel.onWorkoutDateSelected(dateMillis)
        }

    }


    private val onDeleteWorkoutConfirmedListener =
        object : EditWorkoutDeleteConfirmationDialog.OnDeleteWorkoutConfirmedListener {

            override fun onDeleteWorkoutConfirmed() {
                viewModel.onDeleteWorkoutConfirmed()
            }

        }

    private val onDiscardWorkoutConfirmedListener =
        object : EditWorkoutDiscardConfirmationDialog.OnDiscardWorkoutConfirmedListener {

            override fun onDiscardWorkoutConfirmed() {
                viewModel.onDiscardWorkoutConfirmed()
            }

        }

    private val onWeightPickedListener = object : WeightPickerDialog.OnWeightPickedListener {

        override fun onWeightPicked(weightPicked: Weight) {
            viewModel.onBodyWeightSelected(weightPicked)

            // The same tag that createOrRestoreEditWorkoutWorkingSetsFragment looks up for the
            // working-sets page. The fragment is updated directly, so it shows the new weight
            // without waiting for a rebuild. If no such fragment exists, only the view model is
            // updated.
            val fragment = supportFragmentManager.findFragmentByTag("f0")
            if (fragment is EditWorkoutWorkingSetsFragment) {
                fragment.updateBodyWeight(weightPicked)
            }
        }

    }

    private val onWarmupSetsUpdatedListener = object : EditWorkoutWarmupSetsFragment.OnWarmupSetsUpdatedListener {

        override fun onWarmupSetsUpdated(warmupExercises: List<Exercise>) {
            viewModel.onWarmupSetsUpdated(warmupExercises)
        }

    }

    private val onWorkingSetsUpdatedListener = object : EditWorkoutWorkingSetsFragment.OnWorkingSetsUpdatedListener {

        override fun onBodyWeightPressed() {
            viewModel.onBodyWeightPressed()
        }

        override fun onEditExercisePressed(exercise: Exercise) {
            // Request code 1234 is matched in onActivityResult, which hands the edited exercise
            // back to the view model.
            startActivityForResult(
                GoToAction.editExerciseActivityIntent(
                    exercise,
                    workoutId = viewModel.workout?.definition?.id,
                ),
                1234,
            )
        }

        override fun onWorkingSetsUpdated(workingExercises: List<Exercise>) {
            viewModel.onWorkingSetsUpdated(workingExercises)
        }

    }

    // actions
    private fun createOrRestoreEditWorkoutWarmupSetsFragment(
        workout: Workout,
        forceRecreate: Boolean,
    ): EditWorkoutWarmupSetsFragment {
        // With forceRecreate, a fragment the manager still holds under "f1" is ignored and a new
        // one is built from the given workout. Without it, a fragment found there is reused and
        // the workout argument is not read.
        val existingFragment = if (forceRecreate) {
            null
        } else {
            supportFragmentManager.findFragmentByTag("f1") as? EditWorkoutWarmupSetsFragment
        }
        // The listener is assigned on both branches, so a reused fragment reports to this activity
        // instance's listener as well.
        return if (existingFragment == null) {
            // A workout with null exercises gives an empty page rather than failing.
            val exercises = workout.exercises ?: emptyList()
            EditWorkoutWarmupSetsFragment
                .newInstance(exercises)
                .apply { onWarmupSetsUpdatedListener = this@EditWorkoutActivity.onWarmupSetsUpdatedListener }
        } else existingFragment.apply {
            onWarmupSetsUpdatedListener = this@EditWorkoutActivity.onWarmupSetsUpdatedListener
        }
    }

    private fun createOrRestoreEditWorkoutWorkingSetsFragment(
        workout: Workout,
        forceRecreate: Boolean,
    ): EditWorkoutWorkingSetsFragment {
        // Same reuse-or-rebuild rule as the warmup fragment, but under the tag "f0".
        val existingFragment = if (forceRecreate) {
            null
        } else {
            supportFragmentManager.findFragmentByTag("f0") as? EditWorkoutWorkingSetsFragment
        }
        return if (existingFragment == null) {
            val exercises = workout.exercises ?: emptyList()
            // A missing body weight is passed as 0 kilograms.
            val bodyWeight = workout.bodyweight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
            EditWorkoutWorkingSetsFragment
                .newInstance(exercises, bodyWeight)
                .apply { onWorkingSetsUpdatedListener = this@EditWorkoutActivity.onWorkingSetsUpdatedListener }
        } else existingFragment.apply {
            onWorkingSetsUpdatedListener = this@EditWorkoutActivity.onWorkingSetsUpdatedListener
        }
    }

    // setups
    private fun setupViewModel(viewModel: EditWorkoutViewModel) {
        // The date arrives in epoch milliseconds and is shown as a localized date string.
        viewModel.workoutDateMillisLiveData.observe(this) { dateMillis ->
            views.datePicker.text = dateMillis.toDate().toLocalizedString()
            // Posted on every change of the workout, so Save replaces Share once it is edited.
            invalidateOptionsMenu()
        }

        // Rebuilding with forceRecreate makes the pages show the changed workout instead of
        // reusing fragments that hold the earlier lists. The current tab index is passed along, so
        // the user stays on the same page.
        viewModel.workoutChangedLiveData.observe(this) { workout ->
            setupViewPagerAdapter(workout, views.viewPager.currentItem, forceRecreate = true)
            invalidateOptionsMenu()
        }

        views.datePicker.setOnClickListener { viewModel.onWorkoutDatePressed() }
        views.buttonNote.setOnClickListener { viewModel.onNotePressed() }
        views.buttonDelete.setOnClickListener { viewModel.onDeleteWorkoutPressed() }

        // From here on, the view model can call the Navigation methods below.
        viewModel.navigation = this
    }

    private fun setupViewPagerAdapter(workout: Workout, currentItem: Int?, forceRecreate: Boolean = false) {
        // A new adapter is built on every call. Page order comes from the list: index 0 is working
        // sets and index 1 is warmup sets.
        val viewPagerAdapter = EditWorkoutViewPagerAdapter(supportFragmentManager, lifecycle)

        val fragments = mutableListOf<Fragment>()
        val editWorkoutWorkingSetsFragment = createOrRestoreEditWorkoutWorkingSetsFragment(workout, forceRecreate)
        fragments.add(editWorkoutWorkingSetsFragment)
        val editWorkoutWarmupSetsFragment = createOrRestoreEditWorkoutWarmupSetsFragment(workout, forceRecreate)
        fragments.add(editWorkoutWarmupSetsFragment)

        viewPagerAdapter.setItems(fragments)

        views.viewPager.adapter = viewPagerAdapter
        // Swiping is disabled, so the tabs are the only way to change pages.
        views.viewPager.isUserInputEnabled = false
        // The callback from the previous rebuild is removed before a new one is registered, so
        // the pager only ever holds one.
        pageChangeCallback?.let { views.viewPager.unregisterOnPageChangeCallback(it) }
        views.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // The warmup tab requires the power pack; without it, go back and offer a subscription
            override fun onPageSelected(position: Int) {
                // Position 1 is the warmup page. MainScope().launch posts the reset and the
                // subscription screen to the main thread, so the page change happens after this
                // callback returns rather than inside it.
                if (position == 1 && !viewModel.hasPowerPack) {
                    MainScope().launch {
                        views.viewPager.setCurrentItem(0)
                        startActivity(NavAction.subscriptionsIntent(this@EditWorkoutActivity))
                    }
                }
            }

        }.also { pageChangeCallback = it })

        // Tab titles are taken from the adapter for each position. A new mediator is attached on
        // every rebuild.
        TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.text = viewPagerAdapter.getPageTitle(this@EditWorkoutActivity, position)
        }.attach()

        // A null currentItem leaves the pager on whatever page the new adapter starts on.
        currentItem?.let { views.viewPager.setCurrentItem(it) }
    }

    /**
     * Deleting and saving both return RESULT_OK. The caller tells them apart by the extra key:
     * "IsDeleted" here, "IsSaved" below.
     */
    override fun finishWithWorkoutDeletedAsResult(workout: Workout) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("EditWorkoutActivity.Workout.IsDeleted", workout)
        })
        finish()
    }

    override fun finishWithWorkoutSavedAsResult(workout: Workout) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("EditWorkoutActivity.Workout.IsSaved", workout)
        })
        finish()
    }

    override fun goToNoteActivity(note: String) {
        // Request code 1233 is matched in onActivityResult, which passes the returned note to the
        // view model.
        startActivityForResult(GoToAction.noteActivityIntent(note), 1233)
    }

    // overrides
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are used only when they come back RESULT_OK. A missing extra is ignored, so
        // cancelling a child screen changes nothing.
        if (requestCode == 1233 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("NoteActivity.Note")?.let(viewModel::onNoteChanged)
        }
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")?.let { exercise ->
                viewModel.onExerciseEdited(exercise)
            }
        }
    }

    override fun onBackPressed() {
        // The view model finishes the activity itself, after asking when there are unsaved edits.
        viewModel.onDiscardWorkoutPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityEditWorkoutBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupEdgeToEdgeInsets(views.root)
        setSupportActionBar(views.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        setupViewModel(viewModel)

        // Without this extra the pager is never set up, so no page is shown until the view model
        // posts a changed workout.
        val existingWorkout = intent?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout")
        if (existingWorkout != null) {
            // forceRecreate is false, so after the activity is recreated the fragments the manager
            // restored under "f0" and "f1" are reused along with their edits. On a first launch
            // none exist, and both pages are built from the intent's workout.
            setupViewPagerAdapter(existingWorkout, 0, forceRecreate = false)
            // The view model is seeded only when it has no workout yet. A view model that already
            // holds an edited workout is not overwritten with the intent's original.
            if (viewModel.workout == null) {
                viewModel.workout = existingWorkout
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_edit_workout_contextual_menu, menu)

        // An edited workout shows Save and hides Share; an unedited one shows the reverse. The
        // observers call invalidateOptionsMenu so this check runs again after each change.
        if (viewModel.workoutChanged) {
            menu.findItem(R.id.itemSave).isVisible = true
            menu.findItem(R.id.itemShare).isVisible = false
        } else {
            menu.findItem(R.id.itemSave).isVisible = false
            menu.findItem(R.id.itemShare).isVisible = true
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow goes through onBackPressed, so it follows the same discard flow as the
        // system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        if (item.itemId == R.id.itemSave) {
            viewModel.onSaveWorkoutPressed()
        } else if (item.itemId == R.id.itemShare) {
            // Share does nothing while the view model holds no workout.
            viewModel.workout?.let { workout ->
                startActivity(GoToAction.shareWorkoutActivity(workout))
            }
        }

        // For Save and Share, the result of the super call is returned, not true.
        return super.onOptionsItemSelected(item)
    }

    override fun showBodyWeightPickerDialog(bodyWeight: Weight) {
        // Each call shows a new dialog instance and sets its listener before showing it. The three
        // methods below follow the same pattern with their own listeners and tags.
        WeightPickerDialog.newInstance(bodyWeight).apply {
            weightPickedListener = onWeightPickedListener
        }.show(supportFragmentManager, TAG_BODY_WEIGHT_PICKER_DIALOG)
    }

    override fun showDeleteWorkoutConfirmationDialog() {
        EditWorkoutDeleteConfirmationDialog()
            .apply { onDeleteWorkoutConfirmedListener = this@EditWorkoutActivity.onDeleteWorkoutConfirmedListener }
            .show(supportFragmentManager, TAG_DELETE_WORKOUT_CONFIRMATION_DIALOG)
    }

    override fun showDiscardWorkoutConfirmationDialog() {
        EditWorkoutDiscardConfirmationDialog()
            .apply { onDiscardWorkoutConfirmedListener = this@EditWorkoutActivity.onDiscardWorkoutConfirmedListener }
            .show(supportFragmentManager, TAG_DISCARD_WORKOUT_CONFIRMATION_DIALOG)
    }

    override fun showWorkoutDatePickerDialog(defaultSelectedDateMillis: Long) {
        // The dialog opens with the given date already selected. The chosen date returns through
        // onWorkoutDateSelectedListener to the view model.
        EditWorkoutDateDialog.newInstance(defaultSelectedDateMillis)
            .apply { onWorkoutDateSelectedListener = this@EditWorkoutActivity.onWorkoutDateSelectedListener }
            .show(supportFragmentManager, TAG_EDIT_WORKOUT_DATE_DIALOG)
    }

}

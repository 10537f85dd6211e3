/*
 * Runs the workout editing screen: a two-page pager holds the working-sets page at index 0 and the
 * warmup-sets page at index 1, and both report edits to the view model. The activity also
 * implements the view model's Navigation callbacks, so the view model decides when to show
 * dialogs, open other screens or finish with a result. The workout comes in through the intent;
 * each change the view model publishes rebuilds both pages from the new workout and refreshes the
 * toolbar menu. Results from the note and edit-exercise screens are matched by request code and
 * passed back to the view model.
 */
package com.belvaro.feat.edit_workout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.belvaro.feat.edit_workout.adapter.EditWorkoutViewPagerAdapter
import com.belvaro.feat.edit_workout.databinding.ActivityEditWorkoutBinding
import com.belvaro.feat.edit_workout.dialog.EditWorkoutDateDialog
import com.belvaro.feat.edit_workout.dialog.EditWorkoutDeleteConfirmationDialog
import com.belvaro.feat.edit_workout.dialog.EditWorkoutDiscardConfirmationDialog
import com.belvaro.feat.edit_workout.subfragments.warmup_sets.EditWorkoutWarmupSetsFragment
import com.belvaro.feat.edit_workout.subfragments.working_sets.EditWorkoutWorkingSetsFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.ui.activity.BelvaRoActivity
import com.belvaro.lib.ui.dialog.WeightPickerDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditWorkoutActivity : BelvaRoActivity(), EditWorkoutViewModel.Navigation {

    /**
     * Assigned in onCreate before setupViewModel runs; setupViewModel and every later use of views
     * depend on that order.
     */
    lateinit var views: ActivityEditWorkoutBinding

    /**
     * Kept so that each rebuild of the pager can unregister the previous callback first; otherwise
     * every workout change would add one more page gate.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Resolved on first access without locking, so it must only be touched from the main thread.
     */
    private val viewModel: EditWorkoutViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<EditWorkoutViewModel>()
    }

    companion object {
        /**
         * Tags passed to show() so the fragment manager holds each dialog under a fixed name.
         */
        private const val TAG_EDIT_WORKOUT_DATE_DIALOG = "EditWorkoutActivity.EditWorkoutDateDialog"
        private const val TAG_BODY_WEIGHT_PICKER_DIALOG = "EditWorkoutActivity.WeightPickerDialog"
        private const val TAG_DELETE_WORKOUT_CONFIRMATION_DIALOG =
            "EditWorkoutActivity.DeleteWorkoutConfirmationDialog"
        private const val TAG_DISCARD_WORKOUT_CONFIRMATION_DIALOG =
            "EditWorkoutActivity.DiscardWorkoutConfirmationDialog"
    }

    private val onWorkoutDateSelectedListener =
        object : EditWorkoutDateDialog.OnWorkoutDateSelectedListener {
            override fun onWorkoutDateSelected(date: Long) {
                viewModel.onWorkoutDateSelected(date)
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

    /**
     * The weight goes to the view model and also straight into the working-sets fragment, if one
     * is held under tag f0, so that page shows the new value at once.
     */
    private val onWeightPickedListener = object : WeightPickerDialog.OnWeightPickedListener {
        override fun onWeightPicked(weight: Weight) {
            viewModel.onBodyWeightSelected(weight)

            (supportFragmentManager.findFragmentByTag("f0") as? EditWorkoutWorkingSetsFragment)?.updateBodyWeight(
                weight
            )
        }
    }

    private val onWorkingSetsUpdatedListener =
        object : EditWorkoutWorkingSetsFragment.OnWorkingSetsUpdatedListener {
            override fun onBodyWeightPressed() = viewModel.onBodyWeightPressed()

            // Request code 1234 pairs this launch with the edited-exercise branch in
            // onActivityResult; definitionId is null when there is no workout or no definition.
            override fun onEditExercisePressed(exercise: Exercise) {
                startActivityForResult(
                    GoToAction.editExerciseActivityIntent(
                        exercise,
                        definitionId = viewModel.workout?.definition?.id
                    ),
                    1234
                )
            }

            override fun onWorkingSetsUpdated(exercises: List<Exercise>) =
                viewModel.onWorkingSetsUpdated(exercises)
        }

    private val onWarmupSetsUpdatedListener =
        object : EditWorkoutWarmupSetsFragment.OnWarmupSetsUpdatedListener {
            override fun onWarmupSetsUpdated(exercises: List<Exercise>) =
                viewModel.onWarmupSetsUpdated(exercises)
        }

    /**
     * With forceRecreate false, an existing fragment is reused after this activity's listener is
     * attached to it. Otherwise a new fragment gets the workout's exercises, or an empty list when
     * they are null.
     */
    private fun createOrRestoreEditWorkoutWarmupSetsFragment(
        workout: Workout,
        forceRecreate: Boolean
    ): EditWorkoutWarmupSetsFragment {
        // Reuse the fragment the pager has already attached, unless a fresh one is requested
        if (!forceRecreate) {
            (supportFragmentManager.findFragmentByTag("f1") as? EditWorkoutWarmupSetsFragment)?.let { fragment ->
                fragment.setOnWarmupSetsUpdatedListener(onWarmupSetsUpdatedListener)
                return fragment
            }
        }
        return EditWorkoutWarmupSetsFragment.newInstance(
            workout.exercises.orEmpty()
        ).apply {
            setOnWarmupSetsUpdatedListener(onWarmupSetsUpdatedListener)
        }
    }

    /**
     * Works like the warmup version, but looks under tag f0 and also hands over the body weight.
     */
    private fun createOrRestoreEditWorkoutWorkingSetsFragment(
        workout: Workout,
        forceRecreate: Boolean
    ): EditWorkoutWorkingSetsFragment {
        // Reuse the fragment the pager has already attached, unless a fresh one is requested
        if (!forceRecreate) {
            (supportFragmentManager.findFragmentByTag("f0") as? EditWorkoutWorkingSetsFragment)?.let { fragment ->
                fragment.setOnWorkingSetsUpdatedListener(onWorkingSetsUpdatedListener)
                return fragment
            }
        }
        // A missing body weight becomes 0.0 kilograms, so the fragment always receives a Weight.
        return EditWorkoutWorkingSetsFragment.newInstance(
            workout.exercises.orEmpty(),
            workout.bodyweight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
        ).apply {
            setOnWorkingSetsUpdatedListener(onWorkingSetsUpdatedListener)
        }
    }

    /**
     * Needs views to be inflated, because it attaches click listeners and the observers write into
     * the layout; setNavigation makes this activity the receiver of the view model's navigation
     * calls.
     */
    private fun setupViewModel(viewModel: EditWorkoutViewModel) = with(viewModel) {
        workoutDateMillisLiveData.observe(this@EditWorkoutActivity, { date ->
            views.datePicker.text = date.toDate().toLocalizedString()
        })

        // Rebuilds both pages from the new workout and keeps the page index. For example, a user
        // on page 0 stays on page 0. invalidateOptionsMenu reruns onCreateOptionsMenu so that Save
        // and Share follow workoutChanged.
        workoutChangedLiveData.observe(this@EditWorkoutActivity, { workout ->
            setupViewPagerAdapter(workout, views.viewPager.currentItem, forceRecreate = true)

            invalidateOptionsMenu()
        })

        views.datePicker.setOnClickListener {
            viewModel.onWorkoutDatePressed()
        }

        views.buttonNote.setOnClickListener {
            viewModel.onNotePressed()
        }

        views.buttonDelete.setOnClickListener {
            viewModel.onDeleteWorkoutPressed()
        }

        setNavigation(this@EditWorkoutActivity)
    }

    /**
     * Builds a new adapter on every call. The order of the list sets the page order, which must
     * match the index 1 check below and the f0 and f1 lookups. A null swipeScreenToPosition leaves
     * the selection to the pager.
     */
    private fun setupViewPagerAdapter(
        workout: Workout,
        swipeScreenToPosition: Int?,
        forceRecreate: Boolean = false
    ) {
        val supportFragmentManager = supportFragmentManager

        val lifecycle = lifecycle

        val fragmentStateAdapter = EditWorkoutViewPagerAdapter(
            supportFragmentManager,
            lifecycle
        )

        val fragments = ArrayList<Fragment>().apply {
            add(
                createOrRestoreEditWorkoutWorkingSetsFragment(workout, forceRecreate = forceRecreate)
            )
            add(
                createOrRestoreEditWorkoutWarmupSetsFragment(workout, forceRecreate = forceRecreate)
            )

        }

        fragmentStateAdapter.setItems(fragments)

        views.viewPager.adapter = fragmentStateAdapter

        // Swiping is off, so pages change only when a tab is chosen through the mediator or when
        // setCurrentItem is called in code.
        views.viewPager.isUserInputEnabled = false

        pageChangeCallback?.let { views.viewPager.unregisterOnPageChangeCallback(it) }
        views.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The warmup sets page needs the Power Pack
                if (position == 1 && !viewModel.hasPowerPack) {
                    // MainScope dispatches on the main thread after this callback returns. For
                    // example, choosing the warmup tab without the Power Pack moves back to page 0
                    // and opens the upgrade screen.
                    MainScope().launch {
                        views.viewPager.setCurrentItem(0)
                        startActivity(
                            GoToAction.goProActivityIntent()
                        )
                    }
                }
            }
        }.also { pageChangeCallback = it })

        // Tab titles come from the same adapter, so tab positions match page positions.
        TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.text = fragmentStateAdapter.getPageTitle(this, position)
        }.attach()

        if (swipeScreenToPosition != null) {
            views.viewPager.setCurrentItem(swipeScreenToPosition)
        }
    }

    /**
     * Both outcomes return RESULT_OK, so the caller tells a delete from a save by which extra key
     * is present.
     */
    override fun finishWithWorkoutDeletedAsResult(workout: Workout) {
        val data = Intent().putExtra("EditWorkoutActivity.Workout.IsDeleted", workout)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun finishWithWorkoutSavedAsResult(workout: Workout) {
        val data = Intent().putExtra("EditWorkoutActivity.Workout.IsSaved", workout)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun goToNoteActivity(note: String) {
        startActivityForResult(GoToAction.noteActivityIntent(note), 1233)
    }

    /**
     * For 1233, a note is passed on only when the result is OK and the note string is not null.
     * For 1234, a missing exercise extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1233 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("NoteActivity.Note")?.also { note ->
                viewModel.onNoteChanged(note)
            }
        }

        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            val exercise = data?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")
            if (exercise != null) {
                viewModel.onExerciseEdited(exercise, null)
            }
        }
    }

    /**
     * Super is not called, so pressing back does not close the screen by itself. In this class,
     * finishing happens only in the two finishWith methods.
     */
    override fun onBackPressed() {
        viewModel.onDiscardWorkoutPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views =
            ActivityEditWorkoutBinding.inflate(layoutInflater)

        setContentView(views.root)

        setSupportActionBar(views.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        setupViewModel(viewModel)
        // Without the intent extra no pager is built. The view model's workout is set only when it
        // is still null, so a view model that kept an edited workout is not reset to the intent's
        // copy.
        intent?.getParcelableExtra<Workout>("EditWorkoutActivity.Workout")?.also { workoutToLoad ->
            setupViewPagerAdapter(workoutToLoad, swipeScreenToPosition = 0)

            if (viewModel.workout == null) {
                viewModel.workout = workoutToLoad
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_edit_workout_contextual_menu, menu)

        // Unsaved changes show Save and hide Share; with no changes it is the reverse.
        if (viewModel.workoutChanged) {
            menu.findItem(R.id.itemSave).isVisible = true
            menu.findItem(R.id.itemShare).isVisible = false
        } else {
            menu.findItem(R.id.itemSave).isVisible = false
            menu.findItem(R.id.itemShare).isVisible = true
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home goes through the same discard path as the back button and returns true. Save and Share
     * fall through to the return value of super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
            item.itemId == R.id.itemSave -> {
                viewModel.onSaveWorkoutPressed()
            }
            item.itemId == R.id.itemShare -> {
                viewModel.workout?.let { workout ->
                    startActivity(GoToAction.shareWorkoutActivity(workout))
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Each show method attaches this activity's listener before showing the dialog, so the
     * dialog's answer reaches the view model.
     */
    override fun showBodyWeightPickerDialog(weight: Weight) {
        WeightPickerDialog
            .newInstance(weight)
            .apply {
                setWeightPickedListener(onWeightPickedListener)
            }
            .show(supportFragmentManager, TAG_BODY_WEIGHT_PICKER_DIALOG)
    }

    override fun showDeleteWorkoutConfirmationDialog() {
        EditWorkoutDeleteConfirmationDialog().apply {
            setOnDeleteWorkoutConfirmedListener(onDeleteWorkoutConfirmedListener)
        }.show(supportFragmentManager, TAG_DELETE_WORKOUT_CONFIRMATION_DIALOG)
    }

    override fun showDiscardWorkoutConfirmationDialog() {
        EditWorkoutDiscardConfirmationDialog().apply {
            setOnDiscardWorkoutConfirmedListener(onDiscardWorkoutConfirmedListener)
        }.show(supportFragmentManager, TAG_DISCARD_WORKOUT_CONFIRMATION_DIALOG)
    }

    override fun showWorkoutDatePickerDialog(defaultSelectedDate: Long) {
        EditWorkoutDateDialog.newInstance(defaultSelectedDate)
            .apply {
                setOnWorkoutDateSelectedListener(onWorkoutDateSelectedListener)
            }.show(supportFragmentManager, TAG_EDIT_WORKOUT_DATE_DIALOG)
    }
}

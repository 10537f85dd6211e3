/*
 * Hosts the program editor: a draggable list of workouts, a schedule button showing a summary of
 * the current schedule, a reset button and an add button. User actions go from the adapter and
 * click listeners into EditProgramViewModel. LiveData brings workouts and schedule back for
 * display. The view model drives navigation through this fragment, which it receives as its
 * Navigation target at the end of onCreateView. Results return two ways: the edit-workout activity
 * through onActivityResult, and the schedule editor through a shared callbacks object. Both the
 * schedule editor and the reset dialog are found again by tag in onCreate.
 */
package com.belvaro.feat.edit_program.fragment.edit_program

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.feat.edit_program.databinding.FragmentEditProgramBinding
import com.belvaro.feat.edit_program.fragment.edit_program.adapter.DraggableWorkoutsRecyclerViewAdapter
import com.belvaro.feat.edit_program.fragment.edit_program.dialog.EditProgramResetConfirmationDialog
import com.belvaro.feat.edit_program.fragment.edit_schedule.EditScheduleFragment
import com.belvaro.feat.edit_program.fragment.edit_schedule.EditScheduleViewModel
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProgramFragment : Fragment(), EditProgramViewModel.Navigation {

  private lateinit var views: FragmentEditProgramBinding
  private val viewModel: EditProgramViewModel by viewModel()
  private val featureRepository: FeatureRepository by inject()

  /**
   * Created with the fragment rather than with the view, so the same adapter instance is reused
   * when the view is rebuilt.
   */
  private val rvAdapter = DraggableWorkoutsRecyclerViewAdapter(featureRepository)

  /**
   * Kept in a field so the same listener can be given to a newly shown EditScheduleFragment and to
   * one found again after recreation.
   */
  private val editScheduleFragmentCallbacks = object : EditScheduleFragment.Callbacks {
    override fun onScheduleChanged(schedule: EditScheduleViewModel.Schedule) =
      viewModel.onScheduleEdited(schedule)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // After recreation, the schedule editor and reset dialog found by tag get listeners bound to
    // this instance's view model, so their events still reach it.
    tryRestoringEditScheduleFragment()
    (requireActivity().supportFragmentManager.findFragmentByTag("ConfirmReset") as? EditProgramResetConfirmationDialog)
      ?.onProgramResetConfirmedListener = object : EditProgramResetConfirmationDialog.OnProgramResetConfirmedListener {
        override fun onProgramResetConfirmed() = viewModel.onResetWorkoutsPressed()
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    views = FragmentEditProgramBinding.inflate(inflater, container, false)

    // set toolbar
    (requireActivity() as AppCompatActivity).apply {
      setSupportActionBar(views.toolbar)
      supportActionBar?.apply {
        setDisplayShowHomeEnabled(true)
        setDisplayHomeAsUpEnabled(true)
      }
    }

    // set recycler view
    val workoutsRecyclerView = views.workoutsRecyclerView
    workoutsRecyclerView.layoutManager = LinearLayoutManager(workoutsRecyclerView.context)
    rvAdapter.callbacks = object : DraggableWorkoutsRecyclerViewAdapter.Callbacks {
      override fun onWorkoutsRearranged(workoutIds: List<String>) = viewModel.onWorkoutsRearranged(workoutIds)
      override fun onEditWorkoutPressed(workoutId: String) = viewModel.onEditWorkoutPressed(workoutId)
      override fun onDeleteWorkoutPressed(workoutId: String) = viewModel.onDeleteWorkoutPressed(workoutId)
    }
    workoutsRecyclerView.adapter = rvAdapter
    // The adapter's touch helper supplies the drag gestures that end in onWorkoutsRearranged.
    rvAdapter.itemTouchHelper.attachToRecyclerView(workoutsRecyclerView)

    // handle views click
    views.addWorkoutFab.setOnClickListener {
      // Creating workouts is gated: users without a pro subscription are sent to the go-pro screen
      // instead.
      if (featureRepository.hasProSubscription()) {
        viewModel.onCreateWorkoutPressed()
      } else {
        openGoProActivity()
      }
    }

    views.resetProgramButton.setOnClickListener {
      EditProgramResetConfirmationDialog()
        .apply {
          onProgramResetConfirmedListener = object : EditProgramResetConfirmationDialog.OnProgramResetConfirmedListener {
            override fun onProgramResetConfirmed() = viewModel.onResetWorkoutsPressed()
          }
        }
        .show(requireActivity().supportFragmentManager, "ConfirmReset")
    }

    views.scheduleButton.setOnClickListener { viewModel.onSchedulePressed() }

    // bind view model
    viewModel.apply {
      workoutItemLiveData.observe(viewLifecycleOwner) {
        rvAdapter.setItems(it)
      }

      // Converts the schedule to button text. Rest with restBetween 1 gives every-other-day; any
      // other gap gives the every-two-days string. Weekdays are sorted by enum order and joined
      // with "/", so {FRI, MON} becomes the short names for Monday then Friday. TimesPerWeek 2 to
      // 6 has its own string; any other count leaves the text empty.
      scheduleLiveData.observe(viewLifecycleOwner) { schedule ->
        val scheduleText = when (schedule) {
          is EditScheduleViewModel.Schedule.Rest -> {
            if (schedule.restBetween == 1) {
              requireContext().getString(R.string.fragmentEditSchedule_everyOtherDay)
            } else {
              requireContext().getString(R.string.fragmentEditSchedule_everyTwoDays)
            }
          }
          is EditScheduleViewModel.Schedule.Weekdays -> {
            schedule.days
              .sortedBy { it }
              .joinToString("/") { requireContext().getString(it.dayToString()) }
          }
          is EditScheduleViewModel.Schedule.TimesPerWeek -> {
            when (schedule.times) {
              2 -> requireContext().getString(R.string.fragmentEditSchedule_2PerWeek)
              3 -> requireContext().getString(R.string.fragmentEditSchedule_3PerWeek)
              4 -> requireContext().getString(R.string.fragmentEditSchedule_4PerWeek)
              5 -> requireContext().getString(R.string.fragmentEditSchedule_5PerWeek)
              6 -> requireContext().getString(R.string.fragmentEditSchedule_6PerWeek)
              else -> ""
            }
          }
        }
        views.scheduleButton.setSecondaryText(scheduleText)
      }
    }
    // Set last, after the observers are registered; from here the view model can call the open
    // methods below.
    viewModel.navigation = this

    return views.root
  }

  override fun onPause() {
    super.onPause()
    // The view model is notified on every pause, not only when the activity stops.
    viewModel.onActivityStopped()
  }

  /**
   * Maps a weekday to the string resource of its short name; the when covers every WeekdayType.
   */
  private fun WeekdayType.dayToString() = when (this) {
    WeekdayType.MON -> R.string.fragmentEditSchedule_monday_short
    WeekdayType.TUE -> R.string.fragmentEditSchedule_tuesday_short
    WeekdayType.WED -> R.string.fragmentEditSchedule_wednesday_short
    WeekdayType.THU -> R.string.fragmentEditSchedule_thursday_short
    WeekdayType.FRI -> R.string.fragmentEditSchedule_friday_short
    WeekdayType.SAT -> R.string.fragmentEditSchedule_saturday_short
    WeekdayType.SUN -> R.string.fragmentEditSchedule_sunday_short
  }

  /////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////
  // region Navigation
  /////////////////////////////////////////////////////////////////////////////

  override fun openEditWorkoutActivity(workout: Workout) {
    val intent = GoToAction.editWorkoutDefinitionActivityIntent(workout)
    // The request code lets onActivityResult tell this result apart from others.
    startActivityForResult(intent, REQUEST_EDIT_WORKOUT)
  }

  override fun openEditScheduleFragment(schedule: EditScheduleViewModel.Schedule) {
    showEditScheduleFragment(schedule)
  }

  override fun openGoProActivity() {
    val intent = GoToAction.goProActivityIntent()
    startActivity(intent)
  }

  private fun showEditScheduleFragment(
    schedule: EditScheduleViewModel.Schedule
  ) {
    // The callbacks are attached before the transaction, so the new fragment can report schedule
    // changes as soon as it is shown.
    EditScheduleFragment.newInstance(schedule).apply {
      callbacks = editScheduleFragmentCallbacks
    }
      .let {
        // The schedule editor replaces the activity's fragmentContainer. It is tagged so that
        // tryRestoringEditScheduleFragment can find it, and added to the back stack so Back
        // returns here. Fade animations apply on enter, exit and pop.
        requireActivity().supportFragmentManager
          .beginTransaction()
          .setCustomAnimations(
            R.anim.fade_in, R.anim.fade_out,
            R.anim.fade_in, R.anim.fade_out
          )
          .replace(R.id.fragmentContainer, it, TAG_EDIT_SCHEDULE_FRAGMENT)
          .addToBackStack(null)
          .commit()
      }
  }

  private fun tryRestoringEditScheduleFragment() {
    val fragment = requireActivity().supportFragmentManager.findFragmentByTag(
      TAG_EDIT_SCHEDULE_FRAGMENT
    )
    // Assumes the tag is only ever used for an EditScheduleFragment; any other fragment type under
    // it would make the cast throw.
    if (fragment != null) {
      (fragment as EditScheduleFragment).callbacks = editScheduleFragmentCallbacks
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful result whose intent holds a Workout under EXTRA_WORKOUT triggers a
    // refresh. Cancelled results and results without data are ignored. The returned workout itself
    // is not passed on.
    if (requestCode == REQUEST_EDIT_WORKOUT
      && resultCode == Activity.RESULT_OK
      && data != null
      && data.getParcelableExtra<Workout>(EXTRA_WORKOUT) != null
    ) {
      viewModel.onWorkoutsEdited()
    }
  }

  // endregion

  companion object {

    /**
     * Tag shared by showEditScheduleFragment and tryRestoringEditScheduleFragment.
     */
    private const val TAG_EDIT_SCHEDULE_FRAGMENT = "EditProgramFragment.EditScheduleFragment"
    private const val REQUEST_EDIT_WORKOUT = 1235
    /**
     * Key under which the result intent is expected to carry the edited Workout.
     */
    private const val EXTRA_WORKOUT = "EditWorkoutDefinitionActivity.Workout"
  }
}

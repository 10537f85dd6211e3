/*
 * Edits the progressive overload increment and deload settings of one exercise and reports them to
 * a host listener. Initial settings come from the arguments bundle and are handed to the view
 * model only when it holds no state yet. LiveData observers then draw the switches, the secondary
 * texts and the disclaimers. Button presses go to the view model, which calls back through the
 * Navigation interface to open a picker dialog. Each dialog's choice returns to the view model
 * through one of the listener fields. Dialogs that the fragment manager recreates have those
 * listeners attached again in onCreate, found by their tags.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_increments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.databinding.FragmentEditIncrementsBinding
import com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog.EditDeloadFrequencyDialog
import com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog.EditDeloadPercentageDialog
import com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog.EditIncrementsFrequencyDialog
import com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog.EditIncrementsTimeDialog
import com.belvaro.feat.edit_exercise.fragment.edit_increments.dialog.EditIncrementsWeightDialog
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.ui.view.button.RegularButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements Navigation so the view model can ask for dialogs and the upgrade screen. The
 * reference is handed over at the end of onCreateView.
 */
class EditIncrementsFragment : Fragment(), EditIncrementsViewModel.Navigation {

    companion object {
        /**
         * Bundle key for the initial State. onCreateView reads it back with getParcelable, so
         * whatever newInstance stores here must be Parcelable.
         */
        private const val ARG_STATE = "EditIncrementsFragment.State"

        /**
         * Puts the state into arguments rather than a field, because arguments survive the
         * fragment being recreated and a field would not.
         */
        fun newInstance(state: EditIncrementsViewModel.State): EditIncrementsFragment {
            val fragment = EditIncrementsFragment()
            fragment.arguments = bundleOf(ARG_STATE to state)
            return fragment
        }

        /**
         * Each tag is used both when a dialog is shown and when it is looked up again after
         * recreation. The two uses must match, and each tag must be unique in the activity's
         * fragment manager.
         */
        private const val TAG_EDIT_INCREMENTS_WEIGHT_DIALOG = "EditIncrementsFragment.EditIncrementsWeightDialog"
        private const val TAG_EDIT_INCREMENTS_TIME_DIALOG = "EditIncrementsFragment.EditIncrementsTimeDialog"
        private const val TAG_EDIT_INCREMENTS_FREQUENCY_DIALOG =
            "EditIncrementsFragment.EditIncrementsFrequencyDialog"
        private const val TAG_EDIT_DELOAD_PERCENTAGE_DIALOG =
            "EditIncrementsFragment.EditDeloadPercentageDialog"
        private const val TAG_EDIT_DELOAD_FREQUENCY_DIALOG =
            "EditIncrementsFragment.EditDeloadFrequencyDialog"
    }

    /**
     * Host callback. onExerciseIncrementsChanged fires on each saveIncrementLiveData emission.
     * onAllExercisesIncrementsChanged fires from the apply-to-all button. Both receive the same
     * four values taken from the view model state.
     */
    interface OnExerciseIncrementsChangedListener {
        fun onExerciseIncrementsChanged(
            incrementWeight: Weight,
            incrementFrequency: Int,
            deloadPercentage: Int,
            deloadFrequency: Int,
        )

        fun onAllExercisesIncrementsChanged(
            incrementWeight: Weight,
            incrementFrequency: Int,
            deloadPercentage: Int,
            deloadFrequency: Int,
        )
    }

    /**
     * Resolved by Koin and scoped to this fragment's ViewModelStore. Its state therefore outlives
     * view and configuration recreation, while the fields of this class do not.
     */
    private val viewModel: EditIncrementsViewModel by viewModel()
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var views: FragmentEditIncrementsBinding

    /**
     * Set by the host after creation. While it is null, save and apply-to-all results are silently
     * dropped. A recreated fragment starts with null again.
     */
    var onExerciseIncrementsChangedListener: OnExerciseIncrementsChangedListener? = null

    /**
     * Listeners are kept as fields so the same instance can be passed both when a dialog is first
     * shown and when a recreated dialog is found again. Each one only forwards the picked value to
     * the matching view model method.
     */
    private val onIncrementWeightSelectedListener = object : EditIncrementsWeightDialog.OnIncrementWeightSelectedListener {
        override fun onIncrementWeightSelected(weight: Weight) {
            viewModel.onIncrementWeightChanged(weight)
        }
    }

    private val onIncrementTimeSelectedListener = object : EditIncrementsTimeDialog.OnIncrementTimeSelectedListener {
        override fun onIncrementTimeSelected(time: Int) {
            viewModel.onIncrementTimeChanged(time)
        }
    }

    private val onIncrementsFrequencyChangedListener = object : EditIncrementsFrequencyDialog.OnIncrementsFrequencySelectedListener {
        override fun onIncrementsFrequencySelected(incrementsFrequency: Int) {
            viewModel.onIncrementFrequencyChanged(incrementsFrequency)
        }
    }

    private val onDeloadPercentageSelectedListener = object : EditDeloadPercentageDialog.OnDeloadPercentageSelectedListener {
        override fun onDeloadPercentageSelected(deloadPercentage: Int) {
            viewModel.onDeloadPercentageChanged(deloadPercentage)
        }
    }

    private val onDeloadFrequencySelectedListener = object : EditDeloadFrequencyDialog.OnDeloadFrequencySelectedListener {
        override fun onDeloadFrequencySelected(frequency: Int) {
            viewModel.onDeloadFrequencyChanged(frequency)
        }
    }

    /**
     * Dialogs are shown on the activity's supportFragmentManager, not childFragmentManager. The
     * tryRestoring methods must search that same manager.
     */
    private fun showEditDeloadFrequencyDialog(frequency: Int) {
        EditDeloadFrequencyDialog.newInstance(frequency)
            .apply {
                setOnDeloadFrequencySelectedListener(onDeloadFrequencySelectedListener)
            }
            .show(requireActivity().supportFragmentManager, TAG_EDIT_DELOAD_FREQUENCY_DIALOG)
    }

    /**
     * Same pattern as the deload frequency dialog: build it with the current value, attach the
     * listener, then show it under its tag.
     */
    private fun showEditDeloadPercentageDialog(percentage: Int) {
        EditDeloadPercentageDialog.newInstance(percentage)
            .apply {
                setOnDeloadPercentageSelectedListener(onDeloadPercentageSelectedListener)
            }
            .show(requireActivity().supportFragmentManager, TAG_EDIT_DELOAD_PERCENTAGE_DIALOG)
    }

    /**
     * The listener must be attached before show, so a choice made in the dialog already has a
     * receiver.
     */
    private fun showEditIncrementFrequencyDialog(frequency: Int) {
        EditIncrementsFrequencyDialog.newInstance(frequency)
            .apply {
                setOnIncrementsFrequencySelectedListener(onIncrementsFrequencyChangedListener)
            }
            .show(
                requireActivity().supportFragmentManager,
                TAG_EDIT_INCREMENTS_FREQUENCY_DIALOG,
            )
    }

    private fun showEditIncrementTimeDialog(time: Int) {
        EditIncrementsTimeDialog.newInstance(time)
            .apply {
                setOnIncrementTimeSelectedListener(onIncrementTimeSelectedListener)
            }
            .show(
                requireActivity().supportFragmentManager,
                TAG_EDIT_INCREMENTS_TIME_DIALOG,
            )
    }

    private fun showEditIncrementWeightDialog(weight: Weight) {
        EditIncrementsWeightDialog.newInstance(weight)
            .apply {
                setOnIncrementWeightSelectedListener(onIncrementWeightSelectedListener)
            }
            .show(
                requireActivity().supportFragmentManager,
                TAG_EDIT_INCREMENTS_WEIGHT_DIALOG,
            )
    }

    /**
     * Looks for a dialog restored under this tag and attaches the listener again. If no fragment
     * holds the tag, nothing happens. If a fragment of another type holds it, the cast throws
     * ClassCastException.
     */
    private fun tryRestoringEditDeloadFrequencyDialog() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_EDIT_DELOAD_FREQUENCY_DIALOG)
        if (fragment != null) {
            fragment as EditDeloadFrequencyDialog
            fragment.setOnDeloadFrequencySelectedListener(onDeloadFrequencySelectedListener)
        }
    }

    /**
     * Same reattachment for the deload percentage dialog.
     */
    private fun tryRestoringEditDeloadPercentageDialog() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_EDIT_DELOAD_PERCENTAGE_DIALOG)
        if (fragment != null) {
            fragment as EditDeloadPercentageDialog
            fragment.setOnDeloadPercentageSelectedListener(onDeloadPercentageSelectedListener)
        }
    }

    /**
     * Same reattachment for the increments frequency dialog. It attaches the field named
     * onIncrementsFrequencyChangedListener.
     */
    private fun tryRestoringEditIncrementFrequencyDialog() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_EDIT_INCREMENTS_FREQUENCY_DIALOG)
        if (fragment != null) {
            fragment as EditIncrementsFrequencyDialog
            fragment.setOnIncrementsFrequencySelectedListener(onIncrementsFrequencyChangedListener)
        }
    }

    /**
     * Same reattachment for the increment time dialog.
     */
    private fun tryRestoringEditIncrementTimeDialog() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_EDIT_INCREMENTS_TIME_DIALOG)
        if (fragment != null) {
            fragment as EditIncrementsTimeDialog
            fragment.setOnIncrementTimeSelectedListener(onIncrementTimeSelectedListener)
        }
    }

    /**
     * Same reattachment for the increment weight dialog.
     */
    private fun tryRestoringEditIncrementWeightDialog() {
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(TAG_EDIT_INCREMENTS_WEIGHT_DIALOG)
        if (fragment != null) {
            fragment as EditIncrementsWeightDialog
            fragment.setOnIncrementWeightSelectedListener(onIncrementWeightSelectedListener)
        }
    }

    /**
     * Navigation callback that starts the upgrade screen using the intent built by GoToAction.
     */
    override fun goToGoProActivity() {
        val intent = GoToAction.goProActivityIntent()
        startActivity(intent)
    }

    /**
     * Listeners are attached again here, before the view exists, so any restored dialog reports to
     * this fragment instance. The order of the five calls does not matter, since each works on its
     * own tag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tryRestoringEditIncrementWeightDialog()
        tryRestoringEditIncrementTimeDialog()
        tryRestoringEditIncrementFrequencyDialog()
        tryRestoringEditDeloadPercentageDialog()
        tryRestoringEditDeloadFrequencyDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = FragmentEditIncrementsBinding.inflate(inflater, container, false)

        // The cast assumes the host is an AppCompatActivity. Any other host throws
        // ClassCastException. The toolbar becomes the activity's action bar with the up arrow
        // shown.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(views.editIncrementsToolbar)
        activity.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        views.buttonIncrements.setOnClickListener { viewModel.onIncrementsPressed() }
        views.buttonDeloadPercentage.setOnClickListener { viewModel.onDeloadPercentagePressed() }
        views.buttonDeloadFrequency.setOnClickListener { viewModel.onDeloadFrequencyPressed() }

        // Uses whatever state the view model holds at the moment of the click. If that state is
        // null, the host is not notified, but the toast is still shown.
        views.buttonApplyToAllExercises.setOnClickListener {
            viewModel.state?.let { state ->
                onExerciseIncrementsChangedListener?.onAllExercisesIncrementsChanged(
                    state.incrementWeight,
                    state.incrementFrequency,
                    state.deloadPercentage,
                    state.deloadFrequency,
                )
            }

            Toast.makeText(context, "Applying to all exercises...", Toast.LENGTH_SHORT).show()
        }

        // Seeds the view model only once. After a configuration change it keeps the edited state
        // instead of being reset to the arguments. With no arguments or no stored value, a default
        // State() is used.
        if (viewModel.state == null) {
            viewModel.state = arguments?.getParcelable(ARG_STATE) ?: EditIncrementsViewModel.State()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Because of
        // that, the views field is never touched after onDestroyView.
        viewModel.progressiveOverloadLiveData.observe(viewLifecycleOwner) { active ->
            views.buttonProgressiveOverload.setSwitchActive(active)
            // One-shot listener; it is attached again on the next emission
            views.buttonProgressiveOverload.setOnSwitchToggledListener(object : RegularButton.OnSwitchToggledListener {
                // After one toggle the listener is removed. Further toggles are lost until
                // progressiveOverloadLiveData emits again and a new listener is attached.
                override fun onSwitchToggled(isActive: Boolean) {
                    viewModel.onProgressiveOverloadToggled(isActive)
                    views.buttonProgressiveOverload.setOnSwitchToggledListener(null)
                }
            })

            // GONE also removes the layout space, so the increment rows and their disclaimer
            // collapse when progressive overload is off.
            if (active) {
                views.buttonIncrements.visibility = View.VISIBLE
                views.buttonIncrementsFrequency.visibility = View.VISIBLE
                views.incrementsDisclaimer.visibility = View.VISIBLE
            } else {
                views.buttonIncrements.visibility = View.GONE
                views.buttonIncrementsFrequency.visibility = View.GONE
                views.incrementsDisclaimer.visibility = View.GONE
            }
        }

        viewModel.deloadActiveLiveData.observe(viewLifecycleOwner) { active ->
            views.buttonDeload.setSwitchActive(active)
            // One-shot listener; it is attached again on the next emission
            views.buttonDeload.setOnSwitchToggledListener(object : RegularButton.OnSwitchToggledListener {
                // The deload switch follows the same one-shot rule: toggles are forwarded again
                // only after deloadActiveLiveData emits.
                override fun onSwitchToggled(isActive: Boolean) {
                    viewModel.onDeloadToggled(isActive)
                    views.buttonDeload.setOnSwitchToggledListener(null)
                }
            })

            // The deload percentage, deload frequency and deload disclaimer rows show or hide
            // together with the deload switch.
            if (active) {
                views.buttonDeloadPercentage.visibility = View.VISIBLE
                views.buttonDeloadFrequency.visibility = View.VISIBLE
                views.deloadDisclaimer.visibility = View.VISIBLE
            } else {
                views.buttonDeloadPercentage.visibility = View.GONE
                views.buttonDeloadFrequency.visibility = View.GONE
                views.deloadDisclaimer.visibility = View.GONE
            }
        }

        // The pair carries the increment type and a value. Both branches cast the value to Weight.
        // For the non-weight type the number is a duration and is shown as a whole number, so 12.7
        // becomes 12.
        viewModel.incrementWeightLiveData.observe(viewLifecycleOwner) { data ->
            val incrementType = data.first
            if (incrementType == EditIncrementsViewModel.IncrementType.WEIGHT) {
                val weight = data.second as Weight
                val description = weight.toLocalizedString(requireContext())

                views.buttonIncrements.setSecondaryText(description)
            } else {
                val duration = data.second as Weight
                val description = getString(
                    R.string.fragmentEditIncrements_descriptionIncrementsDuration,
                    duration.value.toInt(),
                )
                views.buttonIncrements.setSecondaryText(description)
            }
        }

        // The percentage is passed unchanged as the format argument of the description string.
        viewModel.deloadPercentageLiveData.observe(viewLifecycleOwner) { deloadPercentage ->
            val deloadPercentageDescription = getString(
                R.string.fragmentEditIncrements_descriptionDeloadPercentage,
                deloadPercentage,
            )
            views.buttonDeloadPercentage.setSecondaryText(deloadPercentageDescription)
        }

        // The frequency button's click listener is attached inside this observer, so the button
        // does nothing until the first emission. A value outside 1 to 3 leaves the previous
        // secondary text in place.
        viewModel.incrementFrequencyLiveData.observe(viewLifecycleOwner) { incrementFrequency ->
            views.buttonIncrementsFrequency.setOnClickListener { viewModel.onIncrementFrequencyPressed() }

            when (incrementFrequency) {
                1 -> views.buttonIncrementsFrequency.setSecondaryText(
                    getString(R.string.fragmentEditIncrements_descriptionIncrementsFrequency_everyTime),
                )
                2 -> views.buttonIncrementsFrequency.setSecondaryText(
                    getString(R.string.fragmentEditIncrements_descriptionIncrementsFrequency_every2Times),
                )
                3 -> views.buttonIncrementsFrequency.setSecondaryText(
                    getString(R.string.fragmentEditIncrements_descriptionIncrementsFrequency_every3Times),
                )
            }
        }
        // Only failure counts of 1, 2 or 3 have a text. Any other value keeps the text already
        // shown.
        viewModel.deloadFrequencyLiveData.observe(viewLifecycleOwner) { deloadFrequency ->
            when (deloadFrequency) {
                1 -> views.buttonDeloadFrequency.setSecondaryText(
                    getString(R.string.fragmentEditIncrements_descriptionDeloadFrequency_after1Fail),
                )
                2 -> views.buttonDeloadFrequency.setSecondaryText(
                    getString(R.string.fragmentEditIncrements_descriptionDeloadFrequency_after2Fails),
                )
                3 -> views.buttonDeloadFrequency.setSecondaryText(
                    getString(R.string.fragmentEditIncrements_descriptionDeloadFrequency_after3Fails),
                )
            }
        }

        // The triple is type, increment and frequency. The string resource is chosen by both type
        // and frequency. For example, a weight type with frequency 2 uses the every-2-times weight
        // text with the localized weight. The duration branch passes the truncated integer as a
        // string. Frequencies outside 1 to 3 leave the disclaimer unchanged.
        viewModel.incrementDisclaimerLiveData.observe(viewLifecycleOwner) { data ->
            val incrementType = data.first
            val increment = data.second
            val incrementFrequency = data.third

            if (incrementType == EditIncrementsViewModel.IncrementType.WEIGHT) {
                when (incrementFrequency) {
                    1 -> views.incrementsDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_incrementsDisclaimerWeight_frequencyEveryTime,
                        increment.toLocalizedString(requireContext()),
                    )
                    2 -> views.incrementsDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_incrementsDisclaimerWeight_frequencyEvery2Times,
                        increment.toLocalizedString(requireContext()),
                    )
                    3 -> views.incrementsDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_incrementsDisclaimerWeight_frequencyEvery3Times,
                        increment.toLocalizedString(requireContext()),
                    )
                }
            } else {
                when (incrementFrequency) {
                    1 -> views.incrementsDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_incrementsDisclaimerDuration_frequencyEveryTime,
                        increment.value.toInt().toString(),
                    )
                    2 -> views.incrementsDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_incrementsDisclaimerDuration_frequencyEvery2Times,
                        increment.value.toInt().toString(),
                    )
                    3 -> views.incrementsDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_incrementsDisclaimerDuration_frequencyEvery3Times,
                        increment.value.toInt().toString(),
                    )
                }
            }
        }

        // Both branches pass the same percentage string. Only the chosen resource depends on the
        // increment type and on a deload frequency of 1, 2 or 3.
        viewModel.deloadDisclaimerLiveData.observe(viewLifecycleOwner) { data ->
            val incrementType = data.first
            val deloadPercentage = data.second
            val deloadFrequency = data.third

            if (incrementType == EditIncrementsViewModel.IncrementType.WEIGHT) {
                when (deloadFrequency) {
                    1 -> views.deloadDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_deloadDisclaimerWeight_frequencyEveryTime,
                        deloadPercentage.toString(),
                    )
                    2 -> views.deloadDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_deloadDisclaimerWeight_frequencyEvery2Times,
                        deloadPercentage.toString(),
                    )
                    3 -> views.deloadDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_deloadDisclaimerWeight_frequencyEvery3Times,
                        deloadPercentage.toString(),
                    )
                }
            } else {
                when (deloadFrequency) {
                    1 -> views.deloadDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_deloadDisclaimerDuration_frequencyEveryTime,
                        deloadPercentage.toString(),
                    )
                    2 -> views.deloadDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_deloadDisclaimerDuration_frequencyEvery2Times,
                        deloadPercentage.toString(),
                    )
                    3 -> views.deloadDisclaimer.text = getString(
                        R.string.fragmentEditIncrements_deloadDisclaimerDuration_frequencyEvery3Times,
                        deloadPercentage.toString(),
                    )
                }
            }
        }

        // Every emission sends the full current settings to the host listener. Nothing is sent
        // while the listener is null.
        viewModel.saveIncrementLiveData.observe(viewLifecycleOwner) { state ->
            onExerciseIncrementsChangedListener?.onExerciseIncrementsChanged(
                state.incrementWeight,
                state.incrementFrequency,
                state.deloadPercentage,
                state.deloadFrequency,
            )
        }

        // Set on every view creation, so a recreated fragment replaces the old one as the view
        // model's navigation target.
        viewModel.navigation = this
        return views.root
    }

    /**
     * The five Navigation callbacks each open the matching dialog, seeded with the value the view
     * model passes in.
     */
    override fun openEditDeloadFrequencyDialog(frequency: Int) = showEditDeloadFrequencyDialog(frequency)

    override fun openEditDeloadPercentageDialog(percentage: Int) = showEditDeloadPercentageDialog(percentage)

    override fun openEditIncrementsFrequencyDialog(frequency: Int) = showEditIncrementFrequencyDialog(frequency)

    override fun openEditIncrementsTimeDialog(time: Int) = showEditIncrementTimeDialog(time)

    override fun openEditIncrementsWeightDialog(weight: Weight) = showEditIncrementWeightDialog(weight)
}

/*
 * Shows a screen of checkable tags, one per exercise filter option, and keeps them in step with a
 * Koin-provided view model. A tag tap flips that tag at once and passes its option to the view
 * model. The view model's active-filter set is then written back onto every tag and handed to the
 * host through Callbacks. A second LiveData supplies a count that is shown in the toolbar title.
 * The starting filters arrive as enum ordinals in the fragment arguments and are passed to the
 * view model only after both observers are registered.
 */
package com.belvaro.feat.edit_workout_definition.fragment.filter_exercises

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.Fragment
import com.belvaro.app.R
import com.belvaro.feat.edit_workout_definition.databinding.FragmentFilterExercisesBinding
import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.FilterOption
import com.belvaro.feat.edit_workout_definition.fragment.filter_exercises.model.FilterOption.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterExercisesFragment : Fragment() {
    /**
     * Invoked with each set that activeFiltersLiveData emits while the view is observed, so the
     * host hears about every toggle and not just a final choice.
     */
    interface Callbacks {
        fun onFilterOptionsApplied(filterOptions: Set<FilterOption>)
    }

    /**
     * Resolved lazily by Koin's viewModel delegate, which scopes it to this fragment, so it
     * survives view recreation.
     */
    private val viewModel: FilterExercisesViewModel by viewModel()
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var views: FragmentFilterExercisesBinding
    /**
     * Set by the host; while it is null, filter changes are simply not reported.
     */
    var callbacks: Callbacks? = null
    /**
     * One listener shared by all 17 tags; it picks the option by matching the clicked view against
     * the binding's tag views, and ignores any other view.
     */
    private val onTagClickListener = View.OnClickListener { view ->
        val option: FilterOption? = when (view) {
            views.tagYours -> FilterOption.YOURS
            views.tagAbs -> FilterOption.ABS
            views.tagArms -> FilterOption.ARMS
            views.tagBack -> FilterOption.BACK
            views.tagChest -> FilterOption.CHEST
            views.tagLegs -> FilterOption.LEGS
            views.tagShoulders -> FilterOption.SHOULDERS
            views.tagSquat -> FilterOption.SQUAT
            views.tagHipHinge -> FilterOption.HIP_HINGE
            views.tagHorizontalPush -> FilterOption.HORIZONTAL_PUSH
            views.tagHorizontalPull -> FilterOption.HORIZONTAL_PULL
            views.tagVerticalPush -> FilterOption.VERTICAL_PUSH
            views.tagVerticalPull -> FilterOption.VERTICAL_PULL
            views.tagBarbell -> FilterOption.BARBELL
            views.tagBodyWeight -> FilterOption.BODY_WEIGHT
            views.tagDumbbell -> FilterOption.DUMBBELL
            views.tagMachine -> FilterOption.MACHINE
            else -> null
        }

        if (option != null) {
            // Flips the tag right away so the tap shows instantly. This cast throws
            // ClassCastException if a tag view is not Checkable.
            with(view as Checkable) {
                isChecked = !isChecked
            }
            // The view model owns the real set; the tag's new state is re-checked against it when
            // activeFiltersLiveData emits.
            viewModel.onFilterOptionToggled(option)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        views = FragmentFilterExercisesBinding.inflate(inflater, container, false)

        // Handle content updates
        viewModel.resultsSizeLiveData.observe(viewLifecycleOwner) { newResultsSize ->
            views.filterExercisesToolbar.title = getString(R.string.fragmentFilterExercises_toolbarTitle,
                    newResultsSize)
        }
        // Every tag is reset from the whole set, not just the tapped one, so tags restored from
        // arguments or changed by the view model also show correctly.
        viewModel.activeFiltersLiveData
                .observe(viewLifecycleOwner) { newActiveFiltersSet ->
                    with(views) {
                        applyFilterStateToTagView(tagYours, YOURS, newActiveFiltersSet)
                        applyFilterStateToTagView(tagAbs, ABS, newActiveFiltersSet)
                        applyFilterStateToTagView(tagArms, ARMS, newActiveFiltersSet)
                        applyFilterStateToTagView(tagBack, BACK, newActiveFiltersSet)
                        applyFilterStateToTagView(tagChest, CHEST, newActiveFiltersSet)
                        applyFilterStateToTagView(tagLegs, LEGS, newActiveFiltersSet)
                        applyFilterStateToTagView(tagShoulders, SHOULDERS, newActiveFiltersSet)
                        applyFilterStateToTagView(tagSquat, SQUAT, newActiveFiltersSet)
                        applyFilterStateToTagView(tagHipHinge, HIP_HINGE, newActiveFiltersSet)
                        applyFilterStateToTagView(tagHorizontalPush, HORIZONTAL_PUSH, newActiveFiltersSet)
                        applyFilterStateToTagView(tagHorizontalPull, HORIZONTAL_PULL, newActiveFiltersSet)
                        applyFilterStateToTagView(tagVerticalPush, VERTICAL_PUSH, newActiveFiltersSet)
                        applyFilterStateToTagView(tagVerticalPull, VERTICAL_PULL, newActiveFiltersSet)
                        applyFilterStateToTagView(tagBarbell, BARBELL, newActiveFiltersSet)
                        applyFilterStateToTagView(tagBodyWeight, BODY_WEIGHT, newActiveFiltersSet)
                        applyFilterStateToTagView(tagDumbbell, DUMBBELL, newActiveFiltersSet)
                        applyFilterStateToTagView(tagMachine, MACHINE, newActiveFiltersSet)
                    }

                    // Sent after the tags are synced, on each emission.
                    callbacks?.onFilterOptionsApplied(newActiveFiltersSet)
                }

        // Handle events
        views.filterExercisesToolbar.setNavigationOnClickListener {
            // Hands the toolbar's navigation tap to the activity's back handling.
            requireActivity().onBackPressed()
        }
        with(views) {
            tagYours.setOnClickListener(onTagClickListener)
            tagAbs.setOnClickListener(onTagClickListener)
            tagArms.setOnClickListener(onTagClickListener)
            tagBack.setOnClickListener(onTagClickListener)
            tagChest.setOnClickListener(onTagClickListener)
            tagLegs.setOnClickListener(onTagClickListener)
            tagShoulders.setOnClickListener(onTagClickListener)
            tagSquat.setOnClickListener(onTagClickListener)
            tagHipHinge.setOnClickListener(onTagClickListener)
            tagHorizontalPush.setOnClickListener(onTagClickListener)
            tagHorizontalPull.setOnClickListener(onTagClickListener)
            tagVerticalPush.setOnClickListener(onTagClickListener)
            tagVerticalPull.setOnClickListener(onTagClickListener)
            tagBarbell.setOnClickListener(onTagClickListener)
            tagBodyWeight.setOnClickListener(onTagClickListener)
            tagDumbbell.setOnClickListener(onTagClickListener)
            tagMachine.setOnClickListener(onTagClickListener)
        }

        // Populate the initial filters
        val initialSet = arguments
                ?.getIntArray(ARG_ACTIVE_FILTERS)
                ?.map { index -> FilterOption.values()[index] }
                ?.toSet()
                ?: emptySet()
        // Decodes argument ordinals by position, e.g. [0, 2] gives values()[0] and values()[2]. An
        // ordinal at or past values().size throws, and reordering the enum changes what stored
        // ordinals mean. Missing arguments give an empty set.
        viewModel.initialize(initialSet)

        return views.root
    }

    /**
     * Writes isChecked only when it differs from the set, so a tag already flipped by the click
     * listener is left alone rather than flipped twice.
     */
    private fun applyFilterStateToTagView(view: Checkable,
                                          filterOption: FilterOption,
                                          activeFilters: Set<FilterOption>) {
        val shouldCheck = activeFilters.contains(filterOption)
        if (shouldCheck != view.isChecked) {
            view.isChecked = shouldCheck
        }
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the ordinals and onCreateView reads them back.
         */
        private const val ARG_ACTIVE_FILTERS = "FilterExerciseFragment.ActiveFilters"

        /**
         * Stores the set as an IntArray of enum ordinals in the set's iteration order.
         * onCreateView turns these back into options by index.
         */
        fun newInstance(activeFilters: Set<FilterOption>): FilterExercisesFragment {
            return FilterExercisesFragment().apply {
                arguments = Bundle().apply {
                    val activeFiltersIntArray = ArrayList<Int>(activeFilters.size)
                    activeFilters.forEach { filter -> activeFiltersIntArray.add(filter.ordinal) }
                    putIntArray(ARG_ACTIVE_FILTERS, activeFiltersIntArray.toIntArray())
                }
            }
        }
    }
}

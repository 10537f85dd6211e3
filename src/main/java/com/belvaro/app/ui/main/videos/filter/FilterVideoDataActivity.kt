/*
 * Shows one checkable tag per FilterVideoDataOption and keeps the tags in step with the view
 * model's set of active filters. A tag click flips that tag at once and reports its option to the
 * view model. The view model's active-filters LiveData then re-syncs every tag and rewrites the
 * activity result, so the caller gets the latest set as an int array of ordinals under
 * RESULT_FILTERS. Starting filters arrive as ordinals under INITIAL_FILTERS and reach the view
 * model only if it is not yet initialized. The toolbar title shows the result count published by
 * the view model.
 */
package com.belvaro.app.ui.main.videos.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Checkable
import com.belvaro.app.R
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.databinding.ActivityFilterVideoDataBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterVideoDataActivity : BelvaRoActivity() {

    private val viewModel by viewModel<FilterVideoDataViewModel>()

    private lateinit var views: ActivityFilterVideoDataBinding

    /**
     * Makes the tag's checked state match whether filterOption is in activeFilters, and writes
     * isChecked only when the two differ, so tags that already agree are left untouched.
     */
    private fun applyFilterStateToTagView(view: Checkable, filterOption: FilterVideoDataOption, activeFilters: Set<FilterVideoDataOption>) {
        val filterIsActive = activeFilters.contains(filterOption)
        if (filterIsActive != view.isChecked) {
            view.isChecked = filterIsActive
        }
    }

    /**
     * Finds the option by comparing the clicked view against each binding tag; any other view maps
     * to null and the click is ignored.
     */
    private val onTagClickListener = View.OnClickListener { view ->
        val clickedFilter = when (view) {
            views.tagBelvaro5x5 -> FilterVideoDataOption.BELVARO_5x5
            views.tagAbs -> FilterVideoDataOption.ABS
            views.tagArms -> FilterVideoDataOption.ARMS
            views.tagBack -> FilterVideoDataOption.BACK
            views.tagChest -> FilterVideoDataOption.CHEST
            views.tagLegs -> FilterVideoDataOption.LEGS
            views.tagShoulders -> FilterVideoDataOption.SHOULDERS
            views.tagSquat -> FilterVideoDataOption.SQUAT
            views.tagHipHinge -> FilterVideoDataOption.HIP_HINGE
            views.tagHorizontalPush -> FilterVideoDataOption.HORIZONTAL_PUSH
            views.tagHorizontalPull -> FilterVideoDataOption.HORIZONTAL_PULL
            views.tagVerticalPush -> FilterVideoDataOption.VERTICAL_PUSH
            views.tagVerticalPull -> FilterVideoDataOption.VERTICAL_PULL
            views.tagBarbell -> FilterVideoDataOption.BARBELL
            views.tagBodyWeight -> FilterVideoDataOption.BODY_WEIGHT
            views.tagDumbbell -> FilterVideoDataOption.DUMBBELL
            views.tagMachine -> FilterVideoDataOption.MACHINE
            else -> null
        }
        if (clickedFilter != null) {
            // The cast assumes every tag listed above implements Checkable; a tag that doesn't
            // would throw here.
            view as Checkable
            // Flips the tag locally before notifying the view model, so the observer's later pass
            // compares the new set against this already-updated state.
            view.isChecked = !view.isChecked
            viewModel.onFilterVideoDataOptionToggled(clickedFilter)
        }
    }

    /**
     * Zero back-stack entries falls through to the default back handling. Exactly one finishes the
     * activity instead of popping, so that last entry is never popped on its own. Two or more pops
     * one, e.g. 3 entries leave 2.
     */
    override fun onBackPressed() {
        when (supportFragmentManager.backStackEntryCount) {
            0 -> super.onBackPressed()
            1 -> finish()
            else -> supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivityFilterVideoDataBinding.inflate(layoutInflater)
        setContentView(views.root)

        // Each emitted count is formatted into the toolbar title string, e.g. 12 results gives
        // that string filled with 12.
        viewModel.getResultsSizeLiveData().observe(this) { resultsSize ->
            views.filterExercisesToolbar.title = getString(R.string.fragmentFilterVideoData_toolbarTitle, resultsSize)
        }

        // Runs on every change to the active set, which also makes this observer the only place
        // the activity result is set.
        viewModel.getActiveFiltersLiveData().observe(this) { activeFilters ->
            applyFilterStateToTagView(views.tagBelvaro5x5, FilterVideoDataOption.BELVARO_5x5, activeFilters)
            applyFilterStateToTagView(views.tagAbs, FilterVideoDataOption.ABS, activeFilters)
            applyFilterStateToTagView(views.tagArms, FilterVideoDataOption.ARMS, activeFilters)
            applyFilterStateToTagView(views.tagBack, FilterVideoDataOption.BACK, activeFilters)
            applyFilterStateToTagView(views.tagChest, FilterVideoDataOption.CHEST, activeFilters)
            applyFilterStateToTagView(views.tagLegs, FilterVideoDataOption.LEGS, activeFilters)
            applyFilterStateToTagView(views.tagShoulders, FilterVideoDataOption.SHOULDERS, activeFilters)
            applyFilterStateToTagView(views.tagSquat, FilterVideoDataOption.SQUAT, activeFilters)
            applyFilterStateToTagView(views.tagHipHinge, FilterVideoDataOption.HIP_HINGE, activeFilters)
            applyFilterStateToTagView(views.tagHorizontalPush, FilterVideoDataOption.HORIZONTAL_PUSH, activeFilters)
            applyFilterStateToTagView(views.tagHorizontalPull, FilterVideoDataOption.HORIZONTAL_PULL, activeFilters)
            applyFilterStateToTagView(views.tagVerticalPush, FilterVideoDataOption.VERTICAL_PUSH, activeFilters)
            applyFilterStateToTagView(views.tagVerticalPull, FilterVideoDataOption.VERTICAL_PULL, activeFilters)
            applyFilterStateToTagView(views.tagBarbell, FilterVideoDataOption.BARBELL, activeFilters)
            applyFilterStateToTagView(views.tagBodyWeight, FilterVideoDataOption.BODY_WEIGHT, activeFilters)
            applyFilterStateToTagView(views.tagDumbbell, FilterVideoDataOption.DUMBBELL, activeFilters)
            applyFilterStateToTagView(views.tagMachine, FilterVideoDataOption.MACHINE, activeFilters)
            // Active filters are returned to the caller as option ordinals
            val result = Intent().apply {
                // Ordinals depend on the declaration order of FilterVideoDataOption, and this
                // screen and its caller must agree on that order. For example, if ABS and CHEST
                // are active, the array holds their two enum positions.
                putExtra(RESULT_FILTERS, activeFilters.map { it.ordinal }.toIntArray())
            }
            // Calling setResult on every emission means leaving the screen at any moment returns
            // the current selection with RESULT_OK.
            setResult(Activity.RESULT_OK, result)
        }

        views.filterExercisesToolbar.setNavigationOnClickListener { onBackPressed() }

        views.tagBelvaro5x5.setOnClickListener(onTagClickListener)
        views.tagAbs.setOnClickListener(onTagClickListener)
        views.tagArms.setOnClickListener(onTagClickListener)
        views.tagBack.setOnClickListener(onTagClickListener)
        views.tagChest.setOnClickListener(onTagClickListener)
        views.tagLegs.setOnClickListener(onTagClickListener)
        views.tagShoulders.setOnClickListener(onTagClickListener)
        views.tagSquat.setOnClickListener(onTagClickListener)
        views.tagHipHinge.setOnClickListener(onTagClickListener)
        views.tagHorizontalPush.setOnClickListener(onTagClickListener)
        views.tagHorizontalPull.setOnClickListener(onTagClickListener)
        views.tagVerticalPush.setOnClickListener(onTagClickListener)
        views.tagVerticalPull.setOnClickListener(onTagClickListener)
        views.tagBarbell.setOnClickListener(onTagClickListener)
        views.tagBodyWeight.setOnClickListener(onTagClickListener)
        views.tagDumbbell.setOnClickListener(onTagClickListener)
        views.tagMachine.setOnClickListener(onTagClickListener)

        // A missing intent or extra gives an empty set. Each ordinal indexes values() directly, so
        // a value outside the enum's range throws, and duplicate ordinals collapse in toSet.
        val initialFilters = intent?.getIntArrayExtra(INITIAL_FILTERS)
            ?.map { FilterVideoDataOption.values()[it] }
            ?.toSet() ?: emptySet()

        // The guard keeps a view model that already holds a selection from being reset to the
        // intent's starting filters.
        if (viewModel.isInitialized().not()) {
            viewModel.initialize(initialFilters)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item goes through the same back-stack rules as the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Intent extra keys: the caller sends INITIAL_FILTERS and reads RESULT_FILTERS, both as
         * int arrays of option ordinals.
         */
        const val INITIAL_FILTERS = "FilterVideoDataActivity.ActiveFilters"
        const val RESULT_FILTERS = "FilterVideoDataActivity.ResultFilters"
    }

}

/*
 * Runs a screen of checkable tag views, one per video filter option, and returns the chosen
 * options to the caller as an int array of enum ordinals. The starting set arrives as an ordinal
 * array in the launching intent and is passed to the view model once. Clicks flip the tag and
 * report the option to the view model. Its active-filters LiveData then drives every tag's checked
 * state and rewrites the activity result on each emission, while a second LiveData fills the
 * toolbar title with a results count.
 */
package com.belvaro.app.legacy_screens.main.videos.filter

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
    /**
     * Assigned in onCreate before any observer or listener can read it; touching it earlier throws
     * an uninitialized-property error.
     */
    private lateinit var views: ActivityFilterVideoDataBinding

    private val viewModel by viewModel<FilterVideoDataViewModel>()

    /**
     * Writes isChecked only when it differs from the set. A tag that was already flipped by a
     * click therefore sees a matching state here and is left alone.
     */
    private fun applyFilterStateToTagView(view: Checkable, filterOption: FilterVideoDataOption, activeFilters: Set<FilterVideoDataOption>) {
        val isFilterActive = activeFilters.contains(filterOption)

        if (isFilterActive != view.isChecked) {
            view.isChecked = isFilterActive
        }
    }

    /**
     * With no back-stack entries the default back handling runs. With exactly one entry the whole
     * activity finishes instead of popping to an empty container. With more entries only the top
     * entry is popped.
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

        // The count from the view model is formatted into the toolbar title string resource.
        viewModel.resultsSizeLiveData.observe(this) { resultsSize ->
            views.filterExercisesToolbar.title = getString(R.string.fragmentFilterVideoData_toolbarTitle, resultsSize)
        }

        // Each emission re-syncs all seventeen tags, so the view model's set is the source of
        // truth for the checked state.
        viewModel.activeFiltersLiveData.observe(this) { filters ->
            applyFilterStateToTagView(views.tagBelvaro5x5, FilterVideoDataOption.BELVARO_5x5, filters)
            applyFilterStateToTagView(views.tagAbs, FilterVideoDataOption.ABS, filters)
            applyFilterStateToTagView(views.tagArms, FilterVideoDataOption.ARMS, filters)
            applyFilterStateToTagView(views.tagBack, FilterVideoDataOption.BACK, filters)
            applyFilterStateToTagView(views.tagChest, FilterVideoDataOption.CHEST, filters)
            applyFilterStateToTagView(views.tagLegs, FilterVideoDataOption.LEGS, filters)
            applyFilterStateToTagView(views.tagShoulders, FilterVideoDataOption.SHOULDERS, filters)
            applyFilterStateToTagView(views.tagSquat, FilterVideoDataOption.SQUAT, filters)
            applyFilterStateToTagView(views.tagHipHinge, FilterVideoDataOption.HIP_HINGE, filters)
            applyFilterStateToTagView(views.tagHorizontalPush, FilterVideoDataOption.HORIZONTAL_PUSH, filters)
            applyFilterStateToTagView(views.tagHorizontalPull, FilterVideoDataOption.HORIZONTAL_PULL, filters)
            applyFilterStateToTagView(views.tagVerticalPush, FilterVideoDataOption.VERTICAL_PUSH, filters)
            applyFilterStateToTagView(views.tagVerticalPull, FilterVideoDataOption.VERTICAL_PULL, filters)
            applyFilterStateToTagView(views.tagBarbell, FilterVideoDataOption.BARBELL, filters)
            applyFilterStateToTagView(views.tagBodyWeight, FilterVideoDataOption.BODY_WEIGHT, filters)
            applyFilterStateToTagView(views.tagDumbbell, FilterVideoDataOption.DUMBBELL, filters)
            applyFilterStateToTagView(views.tagMachine, FilterVideoDataOption.MACHINE, filters)

            // The result is replaced on every change, so whenever the activity finishes the caller
            // receives the latest set. An empty set gives an empty array with RESULT_OK.
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    // Array order follows the set's iteration order. The caller must decode the
                    // array by the same enum declaration order used here and when reading the
                    // starting extra.
                    val resultFilters = filters.toList().map { it.ordinal }.toIntArray()

                    putExtra("FilterVideoDataActivity.ResultFilters", resultFilters)
                }
            )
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

        // When the extra is absent or the intent is null, this is null and the starting set below
        // becomes empty.
        val bundleActiveFiltersExtra = intent?.getIntArrayExtra("FilterVideoDataActivity.ActiveFilters")

        // Each int indexes into values(), so an ordinal outside 0 until values().size throws.
        // Duplicate ordinals collapse into one entry in the set.
        val bundleActiveFilters = bundleActiveFiltersExtra?.map { FilterVideoDataOption.values()[it] }?.toSet() ?: setOf()

        // The guard keeps the view model's current selection when the activity is recreated, for
        // example on rotation, rather than resetting it to the intent's starting set.
        if (!viewModel.isInitialized) {
            viewModel.initialize(bundleActiveFilters)
        }
    }

    /**
     * The toolbar's home item is routed through the same back-stack logic as the system back
     * button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The property is initialized during construction, before onCreate attaches it. It reads views
     * only inside the lambda, at click time.
     */
    private val onTagClickListener = View.OnClickListener { view ->
        val filterOption = when (view) {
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

        if (filterOption != null) {
            (view as Checkable).apply {
                // The tag flips at once for immediate feedback. The toggle sent to the view model
                // then produces a set in which this option's state already matches, so the
                // observer does not flip the tag again.
                isChecked = !isChecked
            }

            viewModel.onFilterVideoDataOptionToggled(filterOption)
        }
    }
}

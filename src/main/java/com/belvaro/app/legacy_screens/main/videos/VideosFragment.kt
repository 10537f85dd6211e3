/*
 * Shows two video lists, one for available and one for unavailable videos, filled from a
 * Koin-injected VideosViewModel whose LiveData streams also toggle the search toolbar and recolor
 * the filter menu icon. User input flows the other way: item taps, toolbar menu presses, search
 * text and the filter screen's result all go to the view model. The view model then calls back
 * through the Navigation interface this fragment implements to start other activities. That
 * callback reference is set only at the end of onCreateView, after every observer and listener is
 * wired.
 */
package com.belvaro.app.legacy_screens.main.videos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.R
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.databinding.FragmentVideosBinding
import com.belvaro.app.legacy_screens.main.videos.adapter.VideosRecyclerViewAdapter
import com.belvaro.app.legacy_screens.main.videos.filter.FilterVideoDataOption
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideosFragment : Fragment(), VideosViewModel.Navigation {

    companion object {
        /**
         * onActivityResult matches this code to recognize the filter screen's reply.
         */
        private const val FILTER_REQUEST_CODE = 1233
        /**
         * Extra key under which the filter activity returns the chosen options as an int array of
         * enum ordinals.
         */
        private const val FILTER_RESULT = "FilterVideoDataActivity.ResultFilters"
    }

    private lateinit var views: FragmentVideosBinding
    private val viewModel by viewModel<VideosViewModel>()
    /**
     * Cached copy of areFiltersAppliedLiveData, because onCreateOptionsMenu runs later, whenever
     * the menu is rebuilt, and reads it then.
     */
    private var areFiltersApplied: Boolean = false //TODO can we find a better way for passing this info between VM and View?

    private val availableVideoRecyclerViewAdapter = VideosRecyclerViewAdapter(true)
    private val unavailableVideoRecyclerViewAdapter = VideosRecyclerViewAdapter(false)

    /**
     * Both adapters share this one listener, so a tap in either list reaches the same view model
     * method.
     */
    private val videoItemClickListener: VideosRecyclerViewAdapter.Callback = object : VideosRecyclerViewAdapter.Callback {
        override fun onExerciseVideoPressed(item: FormVideoData) {
            viewModel.onVideoItemPressed(item)
        }
    }

    override fun goToExerciseVideoActivity(videoData: FormVideoData) {
        startActivity(GoToAction.exerciseVideoActivity(videoData.id))
    }

    /**
     * Filters travel as enum ordinals, so a set holding the constant at index 2 becomes the list
     * [2]; onActivityResult reverses this mapping.
     */
    override fun goToFilterVideosActivity(activeFilters: Set<FilterVideoDataOption>) {
        startActivityForResult(
                GoToAction.filterVideoDataActivity(activeFilters.map { it.ordinal }),
                FILTER_REQUEST_CODE
        )
    }

    override fun goToGoProActivity() {
        startActivity(NavAction.subscriptionsIntent(requireContext()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code, a cancelled result or no data are ignored, and so is
        // a reply without the int array.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val filterOptionsInt = data.getIntArrayExtra(FILTER_RESULT)
            if (filterOptionsInt != null) {
                // Each int is used as an index into values(), and toSet drops repeated entries.
                val filterOptions = filterOptionsInt.map { intValue ->
                    FilterVideoDataOption.values()[intValue]
                }.toSet()

                viewModel.onFilterOptionsApplied(filterOptions)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_videos, menu)

        // With filters active, the icon is tinted with the theme's sl_colorPrimary; otherwise an
        // untinted copy is set.
        if (areFiltersApplied) {
            val filterMenuItem = menu.findItem(R.id.menuFilter)
            if (filterMenuItem != null) {
                //TODO add black border to the icon
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_filters_legacy)?.mutate()

                val colorPrimaryTypedValue = TypedValue()
                // Passing true resolves references, so data holds the final color value rather
                // than a reference id.
                requireContext().theme.resolveAttribute(R.attr.sl_colorPrimary, colorPrimaryTypedValue, true)
                val color = colorPrimaryTypedValue.data
                drawable?.setTint(color)

                filterMenuItem.icon = drawable
            }
        } else {
            // Setting a fresh drawable here replaces any tint applied while filters were on.
            val filterMenuItem = menu.findItem(R.id.menuFilter)
            filterMenuItem?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_filters_legacy)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = FragmentVideosBinding.inflate(inflater, container, false)

        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        val mainActivity = requireActivity() as AppCompatActivity
        mainActivity.setSupportActionBar(views.toolbar)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mainActivity.supportActionBar?.setDisplayShowTitleEnabled(false)

        // Returning true marks every click as handled, including ids other than search and filter.
        views.toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.menuSearch) {
                viewModel.onSearchItemsPressed()
            } else if (menuItem.itemId == R.id.menuFilter) {
                viewModel.onFilterVideosPressed()
            }

            true
        }

        views.availableVideosRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            availableVideoRecyclerViewAdapter.callback = videoItemClickListener
            adapter = availableVideoRecyclerViewAdapter
        }

        views.unavailableVideosRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            unavailableVideoRecyclerViewAdapter.callback = videoItemClickListener
            adapter = unavailableVideoRecyclerViewAdapter
        }

        // Observers are bound to viewLifecycleOwner, so updates stop when this view is destroyed.
        viewModel.availableVideosLiveData.observe(viewLifecycleOwner, Observer {
            availableVideoRecyclerViewAdapter.items = it
        })

        viewModel.areFiltersAppliedLiveData.observe(viewLifecycleOwner, Observer {
            areFiltersApplied = it
            // invalidateOptionsMenu makes onCreateOptionsMenu run again with the new flag.
            requireActivity().invalidateOptionsMenu()
        })

        viewModel.unavailableVideosLiveData.observe(viewLifecycleOwner, Observer {
            unavailableVideoRecyclerViewAdapter.items = it

            // Any unavailable videos show that list and the disclaimer and turn the options menu
            // off; an empty list hides both and turns the menu back on.
            if (it.isNotEmpty()) {
                views.unavailableVideosRecyclerView.visibility = View.VISIBLE
                views.goProDisclaimer.visibility = View.VISIBLE

                setHasOptionsMenu(false)
            } else {
                views.unavailableVideosRecyclerView.visibility = View.GONE
                views.goProDisclaimer.visibility = View.GONE

                setHasOptionsMenu(true)
            }

        })

        views.goProDisclaimer.setOnClickListener {
            goToGoProActivity()
        }

        views.searchExercisesToolbar.setNavigationOnClickListener {
            viewModel.onSearchItemsClosed()
        }
        views.searchExercisesEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit reports the current text, including an empty field; a null Editable
                // reports null.
                viewModel.onSearchItemsQueryChanged(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewModel.searchExercisesLiveData.observe(viewLifecycleOwner, Observer { query ->
            if (query == null) {
                views.searchExercisesToolbar.visibility = View.GONE
                ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)?.hideSoftInputFromWindow(
                    views.searchExercisesEditText.windowToken,
                    0
                )
            } else {
                // Text is set only when it differs, since setText fires afterTextChanged and would
                // send the same query back to the view model again.
                if (views.searchExercisesEditText.text.toString() != query) {
                    views.searchExercisesEditText.setText(query)
                }
                views.searchExercisesToolbar.visibility = View.VISIBLE
                views.searchExercisesEditText.requestFocus()
                ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)?.showSoftInput(
                    views.searchExercisesEditText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        })

        // Assigned last, so any navigation call arrives after the views and adapters above are
        // ready.
        viewModel.navigation = this

        return views.root
    }

}

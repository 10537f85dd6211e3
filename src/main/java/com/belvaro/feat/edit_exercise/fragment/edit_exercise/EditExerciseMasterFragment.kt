/*
 * Shows an exercise editor as tabs over a ViewPager2 whose pages depend on a form status published
 * by the view model. onCreateView copies the arguments into the view model, wires the tabs and
 * toolbar, then observes two streams: the form status picks one of three page sets, and a toolbar
 * triple sets the title and subtitle. The view model is the shared state between this fragment,
 * its pages and onExerciseUpdated. Every status branch dereferences the exercise with !!, so the
 * exercise must be set before a status is delivered.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_exercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.belvaro.feat.edit_exercise.databinding.FragmentEditExerciseMasterBinding
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.EditExerciseMasterViewModel.FormStatus
import com.belvaro.feat.edit_exercise.fragment.edit_exercise.adapter.EditExerciseViewPagerAdapter
import com.belvaro.feat.edit_exercise.util.generateToolbarSubtitle
import com.belvaro.feat.videos.subfragment.ExerciseInstructionsFragment
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditExerciseMasterFragment : Fragment() {

    lateinit var views: FragmentEditExerciseMasterBinding

    private lateinit var viewPagerAdapter: EditExerciseViewPagerAdapter
    private val viewModel: EditExerciseMasterViewModel by viewModel()

    companion object {
        private const val ARG_EXERCISE = "EditExerciseMasterFragment.Exercise"
        private const val ARG_PREVIEW_WEIGHT = "EditExerciseMasterFragment.ExercisePreviewWeight"

        // A null previewWeight is simply left out of the bundle, so the later argument read finds
        // nothing and the view model keeps whatever preview weight it already had.
        fun newInstance(exercise: Exercise, previewWeight: Weight? = null): EditExerciseMasterFragment {
            val fragment = EditExerciseMasterFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_EXERCISE, exercise)
            previewWeight?.let { bundle.putParcelable(ARG_PREVIEW_WEIGHT, it) }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentEditExerciseMasterBinding.inflate(inflater, container, false)

        arguments?.getParcelable<Weight>(ARG_PREVIEW_WEIGHT)?.let {
            viewModel.previewWeight = it
        }
        arguments?.getParcelable<Exercise>(ARG_EXERCISE)?.let {
            // The view model outlives the fragment's view, so after recreation the arguments still
            // hold the original exercise while the view model may hold a newer one from
            // onExerciseUpdated; the null check keeps the newer one.
            if (viewModel.exercise == null) {
                viewModel.exercise = it
            }
        }

        val actv = (requireActivity() as AppCompatActivity)

        // The adapter is bound to this fragment's view lifecycle, so its pages follow the
        // fragment's view.
        viewPagerAdapter = EditExerciseViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        views.viewPager.apply {
            // With at most two pages, a limit of 1 keeps the neighbouring page alive, so both
            // pages stay created.
            offscreenPageLimit = 1
            adapter = viewPagerAdapter
        }

        TabLayoutMediator(views.tabLayout, views.viewPager) { tab, position ->
            tab.text = viewPagerAdapter.getPageTitle(actv, position)
        }.attach()

        actv.setSupportActionBar(views.editExerciseToolbar)
        actv.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        viewModel.formStatusLiveData.observe(viewLifecycleOwner) { formStatus ->
            when (formStatus) {
                // Single editor page: swiping is disabled and the tab row is hidden because there
                // is nothing to switch to.
                FormStatus.NOT_AVAILABLE -> {
                    val exercise = viewModel.exercise!!
                    viewPagerAdapter.setItems(
                        listOf(
                            EditExerciseFragment.newInstance(exercise, viewModel.previewWeight)
                        )
                    )
                    views.viewPager.isUserInputEnabled = false
                    views.tabLayout.visibility = View.GONE
                }
                FormStatus.AVAILABLE -> {
                    val exercise = viewModel.exercise!!
                    viewPagerAdapter.setItems(
                        listOf(
                            EditExerciseFragment.newInstance(exercise, viewModel.previewWeight),
                            ExerciseInstructionsFragment.newInstance(exercise.id)
                        )
                    )
                }
                FormStatus.ONLY_PRO -> {
                    val exercise = viewModel.exercise!!
                    viewPagerAdapter.setItems(
                        listOf(
                            EditExerciseFragment.newInstance(exercise, viewModel.previewWeight),
                            ExerciseInstructionsFragment.newInstance(exercise.id)
                        )
                    )
                    // Instructions tab is locked: stay on the first page and offer the upgrade
                    views.tabLayout.getTabAt(1)?.view?.apply {
                        // Replaces the tab's own click handling, so tapping the second tab
                        // launches the upgrade screen and moves back to page 0. Swiping is
                        // disabled below, which leaves no way onto the instructions page. The page
                        // change is launched on the main dispatcher, so it runs after this click
                        // handler returns.
                        setOnClickListener {
                            MainScope().launch {
                                views.viewPager.setCurrentItem(0)
                            }
                            startActivity(GoToAction.goProActivityIntent())
                        }
                    }
                    views.viewPager.isUserInputEnabled = false
                }
            }
        }

        // The triple's first element is the exercise, whose name becomes the title; the second and
        // third are passed through to generateToolbarSubtitle.
        viewModel.exerciseToolbarLiveData.observe(viewLifecycleOwner) {
            (requireActivity() as AppCompatActivity).apply {
                supportActionBar?.title = it.first.name
                supportActionBar?.subtitle = it.first.generateToolbarSubtitle(requireContext(), it.second, it.third)
            }
        }

        return views.root
    }

    /**
     * Only the view model is updated. The pager pages are not rebuilt here; they pick up the new
     * exercise the next time a form status is delivered and setItems creates fresh page instances.
     */
    fun onExerciseUpdated(exercise: Exercise) {
        viewModel.exercise = exercise
    }
}

/*
 * A fragment for choosing a sets-and-reps scheme from two lists, a custom one and a preset one,
 * with state held in a Koin-injected view model. The starting sets arrive as a parcelable argument
 * and are passed to the view model once the views are built. Selections in either list, and
 * entries added through a dialog, go to the view model. Its LiveData streams then refresh the
 * lists and their highlighted rows. Saved results go out through onExerciseSetsChangedListener.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_sets_reps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.feat.edit_exercise.databinding.FragmentEditSetsRepsBinding
import com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.adapter.SetsRepsRecyclerViewAdapter
import com.belvaro.feat.edit_exercise.fragment.edit_sets_reps.dialog.AddSetsRepsDialog
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditSetsRepsFragment : Fragment() {
    private lateinit var views: FragmentEditSetsRepsBinding
    private val viewModel: EditSetsRepsViewModel by viewModel()
    private lateinit var customSetsRepsListAdapter: SetsRepsRecyclerViewAdapter
    private lateinit var allSetsRepsListAdapter: SetsRepsRecyclerViewAdapter

    var onExerciseSetsChangedListener: OnExerciseSetsChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is attached by onCreate. onNewSetRepAddedListener, declared further down,
        // is already set because property initializers run at construction.
        tryRestoreAddNewSetRepDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not attached to the container because the fragment returns its root for
        // the framework to add.
        views = FragmentEditSetsRepsBinding.inflate(inflater, container, false)
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(views.editSetsRepsToolbar)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Only the row position reaches the view model, so the view model must resolve it against
        // the same list it last published to this adapter.
        customSetsRepsListAdapter = SetsRepsRecyclerViewAdapter(requireContext()).also {
            views.customSetsRepsRecyclerView.adapter = it
            views.customSetsRepsRecyclerView.layoutManager = LinearLayoutManager(requireContext())

            it.setOnItemSelectedListener(object : SetsRepsRecyclerViewAdapter.OnItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    viewModel.onCustomSetRepSelected(position)
                }
            })
        }

        allSetsRepsListAdapter = SetsRepsRecyclerViewAdapter(requireContext()).also {
            views.allSetsRepsRecyclerView.adapter = it
            views.allSetsRepsRecyclerView.layoutManager = LinearLayoutManager(requireContext())

            it.setOnItemSelectedListener(object : SetsRepsRecyclerViewAdapter.OnItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    viewModel.onPresetSetRepSelected(position)
                }
            })
        }


        views.addSetRepFab.setOnClickListener { showAddNewSetRepDialog() }

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and not stacked on each recreation.
        with(viewModel) {
            customSetsRepsLiveData.observe(viewLifecycleOwner) {
                customSetsRepsListAdapter.setItems(it)
                // An empty custom list hides both section titles as well, so the preset list shows
                // alone without a heading.
                if (it.isEmpty()) {
                    views.customSetsRepsRecyclerView.visibility = View.GONE
                    views.customSetsRepsListTitle.visibility = View.GONE
                    views.allSetsRepsListTitle.visibility = View.GONE
                } else {
                    views.customSetsRepsRecyclerView.visibility = View.VISIBLE
                    views.customSetsRepsListTitle.visibility = View.VISIBLE
                    views.allSetsRepsListTitle.visibility = View.VISIBLE
                }
            }

            selectedCustomSetRepIndex.observe(viewLifecycleOwner) {
                customSetsRepsListAdapter.setSelectedItemPosition(it)
            }

            allSetsRepsLiveData.observe(viewLifecycleOwner) {
                allSetsRepsListAdapter.setItems(it)
            }

            selectedAllSetsRepsLiveData.observe(viewLifecycleOwner) {
                allSetsRepsListAdapter.setSelectedItemPosition(it)
            }

            // With no listener set, saved sets are silently dropped.
            saveExerciseSetsRepsLiveData.observe(viewLifecycleOwner) {
                onExerciseSetsChangedListener?.onExerciseSetsChanged(it)
            }
        }

        // This runs after the observers are registered, so published values reach the views. Each
        // new view re-initializes from the original arguments. With no arguments, initialize is
        // never called.
        arguments?.getParcelableArrayList<Exercise.Set>(ARG_CURRENT_EXERCISE_SETS)?.let {
            viewModel.initialize(it.toList())
        }

        return views.root
    }

    private fun showAddNewSetRepDialog() {
        // The dialog is shown on the activity's fragment manager, which is why the restore lookup
        // searches that same manager for the tag.
        AddSetsRepsDialog().apply {
            setOnSetsRepsAddedListener(onNewSetRepAddedListener)
        }.show(requireActivity().supportFragmentManager, TAG_DIALOG_ADD_NEW_SET_REP)
    }

    // Re-attaches the listener to a dialog that survived recreation
    private fun tryRestoreAddNewSetRepDialog() {
        val addEditSetFragment =
            requireActivity().supportFragmentManager.findFragmentByTag(TAG_DIALOG_ADD_NEW_SET_REP)

        // The cast throws if some other fragment type was added under this tag.
        if (addEditSetFragment != null) {
            (addEditSetFragment as AddSetsRepsDialog).setOnSetsRepsAddedListener(
                onNewSetRepAddedListener
            )
        }
    }

    private val onNewSetRepAddedListener = object : AddSetsRepsDialog.OnSetsRepsAddedListener {
        override fun onSetsRepsAdded(sets: Int, reps: Int) {
            viewModel.onNewSetRepAdded(sets, reps)
        }
    }

    interface OnExerciseSetsChangedListener {
        fun onExerciseSetsChanged(exerciseSets: List<Exercise.Set>)
    }

    companion object {
        private const val ARG_CURRENT_EXERCISE_SETS = "EditSetsRepsFragment.CurrentExerciseSets"
        private const val TAG_DIALOG_ADD_NEW_SET_REP = "EditSetsRepsFragment.AddSetsRepsDialog"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only
         * ArrayList.
         */
        fun getInstance(currentExerciseSets: List<Exercise.Set>): EditSetsRepsFragment =
            EditSetsRepsFragment().apply {
                val args = Bundle()
                args.putParcelableArrayList(ARG_CURRENT_EXERCISE_SETS, ArrayList(currentExerciseSets))
                arguments = args
            }
    }
}

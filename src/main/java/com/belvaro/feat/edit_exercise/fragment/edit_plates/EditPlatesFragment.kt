/*
 * Shows an editable list of plates and passes every user action to EditPlatesViewModel, which
 * answers through the Navigation interface by asking this fragment to open the add or edit dialog.
 * Dialog results come back through two listener fields and go straight to the view model, and
 * LiveData observers push the plate list into the adapter and tell the host when plates change.
 * Dialogs are shown on the activity's fragment manager under fixed tags, so onCreate can find
 * dialogs recreated there and re-attach the listeners. The weight unit is read from the arguments
 * that getInstance sets.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_plates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.feat.edit_exercise.databinding.FragmentEditPlatesBinding
import com.belvaro.feat.edit_exercise.fragment.edit_plates.adapter.PlatesRecyclerViewAdapter
import com.belvaro.feat.edit_exercise.fragment.edit_plates.dialog.AddPlateDialog
import com.belvaro.feat.edit_exercise.fragment.edit_plates.dialog.EditPlateDialog
import com.belvaro.lib.core.temp.data.model.base.Weight
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditPlatesFragment : Fragment(), EditPlatesViewModel.Navigation {

    private val viewModel: EditPlatesViewModel by viewModel()
    private lateinit var views: FragmentEditPlatesBinding
    private lateinit var platesRecyclerViewAdapter: PlatesRecyclerViewAdapter
    /**
     * Set by the host; while it is null, plate changes are observed but reported to no one.
     */
    var onPlatesChangedListener: OnPlatesChangedListener? = null

    /**
     * Kept in a field so the same instance can be given to a new dialog and to one restored in
     * onCreate.
     */
    private val onPlateEditedListener = object : EditPlateDialog.OnPlateEditedListener {

        override fun onPlateCountChanged(plateCount: Int) {
            viewModel.onPlateCountChanged(plateCount)
        }

        override fun onPlateDeleted() {
            viewModel.onPlateDeleted()
        }
    }

    private val onPlateAddedListener = object : AddPlateDialog.OnPlateAddedListener {

        override fun onPlateAdded(weight: Weight) {
            viewModel.onPlateAdded(weight)
        }
    }

    private fun showAddNewPlateDialog(weight: Weight) {
        AddPlateDialog.newInstance(weight).apply {
            setOnPlateAddedListener(onPlateAddedListener)
            // This tag must match the lookup in tryRestoringAddNewPlateDialog, or a recreated
            // dialog would have no listener.
            show(requireActivity().supportFragmentManager, TAG_ADD_NEW_PLATE_DIALOG)
        }
    }

    private fun showEditPlateDialog(plate: Pair<Weight, Int>) {
        // The first value of the pair is the plate weight and the second is its count.
        EditPlateDialog.newInstance(plate.first, plate.second).apply {
            setOnPlateEditedListener(onPlateEditedListener)
            show(requireActivity().supportFragmentManager, TAG_EDIT_PLATE_DIALOG)
        }
    }

    // Re-attaches the listener to a dialog recreated after a configuration change
    private fun tryRestoringAddNewPlateDialog() {
        (requireActivity().supportFragmentManager
            .findFragmentByTag(TAG_ADD_NEW_PLATE_DIALOG) as AddPlateDialog?)
            ?.setOnPlateAddedListener(onPlateAddedListener)
    }

    private fun tryRestoringEditPlateDialog() {
        (requireActivity().supportFragmentManager
            .findFragmentByTag(TAG_EDIT_PLATE_DIALOG) as EditPlateDialog?)
            ?.setOnPlateEditedListener(onPlateEditedListener)
    }

    /**
     * If no dialog was recreated, findFragmentByTag returns null and both calls do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tryRestoringAddNewPlateDialog()
        tryRestoringEditPlateDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        views = FragmentEditPlatesBinding.inflate(inflater, container, false)

        (requireActivity() as AppCompatActivity).apply {
            // Assumes the host is an AppCompatActivity; with any other host the cast throws.
            setSupportActionBar(views.editPlatesToolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }

        platesRecyclerViewAdapter = PlatesRecyclerViewAdapter(requireContext()).apply {
            views.platesRecyclerView.adapter = this
            views.platesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            setOnItemSelectedListener(object : PlatesRecyclerViewAdapter.OnItemSelectedListener {

                // Only the position is passed on, and the view model decides which plate it means
                // before calling openEditPlateDialog.
                override fun onItemSelected(position: Int) = viewModel.onPlatePressed(position)
            })
        }

        views.addPlateFab.setOnClickListener { viewModel.onAddNewPlatePressed() }

        with(viewModel) {
            platesLiveData.observe(viewLifecycleOwner) { platesRecyclerViewAdapter.setItems(it) }
            platesChangedLiveData.observe(viewLifecycleOwner) {
                // Only a true value reaches the host, so emitting false never counts as a change.
                if (it) onPlatesChangedListener?.onPlatesChanged()
            }
            // If the argument is missing, the view model's weightUnit keeps whatever value it
            // already holds.
            arguments?.getParcelable<Weight.Unit>(ARG_WEIGHT_UNIT)?.let { weightUnit = it }
            // Until this line runs, the view model has no way to open the add or edit dialogs.
            navigation = this@EditPlatesFragment
        }

        return views.root
    }

    override fun openAddPlateDialog(weight: Weight) = showAddNewPlateDialog(weight)

    override fun openEditPlateDialog(plate: Pair<Weight, Int>) = showEditPlateDialog(plate)

    interface OnPlatesChangedListener {

        fun onPlatesChanged()
    }

    companion object {

        private const val ARG_WEIGHT_UNIT = "EditPlatesFragment.WeightUnit"
        private const val TAG_ADD_NEW_PLATE_DIALOG = "EditPlatesFragment.AddNewPlateDialog"
        private const val TAG_EDIT_PLATE_DIALOG = "EditPlatesFragment.EditPlateDialog"

        /**
         * The unit is stored under ARG_WEIGHT_UNIT, which onCreateView reads back into the view
         * model.
         */
        fun getInstance(weightUnit: Weight.Unit): EditPlatesFragment =
            EditPlatesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_WEIGHT_UNIT, weightUnit)
                }
            }
    }
}

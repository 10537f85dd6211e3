/*
 * Wires the plate list to EditPlatesViewModel in both directions: the view model's plates LiveData
 * fills the adapter, while list taps, the add button and dialog results are forwarded to the view
 * model. The view model decides which dialog to open and asks for it through the Navigation
 * interface, which this activity implements. Navigation is set in onCreate and cleared in
 * onDestroy, so the view model only calls back into a live activity. The dialogs report back
 * through their listener interfaces, and those listeners are set again whenever the activity is
 * recreated.
 */
package com.belvaro.app.ui.plates

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvaro.app.BelvaRoActivity
import com.belvaro.app.databinding.ActivityPlatesBinding
import com.belvaro.app.ui.plates.adapter.PlatesRecyclerViewAdapter
import com.belvaro.app.ui.plates.dialog.AddPlateDialog
import com.belvaro.app.ui.plates.dialog.EditPlateDialog
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the plates of one weight unit (GoToAction.EDIT_PLATES_ACTIVITY_ARG_WEIGHT_UNIT) and lets the
 * user add, recount and delete them; every change is written to Settings by EditPlatesViewModel.
 */
class EditPlatesActivity : BelvaRoActivity(), EditPlatesViewModel.Navigation,
    PlatesRecyclerViewAdapter.OnItemSelectedListener, AddPlateDialog.OnPlateAddedListener,
    EditPlateDialog.OnPlateEditedListener {

    /**
     * Resolved through Koin, so the same view model outlives recreation and keeps the list and the
     * unit across it.
     */
    private val viewModel: EditPlatesViewModel by viewModel()

    private lateinit var views: ActivityPlatesBinding
    private lateinit var adapter: PlatesRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setSupportActionBar, which needs its toolbar; the up
        // arrow enabled here is handled in onOptionsItemSelected.
        views = ActivityPlatesBinding.inflate(layoutInflater)
        setContentView(views.root)
        setSupportActionBar(views.editPlatesToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = PlatesRecyclerViewAdapter(this)
        adapter.onItemSelectedListener = this
        views.platesRecyclerView.layoutManager = LinearLayoutManager(this)
        views.platesRecyclerView.adapter = adapter
        // The button only reports the press; the view model answers by calling openAddPlateDialog
        // with the weight to offer.
        views.addPlateFab.setOnClickListener { viewModel.onAddNewPlatePressed() }

        // Navigation is set before the unit is assigned below, so anything the view model starts
        // in response can already reach the activity.
        viewModel.navigation = this
        viewModel.platesLiveData.observe(this) { adapter.setItems(it) }
        // Any stored change counts as a result, so the caller reloads its plates.
        viewModel.platesChangedLiveData.observe(this) { if (it) setResult(RESULT_OK) }

        // Dialogs restored after recreation get their listener back here.
        (supportFragmentManager.findFragmentByTag(TAG_ADD_PLATE_DIALOG) as? AddPlateDialog)?.onPlateAddedListener = this
        (supportFragmentManager.findFragmentByTag(TAG_EDIT_PLATE_DIALOG) as? EditPlateDialog)?.onPlateEditedListener = this

        // Falls back to kilograms when the intent is null or carries no unit extra.
        viewModel.weightUnit = intent?.getParcelableExtra<Weight.Unit>(GoToAction.EDIT_PLATES_ACTIVITY_ARG_WEIGHT_UNIT)
            ?: Weight.Unit.KILOGRAMS

        setupEdgeToEdgeInsets(views.root)
    }

    override fun onDestroy() {
        // Cleared before the activity goes away, because the view model survives it and would
        // otherwise call a destroyed activity.
        viewModel.navigation = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the back dispatcher, so it finishes the screen like back and
        // keeps the RESULT_OK already set.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The listener is set directly here; the tag lets onCreate find the same dialog and set it
     * again after recreation.
     */
    override fun openAddPlateDialog(weight: Weight) {
        AddPlateDialog.newInstance(weight).also {
            it.onPlateAddedListener = this
            it.show(supportFragmentManager, TAG_ADD_PLATE_DIALOG)
        }
    }

    /**
     * The pair is the plate's weight and its current count, which the dialog starts from.
     */
    override fun openEditPlateDialog(plate: Pair<Weight, Int>) {
        EditPlateDialog.newInstance(plate.first, plate.second).also {
            it.onPlateEditedListener = this
            it.show(supportFragmentManager, TAG_EDIT_PLATE_DIALOG)
        }
    }

    override fun onItemSelected(position: Int) {
        viewModel.onPlatePressed(position)
    }

    override fun onPlateAdded(weight: Weight) {
        viewModel.onPlateAdded(weight)
    }

    /**
     * Neither this callback nor onPlateDeleted names a plate, so they apply to whichever plate the
     * view model is tracking from onPlatePressed.
     */
    override fun onPlateCountChanged(plateCount: Int) {
        viewModel.onPlateCountChanged(plateCount)
    }

    override fun onPlateDeleted() {
        viewModel.onPlateDeleted()
    }

    /**
     * Each tag is used both to show its dialog and to find it again in onCreate, so the two must
     * stay distinct.
     */
    companion object {
        private const val TAG_ADD_PLATE_DIALOG = "EditPlatesActivity.AddPlateDialog"
        private const val TAG_EDIT_PLATE_DIALOG = "EditPlatesActivity.EditPlateDialog"
    }
}

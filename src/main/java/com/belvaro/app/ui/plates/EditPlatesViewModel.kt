/*
 * Keeps the plate weights and counts for the selected weight unit and stores edits in the settings
 * database. Assigning weightUnit loads that unit's plates from settings into setPlates. setPlates
 * merges duplicate weights and sorts the list, then onPlatesUpdated publishes it and saves it. An
 * edit needs onPlatePressed first, which records the index that the count and delete handlers use
 * and then reset.
 */
package com.belvaro.app.ui.plates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.PlateCount
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class EditPlatesViewModel(
	private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {

	var navigation: Navigation? = null

	private var plates: MutableList<Pair<Weight, Int>>? = null
	private val _platesLiveData = MutableLiveData<List<Pair<Weight, Int>>>()
	val platesLiveData: LiveData<List<Pair<Weight, Int>>>
		get() = _platesLiveData

	private val _platesChangedLiveData = MutableLiveData<Boolean>()
	val platesChangedLiveData: LiveData<Boolean>
		get() = _platesChangedLiveData

	/**
	 * Assigning a non-null unit reloads its plates. The initial value does not run the setter, so
	 * plates stays null until the unit is first assigned.
	 */
	var weightUnit: Weight.Unit? = Weight.Unit.KILOGRAMS
		set(value) {
			field = value
			if (value != null) {
				onWeightUnitUpdated(value)
			}
		}

	/**
	 * -1 means no plate is selected, and the edit and delete handlers then do nothing.
	 */
	private var lastEditedPlatePosition = -1

	/**
	 * Posts the list at once. A coroutine then writes the plates field into the settings entry for
	 * weightUnit, marks the settings dirty and signals the change.
	 */
	private fun onPlatesUpdated(newPlates: List<Pair<Weight, Int>>) {
		_platesLiveData.postValue(newPlates)

		viewModelScope.launch {
			val plateCounts = plates?.map { PlateCount(it.first, it.second) }
			val settings = databaseRepository.getSettings()
			val weightSettings = settings?.weightSettings?.toMutableMap()
			val oldSettingsPerUnit = weightSettings?.get(weightUnit)
			val newSettingsPerUnit = oldSettingsPerUnit?.copy(plates = plateCounts)
			weightSettings?.put(weightUnit!!, newSettingsPerUnit!!)
			val newSettings = settings?.copy(weightSettings = weightSettings!!, isDirty = true)

			databaseRepository.insertOrUpdateSettings(newSettings!!)

			_platesChangedLiveData.postValue(true)
		}
	}

	private fun onWeightUnitUpdated(weightUnit: Weight.Unit) {
		viewModelScope.launch {
			val unitSettings = databaseRepository.getSettings()?.weightSettings?.get(weightUnit)

			if (unitSettings != null) {
				setPlates(unitSettings.plates?.map { Pair(it.weight, it.count) }?.toMutableList())
			}
		}
	}

	private fun setPlates(value: List<Pair<Weight, Int>>?) {
		val plateMap = mutableMapOf<Weight, Int>()
		// Merge duplicate weights, capping the combined count at 100
		value?.forEach {
			if (plateMap[it.first] == null) {
				plateMap[it.first] = it.second
			} else {
				plateMap[it.first] =
					Math.min(it.second + plateMap[it.first]!!, 100)
			}
		}

		// Sorts heaviest first, for example 20, 10, 2.5. Indices shift after the sort, which is
		// why callers reset lastEditedPlatePosition.
		plates = plateMap.toList().sortedByDescending { it.first.value }.toMutableList()
		onPlatesUpdated(plates!!)
	}

	fun onAddNewPlatePressed() {
		navigation?.openAddPlateDialog(Weight(weightUnit!!, 10.0))
	}

	fun onPlateAdded(weight: Weight) {
		// New plates start at a count of 2. If the weight already exists, setPlates merges the
		// two, for example 99 + 2 is capped at 100.
		plates?.add(Pair(weight, 2))
		setPlates(plates)
		lastEditedPlatePosition = -1
	}

	fun onPlateCountChanged(plateCount: Int) {
		if (lastEditedPlatePosition == -1) return

		// A count of zero removes the plate rather than storing it.
		if (plateCount == 0) {
			onPlateDeleted()
			return
		}

		val plate = plates?.get(lastEditedPlatePosition) ?: return
		val newPlate = Pair(plate.first, plateCount)
		// Replacing the item in place keeps the index valid until setPlates sorts the list again.
		plates?.removeAt(lastEditedPlatePosition)
		plates?.add(lastEditedPlatePosition, newPlate)
		setPlates(plates)
		lastEditedPlatePosition = -1
	}

	fun onPlateDeleted() {
		if (lastEditedPlatePosition == -1) return

		plates?.removeAt(lastEditedPlatePosition)
		setPlates(plates)
		lastEditedPlatePosition = -1
	}

	fun onPlatePressed(position: Int) {
		val plate = plates?.get(position) ?: return
		navigation?.openEditPlateDialog(plate)
		lastEditedPlatePosition = position
	}

	interface Navigation {
		fun openEditPlateDialog(plate: Pair<Weight, Int>)
		fun openAddPlateDialog(weight: Weight)
	}
}

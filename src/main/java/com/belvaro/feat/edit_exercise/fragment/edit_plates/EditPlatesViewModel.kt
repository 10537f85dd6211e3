/*
 * Keeps an editable list of plates, as weight and count pairs, for the current weight unit, loaded
 * from and saved back into the stored settings. Assigning weightUnit loads that unit's plates, and
 * every edit runs through setPlates, which merges, sorts, publishes the list on platesLiveData and
 * writes it into the settings. Editing takes two steps: onPlatePressed records a position and
 * opens the dialog, then onPlateCountChanged or onPlateDeleted acts on that position and resets
 * it.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_plates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.PlateCount

import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.KoinComponent

class EditPlatesViewModel(
    private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {

    interface Navigation {
        fun openAddPlateDialog(weight: Weight)
        fun openEditPlateDialog(plate: Pair<Weight, Int>)
    }

    override fun getKoin(): Koin = super<KoinComponent>.getKoin()

    var navigation: Navigation? = null

    /**
     * Null until setPlates first runs; afterwards it always holds the merged, sorted list, so the
     * positions shown through platesLiveData index into it.
     */
    private var plates: MutableList<Pair<Weight, Int>>? = null

    private val _platesLiveData = MutableLiveData<List<Pair<Weight, Int>>>()
    val platesLiveData: LiveData<List<Pair<Weight, Int>>> = _platesLiveData
    private fun onPlatesUpdated(newPlates: List<Pair<Weight, Int>>) {
        _platesLiveData.postValue(newPlates)
        // Saving runs in a coroutine after the new list is posted; it reads the field plates,
        // which setPlates has already set to newPlates.
        viewModelScope.launch {
            val newPlateCounts = plates?.map { (weight, count) ->
                PlateCount(weight, count)
            }
            val settings = databaseRepository.getSettings()
            val newWeightSettings = settings?.weightSettings?.toMutableMap()
            val currentWeightSettings = newWeightSettings?.get(weightUnit)
            val updatedWeightSettings = currentWeightSettings?.copy(plates = newPlateCounts)
            newWeightSettings?.put(weightUnit!!, updatedWeightSettings!!)
            val newSettings = settings?.copy(weightSettings = newWeightSettings!!, isDefault = true)
            databaseRepository.insertOrUpdateSettings(newSettings!!)
            // Signals only after insertOrUpdateSettings returns, so observers learn that the
            // change is stored, not just displayed.
            _platesChangedLiveData.postValue(true)
        }
    }

    private val _platesChangedLiveData = MutableLiveData<Boolean>()
    val platesChangedLiveData: LiveData<Boolean> = _platesChangedLiveData

    /**
     * The kilogram default does not run the setter, so nothing loads until a unit is assigned;
     * assigning null stores null and loads nothing.
     */
    var weightUnit: Weight.Unit? = Weight.Unit.KILOGRAMS
        set(value) {
            field = value
            if (value != null) onWeightUnitUpdated(value)
        }
    private fun onWeightUnitUpdated(weightUnit: Weight.Unit) {
        viewModelScope.launch {
            val settings = databaseRepository.getSettings()
            val weightSettings = settings?.weightSettings?.get(weightUnit)
            // If the settings have no entry for this unit, the current list stays as it was.
            if (weightSettings != null) {
                val plates = weightSettings.plates?.map {
                    it.weight to it.count
                }?.toMutableList()
                setPlates(plates)
            }
        }
    }

    // Merges plates of equal weight (count capped at 100) and sorts them heaviest first
    private fun setPlates(value: List<Pair<Weight, Int>>?) {
        // Plates merge by Weight equality. For example, [(10 kg, 2), (10 kg, 99), (5 kg, 1)]
        // becomes [(10 kg, 100), (5 kg, 1)]. A count that appears only once is kept uncapped, and
        // sorting compares value alone.
        val newPlates = value.orEmpty().fold(mutableMapOf<Weight, Int>()) { acc, (weight, count) ->
            if (!acc.containsKey(weight)) acc[weight] = count
            else acc[weight] = minOf(count + acc[weight]!!, 100)
            acc
        }.toList().sortedByDescending {
            it.first.value
        }.toMutableList()
        plates = newPlates
        onPlatesUpdated(newPlates)
    }

    // -1 while no plate is being edited
    private var lastEditedPlatePosition = -1

    fun onAddNewPlatePressed() {
        navigation?.openAddPlateDialog(
            weight = Weight(
                value = 10.0,
                unit = weightUnit!!
            )
        )
    }

    fun onPlateAdded(weight: Weight) {
        // A new plate starts at count 2; if that weight already exists, setPlates adds 2 to its
        // count.
        plates?.add(weight to 2)
        setPlates(plates)
        lastEditedPlatePosition = -1
    }

    fun onPlateCountChanged(plateCount: Int) {
        if (lastEditedPlatePosition == -1) return
        // A count of zero is handled as a deletion of the edited plate.
        if (plateCount == 0) {
            onPlateDeleted()
            return
        }
        val plate = plates?.get(lastEditedPlatePosition)
        plate?.let {
            val newPlate = it.first to plateCount
            // Replacing the pair at the same index keeps the recorded position valid until
            // setPlates re-sorts the list.
            plates?.apply {
                removeAt(lastEditedPlatePosition)
                add(lastEditedPlatePosition, newPlate)
            }
            setPlates(plates)
            lastEditedPlatePosition = -1
        }
    }

    fun onPlateDeleted() {
        if (lastEditedPlatePosition == -1) return
        plates?.removeAt(lastEditedPlatePosition)
        setPlates(plates)
        lastEditedPlatePosition = -1
    }

    fun onPlatePressed(position: Int) {
        // Does nothing while no plates have been loaded.
        val plate = plates?.get(position) ?: return
        navigation?.openEditPlateDialog(plate)
        lastEditedPlatePosition = position
    }
}

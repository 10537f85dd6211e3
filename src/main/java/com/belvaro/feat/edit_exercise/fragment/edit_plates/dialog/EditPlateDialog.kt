/*
 * Dialog for changing how many of one plate there are, or for removing it. newInstance stores the
 * plate weight and current count in the arguments. onCreateDialog inflates the layout, preselects
 * the radio button for that count, shows the weight in the title and wires three buttons. OK maps
 * the checked radio button back to a count and reports it, Delete reports removal, and every
 * button closes the dialog. The two private mappings translate between counts and radio button ids
 * in both directions.
 */
package com.belvaro.feat.edit_exercise.fragment.edit_plates.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import com.belvaro.feat.edit_exercise.R
import com.belvaro.feat.edit_exercise.databinding.DialogEditPlateBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

class EditPlateDialog : DialogFragment() {


    // Views
    private lateinit var views: DialogEditPlateBinding


    // Event listeners
    var onPlateEditedListener: OnPlateEditedListener? = null


    companion object {
        /**
         * These are the argument keys; getInt reads a missing count as 0, which selects the
         * zero-plates button.
         */
        private const val ARG_PLATE_WEIGHT = "EditPlateDialog.Weight"
        private const val ARG_PLATE_COUNT = "EditPlateDialog.PlateCount"


        fun newInstance(plateWeight: Weight, plateCount: Int)
                = EditPlateDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PLATE_WEIGHT, plateWeight)
                putInt(ARG_PLATE_COUNT, plateCount)
            }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        views = DialogEditPlateBinding.inflate(inflater).apply {
            okButton.setOnClickListener {
                // If nothing is checked the id is -1, which getValueForId turns into 0.
                val newCount = getValueForId(radioGroupPlateCount.checkedRadioButtonId)

                // The new count is sent even when it equals the starting one; the listener decides
                // whether anything changed.
                onPlateEditedListener?.onPlateCountChanged(newCount)
                dismiss()
            }

            // Cancel closes without notifying the listener.
            cancelButton.setOnClickListener { dismiss() }

            deleteButton.setOnClickListener {
                onPlateEditedListener?.onPlateDeleted()
                dismiss()
            }
        }

        // Update view with data from arguments
        arguments?.let {
            // The passed count is preselected only while the group has no checked button, so a
            // selection already present in the inflated layout is kept.
            if (views.radioGroupPlateCount.checkedRadioButtonId == -1) {
                // -1 represents no checked ID
                val plateCount = it.getInt(ARG_PLATE_COUNT)
                // A count with no matching button, such as 7 or 102, is mapped to the zero-plates
                // button by getIdForValue.
                views.radioGroupPlateCount.check(getIdForValue(plateCount))
            }

            (it.getParcelable<Weight>(ARG_PLATE_WEIGHT))?.let { weight ->
                views.titleTextView.text = getString(R.string.dialogEditPlate_title,
                        weight.toLocalizedString(requireContext()))
            }

        }

        return AlertDialog.Builder(requireContext())
                .setView(views.root)
                .create()
                .apply {
                    // A transparent window background lets only the inflated layout show instead
                    // of the default dialog frame; the window is non-null once create() has run.
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }

    }


    /**
     * Maps an even plate count from 0 to 100 to its radio button id; any other value, including
     * odd, negative or larger counts, falls back to the zero-plates button. It must stay in step
     * with getValueForId so that a count survives the round trip.
     */
    @IdRes
    private fun getIdForValue(plates: Int) = when (plates) {
        0 -> R.id.item0Plates
        2 -> R.id.item2Plates
        4 -> R.id.item4Plates
        6 -> R.id.item6Plates
        8 -> R.id.item8Plates
        10 -> R.id.item10Plates
        12 -> R.id.item12Plates
        14 -> R.id.item14Plates
        16 -> R.id.item16Plates
        18 -> R.id.item18Plates
        20 -> R.id.item20Plates
        22 -> R.id.item22Plates
        24 -> R.id.item24Plates
        26 -> R.id.item26Plates
        28 -> R.id.item28Plates
        30 -> R.id.item30Plates
        32 -> R.id.item32Plates
        34 -> R.id.item34Plates
        36 -> R.id.item36Plates
        38 -> R.id.item38Plates
        40 -> R.id.item40Plates
        42 -> R.id.item42Plates
        44 -> R.id.item44Plates
        46 -> R.id.item46Plates
        48 -> R.id.item48Plates
        50 -> R.id.item50Plates
        52 -> R.id.item52Plates
        54 -> R.id.item54Plates
        56 -> R.id.item56Plates
        58 -> R.id.item58Plates
        60 -> R.id.item60Plates
        62 -> R.id.item62Plates
        64 -> R.id.item64Plates
        66 -> R.id.item66Plates
        68 -> R.id.item68Plates
        70 -> R.id.item70Plates
        72 -> R.id.item72Plates
        74 -> R.id.item74Plates
        76 -> R.id.item76Plates
        78 -> R.id.item78Plates
        80 -> R.id.item80Plates
        82 -> R.id.item82Plates
        84 -> R.id.item84Plates
        86 -> R.id.item86Plates
        88 -> R.id.item88Plates
        90 -> R.id.item90Plates
        92 -> R.id.item92Plates
        94 -> R.id.item94Plates
        96 -> R.id.item96Plates
        98 -> R.id.item98Plates
        100 -> R.id.item100Plates
        else -> R.id.item0Plates
    }


    /**
     * Inverse of getIdForValue: item24Plates yields 24, and any id not in the list, including -1
     * for no selection, yields 0, so OK with nothing checked reports a count of zero.
     */
    private fun getValueForId(@IdRes id: Int) = when (id) {
        R.id.item0Plates -> 0
        R.id.item2Plates -> 2
        R.id.item4Plates -> 4
        R.id.item6Plates -> 6
        R.id.item8Plates -> 8
        R.id.item10Plates -> 10
        R.id.item12Plates -> 12
        R.id.item14Plates -> 14
        R.id.item16Plates -> 16
        R.id.item18Plates -> 18
        R.id.item20Plates -> 20
        R.id.item22Plates -> 22
        R.id.item24Plates -> 24
        R.id.item26Plates -> 26
        R.id.item28Plates -> 28
        R.id.item30Plates -> 30
        R.id.item32Plates -> 32
        R.id.item34Plates -> 34
        R.id.item36Plates -> 36
        R.id.item38Plates -> 38
        R.id.item40Plates -> 40
        R.id.item42Plates -> 42
        R.id.item44Plates -> 44
        R.id.item46Plates -> 46
        R.id.item48Plates -> 48
        R.id.item50Plates -> 50
        R.id.item52Plates -> 52
        R.id.item54Plates -> 54
        R.id.item56Plates -> 56
        R.id.item58Plates -> 58
        R.id.item60Plates -> 60
        R.id.item62Plates -> 62
        R.id.item64Plates -> 64
        R.id.item66Plates -> 66
        R.id.item68Plates -> 68
        R.id.item70Plates -> 70
        R.id.item72Plates -> 72
        R.id.item74Plates -> 74
        R.id.item76Plates -> 76
        R.id.item78Plates -> 78
        R.id.item80Plates -> 80
        R.id.item82Plates -> 82
        R.id.item84Plates -> 84
        R.id.item86Plates -> 86
        R.id.item88Plates -> 88
        R.id.item90Plates -> 90
        R.id.item92Plates -> 92
        R.id.item94Plates -> 94
        R.id.item96Plates -> 96
        R.id.item98Plates -> 98
        R.id.item100Plates -> 100
        else -> 0
    }


    /**
     * Receives the dialog's result: exactly one callback fires for each OK or Delete press, and
     * none fires on Cancel.
     */
    interface OnPlateEditedListener {
        fun onPlateDeleted()
        fun onPlateCountChanged(newPlateCount: Int)
    }
}

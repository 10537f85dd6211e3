/*
 * Lets the user change how many of one plate weight there are, or delete that plate, by choosing
 * from a group of radio buttons. newInstance stores the weight and the current count in the
 * arguments. onCreateDialog inflates the layout, preselects the button for the stored count,
 * titles the dialog with the weight and wires the three buttons. Counts and radio ids convert
 * through two matching tables that cover even values from 0 to 100. Every button press ends in
 * dismiss, and only OK and delete call the listener.
 */
package com.belvaro.app.ui.plates.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.belvaro.app.R
import com.belvaro.app.databinding.DialogEditPlateBinding
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

class EditPlateDialog : DialogFragment() {

    interface OnPlateEditedListener {

        fun onPlateCountChanged(plateCount: Int)

        fun onPlateDeleted()
    }

    /**
     * Assigned in onCreateDialog and read by the click handlers set up there.
     */
    private lateinit var views: DialogEditPlateBinding

    /**
     * This is a plain field and is not stored in the arguments. When it is null, the user's
     * choices are dropped.
     */
    var onPlateEditedListener: OnPlateEditedListener? = null

    /**
     * Only even counts from 0 to 100 have a button. Any other count, such as 7, -2 or 102, falls
     * back to the zero button.
     */
    private fun getIdForValue(plates: Int): Int {
        return when (plates) {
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
    }

    /**
     * Inverse of getIdForValue. Any id not in the table, including -1 when no button is checked,
     * yields 0, so pressing OK with nothing selected reports a count of 0.
     */
    private fun getValueForId(id: Int) = when (id) {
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        views = DialogEditPlateBinding.inflate(inflater)

        views.okButton.setOnClickListener {
            // Reads the count from whichever button is checked at the time of the press, not from
            // the stored argument.
            val plateCount = getValueForId(views.radioGroupPlateCount.checkedRadioButtonId)

            onPlateEditedListener?.onPlateCountChanged(plateCount)

            dismiss()
        }

        views.cancelButton.setOnClickListener {
            dismiss()
        }

        views.deleteButton.setOnClickListener {
            // The listener is told right away, with no confirmation step.
            onPlateEditedListener?.onPlateDeleted()

            dismiss()
        }

        arguments?.run {
            // Applies the stored count only when the group reports no checked button, so a button
            // that is already checked stays as it is. A stored count of 5, for example, checks the
            // zero button.
            if (views.radioGroupPlateCount.checkedRadioButtonId == -1) {
                val plateCount = getInt(ARG_PLATE_COUNT)
                views.radioGroupPlateCount.check(getIdForValue(plateCount))
            }

            // The title is set only when a weight was stored. Without one, the title text stays as
            // it was inflated.
            getParcelable<Weight>(
                ARG_PLATE_WEIGHT
            )?.also {
                views.titleTextView.text = getString(
                    R.string.dialogEditPlate_title,
                    it.toLocalizedString(requireContext())
                )
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        return builder.setView(views.root)
            .create().apply {
                // Makes the window background transparent so the inflated layout's own background
                // shows. The non-null assertion relies on create having made a window.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    companion object {
        private const val ARG_PLATE_COUNT = "EditPlateDialog.PlateCount"
        private const val ARG_PLATE_WEIGHT = "EditPlateDialog.Weight"

        /**
         * The arguments carry both values so the title and the preselected count can be rebuilt
         * each time onCreateDialog runs.
         */
        fun newInstance(weight: Weight, plateCount: Int) = EditPlateDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PLATE_WEIGHT, weight)
                putInt(ARG_PLATE_COUNT, plateCount)
            }
        }
    }
}

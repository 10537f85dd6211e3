package com.belvaro.app.platecalculator;

import android.content.DialogInterface;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.utils.UtilityMethods;

/**
 * OK handler of the add-custom-plate dialog; dismisses only when a new plate was created.
 */
class PlateCalculatorSettingsView$1 implements DialogInterface.OnClickListener {
    final PlateCalculatorSettingsView owner;
    final PlateCalculatorSettingsView$CustomPlateView customPlateView;

    PlateCalculatorSettingsView$1(PlateCalculatorSettingsView owner, PlateCalculatorSettingsView$CustomPlateView customPlateView) {
        this.owner = owner;
        this.customPlateView = customPlateView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // validateWeight also stores the clamped weight in plateWeight, which the lookup below
        // relies on.
        if (customPlateView.validateWeight()) {
            Plate existingPlate = Plate.findByWeight(
                UtilityMethods.isMetric() ? Plate.metricPlates : Plate.imperialPlates, customPlateView.plateWeight);
            // A duplicate weight shows a warning and leaves the dialog open so the value can be
            // changed.
            if (existingPlate != null) {
                // weight already exists
                new CustomAlertDialog.Builder(owner.getContext()).setTitle(R.string.plate_exists_warning_title)
                    .setMessage(owner.getResources().getString(R.string.plate_exists_warning_message,
                        UtilityMethods.formatWeight(customPlateView.plateWeight, true)))
                    .setPositiveButton(R.string.ok, null)
                    .show();
            } else {
                // new plate
                Plate customPlate = Plate.createCustom(customPlateView.plateWeight, customPlateView.plateCount);

                // Custom plates are saved before the count is set and the rows are rebuilt, so the
                // new plate shows in the list.
                Plate.saveCustomPlates();
                PlateCalculator.setCount(customPlate, customPlateView.plateCount);
                owner.rebuildPlateViews();
                dialog.dismiss();
            }
        } else {
            // Invalid input keeps the dialog open and moves focus away from the weight field.
            customPlateView.plateCountEditText.requestFocus();
        }
    }
}

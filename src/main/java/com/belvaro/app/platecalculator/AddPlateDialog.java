/*
 * Shows a dialog where the user enters a plate weight and count, then records the plate in
 * PlateStorage and reports it to the caller's listener. AddPlateView inflates the form, keeps an
 * even plate count of at least two as the count text changes, and passes the weight text through a
 * PlateCalculator. The save button runs savePlate, which matches the weight against the standard
 * plates for the user's unit before creating a custom one.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.platecalculator.logic.PlateCalculator;
import com.belvaro.app.platecalculator.PlateStorage;
import com.belvaro.app.user.UserSettings;
import com.belvaro.app.utils.DimenUtils;

public class AddPlateDialog {

    public static void show(final Context context, final PlateAddedListener listener) {
        final AddPlateView view = new AddPlateView(context, null);
        final DialogInterface.OnClickListener saveListener = (dialog, which) -> savePlate(view, listener, dialog);

        new CustomAlertDialog.Builder(context)
                .setTitle(R.string.add_plates)
                .setView(view)
                .setTitleColor(Color.WHITE)
                .setPositiveButton(R.string.save, saveListener, false)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    // Reuses a standard plate of the entered weight when one exists, otherwise creates a new one
    private static void savePlate(AddPlateView view, PlateAddedListener listener, DialogInterface dialog) {
        double weight;
        try {
            weight = view.getWeight();
        } catch (NumberFormatException e) {
            // Empty or non-numeric weight text returns before the listener or dismiss() is
            // reached.
            return;
        }
        // Metric users are matched against KILOGRAM_PLATES, everyone else against POUND_PLATES.
        Plate plate = Plate.find(UserSettings.isMetric() ? Plate.KILOGRAM_PLATES : Plate.POUND_PLATES, weight);
        if (plate == null) {
            plate = Plate.create(weight, view.plateCount);
            // Only a newly created plate invalidates PlateStorage, and it does so before the plate
            // is added; a matched standard plate skips this.
            PlateStorage.invalidate();
        }
        PlateStorage.addPlate(plate, view.plateCount);
        listener.onPlateAdded(plate);
        dialog.dismiss();
    }

    public interface PlateAddedListener {
        void onPlateAdded(Plate plate);
    }

    static class AddPlateView extends RelativeLayout implements TextWatcher {

        @BindView(R.id.weightEditText)
        EditText weightEditText;

        @BindView(R.id.countEditText)
        EditText countEditText;

        @BindView(R.id.weightTextView)
        TextView weightUnitText;

        PlateCalculator plateCalculator = new PlateCalculator();


        public AddPlateView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setPadding(getResources().getDimensionPixelSize(R.dimen.alert_padding_left),
                    DimenUtils.dpToPx(10),
                    getResources().getDimensionPixelSize(R.dimen.alert_padding_right),
                    DimenUtils.dpToPx(10));
            setBackgroundColor(Color.WHITE);
            inflate(context, R.layout.add_plate_view, this);
            // Must follow inflate, because the bindings look up views in the inflated layout, and
            // the fields are used right below.
            ButterKnife.bind(this);

            setFocusable(true);
            setFocusableInTouchMode(true);

            // The listener is attached after setText, so this initial "2" does not fire
            // afterTextChanged; it matches plateCount's starting value.
            countEditText.setText(Integer.toString(2));
            countEditText.addTextChangedListener(this);

            weightUnitText.setText(UserSettings.getWeightUnit().toString().toLowerCase());

            weightEditText.requestFocus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reset first so empty or invalid text yields 2. Odd counts round up: "3" becomes 4.
            // Values below two are lifted: "0" becomes 2, and "-3" becomes -2 and then 2.
            // "2147483647" overflows to a negative on increment and also ends as 2.
            plateCount = 2;
            try {
                plateCount = Integer.parseInt(s.toString());
                if (plateCount % 2 != 0) {
                    plateCount++;
                }
            } catch (NumberFormatException e) {
                // ignore
            }
            if (plateCount < 2) {
                plateCount = 2;
            }
        }

        /**
         * Keeps 2 when the count field is never edited.
         */
        private int plateCount = 2;

        public double getWeight() {
            // The returned weight is the calculator's result for the parsed text, not the raw
            // entry. Unparsable text throws NumberFormatException to savePlate.
            plateCalculator.setWeight(Double.parseDouble(weightEditText.getText().toString()));
            return plateCalculator.calculate().getValue();
        }

    }

}

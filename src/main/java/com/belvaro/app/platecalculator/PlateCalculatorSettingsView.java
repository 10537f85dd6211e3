/*
 * Lists every plate of the current unit system as an editable row and, for full-version users,
 * lets a custom plate be added through a dialog. refresh loads the owned plates for the current
 * unit system and rebuilds the rows. rebuildPlateViews sorts all plates with PlateOrderComparator,
 * which reads ownedPlates, so ownedPlates must be set before any rebuild. Rows report deletions
 * back through onPlateChanged, which rebuilds the list. AddCustomPlateListener checks the dialog
 * input via CustomPlateView before it creates, saves and counts a new plate.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Settings to select and customize the available plates for Plate Calculator.
 */
public class PlateCalculatorSettingsView extends RelativeLayout implements PlateSettingView.PlateSettingViewListener {
    /**
     * Plates available for the current unit system. It is replaced on each refresh and read by
     * PlateOrderComparator during every sort.
     */
    ArrayList<Plate> ownedPlates;

    /**
     * The comparator holds this view rather than a copy of the list, so each sort sees whatever
     * ownedPlates holds at that moment.
     */
    private Comparator<Plate> plateOrder = new PlateOrderComparator(this);

    LinearLayout availablePlatesContainer;

    Button unlockButton;

    Button addCustomPlateButton;

    public PlateCalculatorSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_plate_calculator_settings, this);
        ButterKnife.a(this);
        // refresh uses availablePlatesContainer and both buttons, so it has to come after the
        // layout is set up here.
        refresh();
    }

    /**
     * Update list of available plates.
     */
    public void refresh() {
        // ownedPlates must be replaced before the rebuild, because the sort inside
        // rebuildPlateViews reads it.
        ownedPlates = UtilityMethods.isMetric() ? PlateCalculator.getAvailableMetricPlates() : PlateCalculator.getAvailableImperialPlates();
        rebuildPlateViews();
        // Only one of the two buttons is ever visible. Without the full version only unlock shows,
        // so the add-custom-plate action is reachable only after purchase.
        if (Purchases.hasFullVersion()) {
            unlockButton.setVisibility(GONE);
            addCustomPlateButton.setVisibility(VISIBLE);
        } else {
            unlockButton.setVisibility(VISIBLE);
            addCustomPlateButton.setVisibility(GONE);
        }
    }

    /**
     * Copies the full plate list for the current unit system, so the sort below does not reorder
     * Plate.metricPlates or Plate.imperialPlates. It then clears the container and adds one new
     * PlateSettingView per plate, each with this view as its listener.
     */
    final void rebuildPlateViews() {
        ArrayList<Plate> plates = new ArrayList<>(UtilityMethods.isMetric() ? Plate.metricPlates : Plate.imperialPlates);
        Collections.sort(plates, plateOrder);
        availablePlatesContainer.removeAllViews();
        for (Plate plate : plates) {
            PlateSettingView plateView = new PlateSettingView(getContext(), null);
            plateView.setPlateSettingViewListener(this);
            plateView.bind(ownedPlates, plate);
            availablePlatesContainer.addView(plateView);
        }
    }

    /**
     * Does nothing when getInstance returns null. Exceptions from resetting or closing the drawer
     * are only printed, so they cannot stop the purchase that follows.
     */
    void unlockClicked() {
        if (MainActivity.getInstance() != null) {
            try {
                MainActivity.getInstance().getNavigationDrawer().reset();
                MainActivity.getInstance().getNavigationDrawer().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Purchases.getInstance().startPurchase("PlateCalculatorScreen", null);
        }
    }

    /**
     * A fresh CustomPlateView is made for each dialog, so the count and weight start from their
     * defaults every time. The dialog is closed by AddCustomPlateListener only when a plate is
     * actually added.
     */
    void addCustomPlateClicked() {
        CustomPlateView customPlateView = new CustomPlateView(this,
            getContext(), null);
        new CustomAlertDialog.Builder(getContext()).setTitle(R.string.title_add_custom_plate).setView(customPlateView)
            .setPositiveButtonAutoDismiss(R.string.ok, new AddCustomPlateListener(this, customPlateView), false)
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    /**
     * Called by a row after its custom plate has been deleted, so the rows are rebuilt without
     * that plate.
     */
    @Override
    public void onPlateChanged(Plate plate) {
        rebuildPlateViews();
    }

    /**
     * Handles OK in the add-plate dialog. Invalid input keeps the dialog open and focuses the
     * count field. A weight matching an existing plate of the current unit system shows a warning
     * and also keeps the dialog open. Any other weight becomes a new custom plate.
     */
    static class AddCustomPlateListener implements DialogInterface.OnClickListener {
        final PlateCalculatorSettingsView owner;
        final CustomPlateView customPlateView;

        AddCustomPlateListener(PlateCalculatorSettingsView owner, CustomPlateView customPlateView) {
            this.owner = owner;
            this.customPlateView = customPlateView;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // validateWeight also stores the parsed and clamped value in plateWeight, which the
            // duplicate lookup and createCustom below depend on.
            if (customPlateView.validateWeight()) {
                Plate existingPlate = Plate.findByWeight(
                    UtilityMethods.isMetric() ? Plate.metricPlates : Plate.imperialPlates, customPlateView.plateWeight);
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

                    Plate.saveCustomPlates();
                    // The count must be stored before rebuilding, because each row's bind reads it
                    // back through PlateCalculator.getCount.
                    PlateCalculator.setCount(customPlate, customPlateView.plateCount);
                    owner.rebuildPlateViews();
                    dialog.dismiss();
                }
            } else {
                customPlateView.plateCountEditText.requestFocus();
            }
        }
    }

    /**
     * Example: with 10 and 20 owned and 5 not owned, false sorts before true, so 5 comes first,
     * followed by 10 and 20 in compareWeight order.
     */
    static class PlateOrderComparator implements Comparator<Plate> {
        final com.belvaro.app.platecalculator.PlateCalculatorSettingsView owner;

        PlateOrderComparator(com.belvaro.app.platecalculator.PlateCalculatorSettingsView owner) {
            this.owner = owner;
        }

        @Override
        public int compare(Plate lhs, Plate rhs) {
            // contains compares with Plate.equals, and each comparison scans ownedPlates twice.
            boolean lhsOwned = owner.ownedPlates.contains(lhs);
            boolean rhsOwned = owner.ownedPlates.contains(rhs);
            if (lhsOwned == rhsOwned) {
                return lhs.compareWeight(rhs);
            } else {
                // plates that are not available come first
                return Boolean.valueOf(lhsOwned).compareTo(Boolean.valueOf(rhsOwned));
            }
        }
    }

    /**
     * View to select custom plate weight and count.
     */
    static class CustomPlateView extends LinearLayout {
        /**
         * Its key listener is removed in the constructor, so only the minus and plus controls
         * change the number shown.
         */
        EditText plateCountEditText;

        EditText plateWeightEditText;

        TextView weightUnitTextView;

        /**
         * Starts at 2 and only moves in steps of 2, staying within 2 to 20.
         */
        int plateCount = 2;
        /**
         * Written only by validateWeight and read by AddCustomPlateListener once the check has
         * passed.
         */
        float plateWeight;

        final PlateCalculatorSettingsView settingsView;
        
        public CustomPlateView(PlateCalculatorSettingsView settingsView, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.settingsView = settingsView;
            setOrientation(LinearLayout.VERTICAL);
            setPadding(DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(20), DIPConvertor.dpToPx(20));
            setGravity(Gravity.CENTER_HORIZONTAL);
            View.inflate(getContext(), R.layout.dialog_custom_plate, this);
            ButterKnife.a(this);
            plateCountEditText.setText(Integer.toString(plateCount));
            // With a null key listener the field cannot be edited by typing, so its text cannot
            // drift from plateCount.
            plateCountEditText.setKeyListener(null);
            weightUnitTextView.setText(UtilityMethods.getWeightUnit());
        }

        /**
         * Never goes below 2. From 4 the count drops to 2; from 2 it stays at 2, because 2 − 2 = 0
         * fails the check against 2.
         */
        void minusClicked() {
            int minusIncrement = 2;
            if (plateCount - minusIncrement >= minusIncrement) {
                plateCount -= minusIncrement;
                plateCountEditText.setText(Integer.toString(plateCount));
            }
        }

        /**
         * Capped at 20. From 18 the count goes to 20; from 20 it stays, because 22 exceeds
         * maxPlates.
         */
        void plusClicked() {
            int plusIncrement = 2;
            int maxPlates = 20;
            if (plateCount + plusIncrement <= maxPlates) {
                plateCount += plusIncrement;
                plateCountEditText.setText(Integer.toString(plateCount));
            }
        }

        /**
         * Returns false on empty text, with a toast. Unparsable text becomes 0.1, and anything
         * below 0.1 is raised to 0.1; both of these pass. Values above 50 (metric) or 110
         * (imperial) are clamped, a toast shows the limit and the method returns false. Example:
         * metric 60 becomes 50 and returns false; −3 becomes 0.1 and returns true. Any non-empty
         * input has the field rewritten with the stored value.
         */
        final boolean validateWeight() {
            boolean valid = true;
            if (TextUtils.isEmpty(plateWeightEditText.getText())) {
                valid = false;
                Toast.makeText(getContext(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    plateWeight = Float.parseFloat(plateWeightEditText.getText().toString());
                } catch (Exception e) {
                    plateWeight = 0.1f;
                }
                if (plateWeight < 0.1f) {
                    plateWeight = 0.1f;
                }
                float maxWeight = UtilityMethods.isMetric() ? 50f : 110f;
                if (plateWeight > maxWeight) {
                    plateWeight = maxWeight;
                    valid = false;
                    Toast.makeText(getContext(),
                        getResources().getString(R.string.diff_few_new, UtilityMethods.formatWeight(maxWeight, true)),
                        Toast.LENGTH_SHORT).show();
                    plateWeightEditText.setText(UtilityMethods.formatNumber(plateWeight));
                } else {
                    plateWeightEditText.setText(UtilityMethods.formatNumber(plateWeight));
                }
            }
            return valid;
        }
    }
}

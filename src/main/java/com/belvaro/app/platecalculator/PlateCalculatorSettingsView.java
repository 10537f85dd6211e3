package com.belvaro.app.platecalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Settings to select and customize the available plates for Plate Calculator.
 */
public class PlateCalculatorSettingsView extends RelativeLayout implements PlateSettingView$PlateSettingViewListener {
    ArrayList<Plate> ownedPlates;

    /**
     * Sorts with the owned list in view, so ownedPlates must be loaded before any sort; refresh
     * sets it before calling rebuildPlateViews.
     */
    private Comparator<Plate> plateOrder = new PlateCalculatorSettingsView$2(this);

    LinearLayout availablePlatesContainer;

    Button unlockButton;

    Button addCustomPlateButton;

    public PlateCalculatorSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating and injecting must come before refresh, which touches the container and both
        // buttons.
        LayoutInflater.from(context).inflate(R.layout.view_plate_calculator_settings, this);
        ButterKnife.a(this);
        refresh();
    }

    /**
     * Update list of available plates.
     */
    public void refresh() {
        // Picks the owned set by the current unit system; switching units needs another refresh.
        ownedPlates = UtilityMethods.isMetric() ? PlateCalculator.getAvailableMetricPlates() : PlateCalculator.getAvailableImperialPlates();
        rebuildPlateViews();
        // Only one of the two buttons is ever visible: unlock without the full version, add-custom
        // with it.
        if (Purchases.hasFullVersion()) {
            unlockButton.setVisibility(GONE);
            addCustomPlateButton.setVisibility(VISIBLE);
        } else {
            unlockButton.setVisibility(VISIBLE);
            addCustomPlateButton.setVisibility(GONE);
        }
    }

    /**
     * Lists every plate of the current unit system, not just owned ones, and rebuilds all rows
     * from scratch each time.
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

    void unlockClicked() {
        // Does nothing when no main activity instance exists, so no purchase starts.
        if (MainActivity.getInstance() != null) {
            // A drawer failure is only logged so the purchase flow still starts.
            try {
                MainActivity.getInstance().getNavigationDrawer().reset();
                MainActivity.getInstance().getNavigationDrawer().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Purchases.getInstance().startPurchase("PlateCalculatorScreen", null);
        }
    }

    void addCustomPlateClicked() {
        PlateCalculatorSettingsView$CustomPlateView customPlateView = new PlateCalculatorSettingsView$CustomPlateView(this,
            getContext(), null);
        // The OK handler dismisses the dialog itself, only after a plate is accepted; invalid
        // input keeps it open.
        new CustomAlertDialog.Builder(getContext()).setTitle(R.string.title_add_custom_plate).setView(customPlateView)
            .setPositiveButtonAutoDismiss(R.string.ok, new PlateCalculatorSettingsView$1(this, customPlateView), false)
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    @Override
    public void onPlateChanged(Plate plate) {
        // A row change such as a deleted custom plate can alter the list and order, so every row
        // is rebuilt.
        rebuildPlateViews();
    }
}

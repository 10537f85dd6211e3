/*
 * One row of the plate settings list. bind shows a plate's weight and stored count, and shows the
 * delete button only for custom plates. Plus and minus change the count in steps of 2 between 0
 * and 20, and each change is written straight back through PlateCalculator.setCount. Delete
 * removes the custom plate and notifies the listener so the list can be rebuilt. bind must run
 * before any click, since every handler uses the plate it stores.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;

public class PlateSettingView extends RelativeLayout {
    TextView plateCountTextView;

    TextView plateWeightTextView;

    ImageButton deleteCustomPlateButton;

    private Plate plate;
    private int plateCount;
    private PlateSettingViewListener listener;

    public PlateSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_plate_setting, this);
        ButterKnife.a(this);
    }

    public void setPlateSettingViewListener(PlateSettingViewListener listener) {
        this.listener = listener;
    }

    public void bind(ArrayList<Plate> ownedPlates, Plate plate) {
        this.plate = plate;
        // plateCount is a local copy of the stored count; plusClicked and minusClicked always
        // update the copy, the text and the store together.
        plateCount = PlateCalculator.getCount(plate);
        plateWeightTextView.setText(UtilityMethods.formatPlateWeight(plate.getWeight()));
        plateCountTextView.setText(Integer.toString(plateCount));
        deleteCustomPlateButton.setVisibility(plate.isCustom() ? VISIBLE : GONE);
    }

    void plusClicked() {
        int plusIncrement = 2, maxPlates = 20;
        if (plateCount + plusIncrement <= maxPlates) {
            plateCount += plusIncrement;
            plateCountTextView.setText(Integer.toString(plateCount));
            PlateCalculator.setCount(plate, plateCount);
        }
    }

    void minusClicked() {
        int minusIncrement = 2;
        // Unlike the custom plate dialog, a row can go down to 0. From 2 it reaches 0; from 0 it
        // stays at 0.
        if (plateCount - minusIncrement >= 0) {
            plateCount -= minusIncrement;
            plateCountTextView.setText(Integer.toString(plateCount));
            PlateCalculator.setCount(plate, plateCount);
        }
    }

    void deleteCustomPlateClicked() {
        Plate.deleteCustom(plate);
        // The listener is optional. Without one, the deleted plate stays on screen until something
        // else rebuilds the list.
        if (listener != null) {
            listener.onPlateChanged(plate);
        }
    }

    public interface PlateSettingViewListener {
        void onPlateChanged(Plate plate);
    }
}

/*
 * Opens the plate calculator screen through the main activity when this settings row is tapped,
 * and does nothing if no main activity instance is available.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.platecalculator.PlateCalculatorFragment;

public class BarWeightPreference extends Preference {

    public BarWeightPreference(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onClick() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().navigateTo(new PlateCalculatorFragment());
        }
    }
}

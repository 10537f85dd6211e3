package com.belvaro.app.platecalculator.logic;

import com.belvaro.app.user.UserSettings;
import com.belvaro.common.entities.Weight;

/**
 * Turns an entered weight into a weight of the user's unit (UserSettings), rounded to hundredths,
 * the precision plate weights are kept in (e.g. 1.25, 0.75).
 */
public class PlateCalculator {

    private double weight;

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Weight calculate() {
        // The value is rounded half up to hundredths, e.g. 61.237 becomes 61.24. Binary doubles
        // can round a value like 1.255 down.
        return new Weight(Math.round(weight * 100) / 100.0, UserSettings.getWeightUnit());
    }
}

package com.belvaro.app.user;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.common.entities.WeightUnit;

/**
 * The user's settings of the old layer, kept in the app's default preferences.
 */
public class UserSettings {

    /**
     * The stored value is a WeightUnit constant name.
     */
    static final String KEY_WEIGHT_UNIT = "weight_unit";

    /**
     * The unit weights are entered and shown in; before the user picks one it follows the locale.
     */
    public static WeightUnit getWeightUnit() {
        String name = BelvaroApplication.getPreferences().getString(KEY_WEIGHT_UNIT, null);
        if (name == null) {
            return WeightUnit.getDefault();
        }
        // An unknown stored name makes valueOf throw IllegalArgumentException.
        return WeightUnit.valueOf(name);
    }

    public static void setWeightUnit(WeightUnit unit) {
        BelvaroApplication.getPreferences().edit().putString(KEY_WEIGHT_UNIT, unit.name()).apply();
    }

    public static boolean isMetric() {
        // Any unit other than KG counts as not metric.
        return getWeightUnit() == WeightUnit.KG;
    }
}

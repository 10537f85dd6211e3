package com.belvaro.app.user;

import android.content.SharedPreferences;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

/**
 * The user of this device in the old layer: the unit setting and the body weight last entered.
 */
public class UserSession {

    private static final String KEY_BODY_WEIGHT = "body_weight";
    private static final String KEY_BODY_WEIGHT_UNIT = "body_weight_unit";

    public static boolean isMetric() {
        return UserSettings.isMetric();
    }

    public static User getUser() {
        // A new User each call; it reads the preferences only when asked, so values are current.
        return new User(BelvaroApplication.getPreferences());
    }

    /**
     * The stored user data, read when the user is asked for.
     */
    public static class User {
        private final SharedPreferences preferences;

        User(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * The body weight last entered, or null when none was.
         */
        public Weight getWeight() {
            // Checked first because getFloat returns 0 for a missing key, which could not be told
            // from a stored 0.
            if (!preferences.contains(KEY_BODY_WEIGHT)) {
                return null;
            }
            // A weight stored without its unit is read in the default unit; an unknown unit name
            // makes valueOf throw IllegalArgumentException.
            WeightUnit unit = WeightUnit.valueOf(preferences.getString(KEY_BODY_WEIGHT_UNIT, WeightUnit.getDefault().name()));
            return new Weight(preferences.getFloat(KEY_BODY_WEIGHT, 0f), unit);
        }

        public void setWeight(Weight weight) {
            // Stored as a float, so the value read back can differ from the double in its last
            // digits. Both keys go in one edit and are applied together.
            preferences.edit()
                    .putFloat(KEY_BODY_WEIGHT, (float) weight.getValue())
                    .putString(KEY_BODY_WEIGHT_UNIT, weight.getUnit().name())
                    .apply();
        }
    }
}

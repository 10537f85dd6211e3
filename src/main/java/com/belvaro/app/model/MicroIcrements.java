package com.belvaro.app.model;

import android.content.SharedPreferences;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.user.entities.WeightSettings;
import com.belvaro.common.entities.WeightUnit;

import java.util.Map;

/**
 * The user's micro increments per exercise, one for kg and one for lb, kept in the app's default
 * preferences.
 */
public class MicroIcrements {

    /**
     * The key uses the constant's name, e.g. "micro_increment_SQUAT_kg". Renaming a constant
     * orphans its stored values.
     */
    private static String key(ExerciseType type, boolean kg) {
        return "micro_increment_" + type.name() + (kg ? "_kg" : "_lb");
    }

    /**
     * Takes over the increments the current user's settings hold for each exercise when they
     * differ from the stored ones; an exercise the settings have no increment for keeps its own.
     */
    public static void updateIncrementsIfNeeded() {
        Map<WeightUnit, WeightSettings> weightSettings = CurrentUser.getUserSettings().getWeightSettings();
        SharedPreferences prefs = BelvaroApplication.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        boolean changed = false;
        for (ExerciseType type : ExerciseType.values()) {
            for (boolean kg : new boolean[] { true, false }) {
                Float increment = userIncrement(weightSettings.get(kg ? WeightUnit.KG : WeightUnit.LB), type);
                String key = key(type, kg);
                // The contains check is needed because getFloat answers 0 for a missing key.
                // Without it, a zero increment would never be stored.
                if (increment != null && (!prefs.contains(key) || prefs.getFloat(key, 0f) != increment)) {
                    editor.putFloat(key, increment);
                    changed = true;
                }
            }
        }
        // All changes go out in one apply. Nothing is written when every stored value already
        // matches.
        if (changed) {
            editor.apply();
        }
    }

    private static Float userIncrement(WeightSettings settings, ExerciseType type) {
        // The lookup is by firebaseId. The Double is narrowed to float before comparing, matching
        // how it is stored.
        Double value = settings != null ? settings.getIncrementValue(type.firebaseId()) : null;
        return value != null ? value.floatValue() : null;
    }

    /**
     * Both values are unboxed, so neither may be null.
     */
    public static void setIncrement(ExerciseType type, Float incrementKg, Float incrementLb) {
        BelvaroApplication.getPreferences().edit()
                .putFloat(key(type, true), incrementKg)
                .putFloat(key(type, false), incrementLb)
                .apply();
    }
}

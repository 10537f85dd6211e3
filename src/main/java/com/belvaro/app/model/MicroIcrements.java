package com.belvaro.app.model;

import com.belvaro.app.BelvaroApplication;

/**
 * The user's micro increments per exercise, one for kg and one for lb, kept in the app's default
 * preferences.
 */
public class MicroIcrements {

    private static String key(ExerciseType type, boolean kg) {
        return "micro_increment_" + type.name() + (kg ? "_kg" : "_lb");
    }

    public static void setIncrement(ExerciseType type, Float incrementKg, Float incrementLb) {
        BelvaroApplication.getPreferences().edit()
                .putFloat(key(type, true), incrementKg)
                .putFloat(key(type, false), incrementLb)
                .apply();
    }
}

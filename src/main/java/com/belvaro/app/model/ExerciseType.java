package com.belvaro.app.model;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.R;

import java.util.Locale;

/**
 * The five main lifts of the old layer. The code is the stable number stored in saved state and
 * backups.
 */
public enum ExerciseType {
    /**
     * Codes are stored in saved state and backups. They must never be renumbered or reused.
     * fromCode matches on the code, not the ordinal.
     */
    SQUAT(0, R.string.label_squat),
    BENCH_PRESS(1, R.string.label_bench),
    DEADLIFT(2, R.string.label_deadlift),
    OVERHEAD_PRESS(3, R.string.label_ohp),
    BARBELL_ROW(4, R.string.label_row);

    private final int code;
    private final int nameRes;

    ExerciseType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    public int getCode() {
        return code;
    }

    /**
     * The exercise's name as shown in labels, e.g. "Squat".
     */
    public String getExerciseNameNormal() {
        // The string is resolved at call time, so it follows the current locale.
        return BelvaroApplication.getContext().getString(nameRes);
    }

    /**
     * The full name ("Bench press") or the short one ("Bench"); capitalized as in a title, or in
     * lower case for use inside a sentence.
     */
    public String getExerciseName(boolean fullName, boolean capitalized) {
        // The short name is nameRes, and fullName swaps in the full-name resource.
        int res = nameRes;
        if (fullName) {
            switch (this) {
                case SQUAT:
                    res = R.string.squat;
                    break;
                case BENCH_PRESS:
                    res = R.string.bench_press;
                    break;
                case DEADLIFT:
                    res = R.string.deadlift;
                    break;
                case OVERHEAD_PRESS:
                    res = R.string.overhead_press;
                    break;
                // default also covers any constant not listed above.
                default:
                    res = R.string.barbell_row;
                    break;
            }
        }
        String name = BelvaroApplication.getContext().getString(res);
        // Lower-casing uses the device locale, so locale-specific case rules apply.
        return capitalized ? name : name.toLowerCase(Locale.getDefault());
    }

    /**
     * The exercise's id in the user's Firebase settings. These ids are persisted remotely.
     */
    public String firebaseId() {
        // These ids are stored remotely and must stay unchanged. default also covers any constant
        // not listed above.
        switch (this) {
            case SQUAT:
                return "SL_Squat";
            case BENCH_PRESS:
                return "SL_BenchPress";
            case DEADLIFT:
                return "SL_Deadlift";
            case OVERHEAD_PRESS:
                return "SL_OverheadPress";
            default:
                return "SL_BarbellRow";
        }
    }

    /**
     * Throws IllegalArgumentException for a code no type has.
     */
    public static ExerciseType fromCode(int code) {
        // The codes are unique, so the first match is the only match.
        for (ExerciseType type : values()) {
            if (type.code == code) return type;
        }
        throw new IllegalArgumentException("Unknown exercise code " + code);
    }
}

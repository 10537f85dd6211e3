package com.belvaro.app.model;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.R;

/**
 * The sets-by-reps modes of the old layer. Exercises store the ordinal, so the order of the
 * constants must not change.
 */
public enum WorkoutType {
    /**
     * Exercises store the ordinal, so new constants go only at the end. An unknown ordinal reads
     * back as FIVE_FIVE.
     */
    FIVE_FIVE(R.string.text_5x5),
    THREE_FIVE(R.string.text_3x5),
    THREE_THREE(R.string.text_3x3),
    THREE_ONE(R.string.text_3x1),
    ONE_FIVE(R.string.label_1x5);

    private final int titleRes;

    WorkoutType(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * The mode as shown to the user, e.g. "5×5".
     */
    public String getTitle() {
        // The title is resolved at call time, in the current locale.
        return BelvaroApplication.getContext().getString(titleRes);
    }
}

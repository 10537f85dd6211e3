package com.belvaro.app.workout.whole.presenter;

import com.belvaro.workout.model.Exercise;
import com.belvaro.workout.base.View2;

public interface WorkoutView extends View2 {
    /**
     * There are exercises ready to be displayed.
     * Display these exercises.
     *
     * @param exercises Exercises to display.
     */
    void showExercises(Exercise[] exercises);

    void showFinished();

    void showError(String error);

    /**
     * Receives the exercise index first and the set index second.
     */
    void highlightSet(int index, int index2);

    void setLoading(boolean b);

    /**
     * Read when exercises arrive, to decide whether to resume the break timer and highlight the
     * current set.
     */
    boolean shouldResume();
}

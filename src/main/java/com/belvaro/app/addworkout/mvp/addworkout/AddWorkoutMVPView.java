package com.belvaro.app.addworkout.mvp.addworkout;

import com.belvaro.common.entities.Exercise;
import com.belvaro.common.mvp.MVPView;

/**
 * MVP View interface for the screen with the exercises
 */
public interface AddWorkoutMVPView extends MVPView {

    /**
     * Redraws a single exercise after its values changed.
     */
    void showExercise(Exercise exercise);

    /**
     * The flag says whether loading is shown: on while a finish runs, off when it ends.
     */
    void setLoading(final boolean loading);

    /**
     * Asks the user to confirm finishing an old workout.
     */
    void showFinishDialog();

    /**
     * Called once from attachView before any event is posted.
     */
    void initViews();
}

package com.belvaro.app.addworkout;

import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.Exercise$Set;

public interface AssistanceExerciseView$AssistanceExerciseViewListener {
    /**
     * Called after each tap with the new set value: -1 for not done, otherwise the reps recorded.
     */
    void onSetValueChanged(AdditionalExercise exercise, Exercise$Set set, int setValue);
}

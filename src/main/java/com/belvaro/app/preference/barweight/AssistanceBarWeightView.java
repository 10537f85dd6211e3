/*
 * Scrollable page that shows one weight editor row for each assistance exercise that is enabled
 * and uses a bar. The constructor gathers arm, basic and custom exercises and adds a
 * ChangeBarWeightView for each one that qualifies. It then switches between the list and an
 * empty-state overlay. The reset button restores the default assistance bar weights in
 * PlateCalculator and makes every row reread its weight; the other button opens AssistanceFragment
 * through MainActivity.
 */
package com.belvaro.app.preference.barweight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.preference.assistance.AssistanceFragment;
import com.belvaro.app.utils.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssistanceBarWeightView extends ScrollView {
    /**
     * These three fields are package-private so the injector in this package can set and clear
     * them.
     */
    LinearLayout container;
    LinearLayout noAssistanceOverlay;
    Button setDefaultBarWeight;

    /**
     * Holds only the exercises that passed the enabled-and-uses-bar filter, one for each row added
     * to container.
     */
    private List<AssistanceExercise> exercises;

    public AssistanceBarWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.assistance_bar_weight, this);

        // Must run after inflation so that container, the overlay and the button are non-null
        // before rows are added.
        ButterKnife.inject(this);

        exercises = new ArrayList<>();

        // This local list holds every candidate and shadows the field; only the exercises that
        // pass the filter below are copied into the field.
        List<AssistanceExercise> exercises = new ArrayList<>();
        exercises.addAll(Arrays.asList(ArmWork.ArmExercise.values()));
        exercises.addAll(Arrays.asList(BasicAssistanceExercise.values()));
        exercises.addAll(Database.getInstance().getCustomExercises((Workout.RoutineType) null));
        for (AssistanceExercise exercise : exercises) {
            if (exercise.isEnabled() && exercise.useBar()) {
                this.exercises.add(exercise);

                // setup reads the stored weight for this exercise from PlateCalculator, so the row
                // shows the current value as soon as it is added.
                ChangeBarWeightView view = new ChangeBarWeightView(getContext(), null);
                view.setup(exercise);
                container.addView(view);
            }
        }

        // With no qualifying exercise, the overlay shows and both the list and the reset button
        // are hidden. For example, zero enabled bar exercises gives overlay VISIBLE, container
        // GONE and button GONE.
        boolean hasExercises = this.exercises.size() > 0;
        noAssistanceOverlay.setVisibility(hasExercises ? View.GONE : View.VISIBLE);
        container.setVisibility(hasExercises ? View.VISIBLE : View.GONE);
        setDefaultBarWeight.setVisibility(hasExercises ? View.VISIBLE : View.GONE);
    }

    // region Misc
    void addAssistanceButtonClicked() {
        // If there is no MainActivity instance, nothing is shown.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().showFragment(new AssistanceFragment());
        }
    }

    void setDefaultBarWeightClicked() {
        PlateCalculator.resetAssistanceBarWeights();

        // The reset only changes stored values, so each row must be told to reread its weight. The
        // cast expects every child of container to be a ChangeBarWeightView.
        for (int viewIndex = 0; viewIndex < container.getChildCount(); viewIndex++) {
            ChangeBarWeightView view = (ChangeBarWeightView) container.getChildAt(viewIndex);
            if (view != null) {
                view.refreshWeight();
            }
        }
    }
    // endregion
}

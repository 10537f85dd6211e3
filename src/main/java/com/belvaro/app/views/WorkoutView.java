/*
 * Shows one workout as a card: a formatted date, its three main exercises and up to three
 * uppercase labels for assistance work. The constructor inflates the layout, binds views with
 * ButterKnife and appends three label TextViews to the assistance container. setWorkout fills the
 * exercise views and reuses those labels, falling back to the no-assistance text when there are
 * none.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.FontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class WorkoutView extends LinearLayout {
    TextView dateText;
    ExerciseRectView firstExerciseView;
    ExerciseRectView secondExerciseView;
    ExerciseRectView thirdExerciseView;
    LinearLayout assistanceContainer;
    TextView noneAssistanceText;

    public WorkoutView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.workout_view, this);
        setBackgroundResource(R.drawable.background_shadow);
        // Must follow the inflate, because the loop below uses assistanceContainer.
        ButterKnife.inject(this);

        // Add additional TextViews to the assistanceContainer
        for (int i = 0; i < 3; i++) {
            TextViewPlus textView = new TextViewPlus(getContext(), null);
            textView.setTypeface(FontManager.getTypeface(FontManager.Font.ROBOTO_LIGHT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER);
            // Zero height with weight 1 lets the labels share the container's spare height equally
            // when the container is vertical.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            // The labels are appended after the layout's own children. setWorkout reads them as
            // children 1 to 3, so the container must hold exactly one child from the layout before
            // them.
            assistanceContainer.addView(textView, layoutParams);
        }
    }

    public void setWorkout(Workout workout) {
        // The US locale keeps weekday and month abbreviations in English whatever the device
        // language.
        dateText.setText(new SimpleDateFormat("EEE MMM d", Locale.US).format(workout.getDate().getTime()));
        firstExerciseView.setExercise(workout, workout.getE1());
        secondExerciseView.setExercise(workout, workout.getE2());
        thirdExerciseView.setExercise(workout, workout.getE3());

        // Collect the labels of the assistance exercises
        ArrayList<Integer> icons = new ArrayList<>();
        // Arm work, when present, takes the first label slot, ahead of all additional exercises.
        if(workout.getArmWork() != null) { icons.add(R.string.icon_dumbbell); }
        if(workout.getAdditionalExercises() != null) addAssistanceIcons(workout, icons);

        // With no labels, all three slots are hidden and the no-assistance text is shown.
        if(icons.size() == 0) {
            noneAssistanceText.setVisibility(VISIBLE);
            for (int i = 0; i < 3; i++) {
                assistanceContainer.getChildAt(i + 1).setVisibility(GONE);
            }
        } else {
            noneAssistanceText.setVisibility(GONE);
            for (int i = 0; i < 3; i++) {
                // Labels past the third are dropped. For arm work plus planks, a custom exercise
                // and barbell curls, icons holds dumbbell, abdominals, additional and arms, and
                // only the first three appear.
                if(icons.size() > i) {
                    assistanceContainer.getChildAt(i + 1).setVisibility(VISIBLE);
                    // Each icon id names a string resource whose text is uppercased with the US
                    // locale for display.
                    String exerciseAbbreviation = getResources().getString(icons.get(i)).toUpperCase(Locale.US);
                    ((TextView) assistanceContainer.getChildAt(i + 1)).setText(exerciseAbbreviation);
                } else {
                    assistanceContainer.getChildAt(i + 1).setVisibility(GONE);
                }
            }
        }
    }

    private void addAssistanceIcons(Workout workout, ArrayList<Integer> icons) {
        // Labels follow the list order, one per exercise, so two exercises from the same group
        // give the same label twice.
        for (AdditionalExercise additionalExercise : workout.getAdditionalExercises()) {
            AssistanceExercise assistanceExercise = additionalExercise.getAssistanceExercise();
            if (assistanceExercise instanceof CustomAssistanceExercise) {
                icons.add(R.string.icon_additional);
            } else if (assistanceExercise instanceof BasicAssistanceExercise) {
                BasicAssistanceExercise basicAssistanceExercise = (BasicAssistanceExercise) assistanceExercise;
                // Paired exercises share a label. Enum values not listed here, and assistance
                // types that are neither custom nor basic, add no label.
                switch (basicAssistanceExercise) {
                    case KNEE_RAISES:
                    case PLANKS:
                        icons.add(R.string.icon_abdominals);
                        break;
                    case BARBELL_CURLS:
                    case SKULLCRUSHERS:
                        icons.add(R.string.icon_arms);
                        break;
                    case SEATED_CALF:
                    case STANDING_CALF:
                        icons.add(R.string.icon_calfs);
                        break;
                    case PAUSED_BENCH:
                    case CLOSE_GRIP_BENCH:
                        icons.add(R.string.icon_pause);
                        break;
                }
            }
        }
    }
}

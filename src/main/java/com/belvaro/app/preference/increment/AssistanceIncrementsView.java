/*
 * Scrollable list of increment editors for assistance exercises. The constructor inflates the
 * layout, binds the widget fields and builds one AssistanceChangeIncrementsView for each enabled
 * exercise that has increments, keeping the exercises list and the container's children in the
 * same order. setIncrementsEnabled and setNoAssistanceVisible decide which of the list, reset
 * button, disabled notice and empty overlay are shown. resetIncrements restores default increments
 * and reloads every row.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.ArmWork$ArmExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.preference.assistance.AssistanceFragment;
import com.belvaro.app.utils.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AssistanceIncrementsView extends ScrollView {

    private List<AssistanceExercise> exercises;

    LinearLayout container;
    Button recommendedIncrementsButton;
    TextView incrementsDisabledTextView;
    LinearLayout noAssistanceOverlay;

    public AssistanceIncrementsView(final Context context) {
        super(context);

        setOverScrollMode(OVER_SCROLL_NEVER);
        LayoutInflater.from(context).inflate(2130903047, this);
        // Binding must come before populateExercises and the setText call, because both use the
        // bound fields.
        ButterKnife.a(this);

        populateExercises();

        // The inner string is lowercased with Locale.US and passed as the format argument of the
        // outer string.
        incrementsDisabledTextView.setText(getResources().getString(2131427729, getResources().getString(2131428064).toLowerCase(Locale.US)));
    }

    /**
     * setNoAssistanceVisible(false) runs first so the three lines after it override its settings.
     * If increments are enabled but no exercise qualifies, the overlay then replaces everything
     * else. Example: disabled shows only the disabled notice, and enabled with an empty list shows
     * only the overlay.
     */
    void setIncrementsEnabled(boolean incrementsEnabled) {
        setNoAssistanceVisible(false);
        container.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        recommendedIncrementsButton.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        incrementsDisabledTextView.setVisibility(incrementsEnabled ? GONE : VISIBLE);

        if (incrementsEnabled && exercises.size() == 0) {
            setNoAssistanceVisible(true);
        }
    }

    private void populateExercises() {
        exercises = new ArrayList<>();

        List<AssistanceExercise> allExercises = new ArrayList<>();
        allExercises.addAll(Arrays.asList(ArmWork$ArmExercise.values()));
        allExercises.addAll(Arrays.asList(BasicAssistanceExercise.values()));
        allExercises.addAll(Database.getInstance().getCustomExercises(null));

        // Clearing first keeps the container's children matched one to one with the freshly built
        // exercises list.
        container.removeAllViews();
        for (AssistanceExercise exercise : allExercises) {
            if (exercise.isEnabled() && exercise.hasIncrements()) {
                exercises.add(exercise);

                final AssistanceChangeIncrementsView inc = new AssistanceChangeIncrementsView(getContext(), null);
                inc.setup(exercise);
                container.addView(inc);
            }
        }

        boolean incrementsEnabled = MicroIcrements.isEnabled();
        setIncrementsEnabled(incrementsEnabled);
    }

    private void setNoAssistanceVisible(boolean visible) {
        noAssistanceOverlay.setVisibility(visible ? VISIBLE : GONE);
        container.setVisibility(visible ? GONE : VISIBLE);
        recommendedIncrementsButton.setVisibility(visible ? GONE : VISIBLE);
        incrementsDisabledTextView.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * Children are cast without a type check, so every container child must be an
     * AssistanceChangeIncrementsView. Once the defaults are set, refresh reloads each row from its
     * exercise.
     */
    void resetIncrements() {
        for (AssistanceExercise exercise : exercises) {
            if (exercise.hasIncrements()) {
                exercise.setDefaultIncrement();
            }
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            final AssistanceChangeIncrementsView view = (AssistanceChangeIncrementsView) container.getChildAt(i);
            if (view != null) {
                view.refresh();
            }
        }
    }

    void addAssistance() {
        if (MainActivity.getInstance() != null) {
            AssistanceFragment fragment = new AssistanceFragment();
            MainActivity.getInstance().showFragment(fragment);
        }
    }
}

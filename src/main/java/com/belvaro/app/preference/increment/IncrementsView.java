/*
 * Page of increment editors for the five main lifts; it keeps a ViewPager so it can jump to the
 * FAQ page. The constructor inflates and binds the layout, fills two texts with unit-dependent
 * weights, sets each row to its ExerciseType and applies MicroIcrements.isEnabled. Resetting
 * writes defaults through MicroIcrements and sets the rows up again so they reload the new values.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.utils.UtilityMethods;

public class IncrementsView extends ScrollView {

    BasicChangeIncrementView squat;
    BasicChangeIncrementView benchPress;
    BasicChangeIncrementView row;
    BasicChangeIncrementView overheadPress;
    BasicChangeIncrementView deadlift;
    TextView incrementsOffPlaceholder;
    Button recommendedIncrementsButton;
    TextView infoTextView;

    private ViewPager pager;

    public IncrementsView(final Context context, final ViewPager pager) {
        super(context, null);

        this.pager = pager;

        setOverScrollMode(OVER_SCROLL_NEVER);
        LayoutInflater.from(context).inflate(2130903083, this);
        ButterKnife.a(this);

        // The weight arguments are 2.5 and 1.25 when metric and 5 and 2.5 otherwise, each
        // formatted by formatDisplayWeight.
        incrementsOffPlaceholder.setText(context.getString(2131427729, UtilityMethods.formatDisplayWeight(UtilityMethods.isMetric() ? 2.5f : 5f)));
        infoTextView.setText(context.getString(2131427728, UtilityMethods.formatDisplayWeight(UtilityMethods.isMetric() ? 2.5f : 5f), UtilityMethods.formatDisplayWeight(UtilityMethods.isMetric() ? 1.25f : 2.5f)));

        setupLifts();

        boolean incrementsEnabled = MicroIcrements.isEnabled();
        setIncrementsEnabled(incrementsEnabled);
    }

    /**
     * Enabled shows the five rows, the recommended button and the info text and hides the
     * placeholder; disabled does the reverse.
     */
    public void setIncrementsEnabled(boolean incrementsEnabled) {
        incrementsOffPlaceholder.setVisibility(incrementsEnabled ? GONE : VISIBLE);
        recommendedIncrementsButton.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        squat.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        benchPress.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        row.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        overheadPress.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        deadlift.setVisibility(incrementsEnabled ? VISIBLE : GONE);
        infoTextView.setVisibility(incrementsEnabled ? VISIBLE : GONE);
    }

    private void setupLifts() {
        squat.setup(ExerciseType.SQUAT);
        benchPress.setup(ExerciseType.BENCH_PRESS);
        row.setup(ExerciseType.BARBELL_ROW);
        overheadPress.setup(ExerciseType.OVERHEAD_PRESS);
        deadlift.setup(ExerciseType.DEADLIFT);
    }

    /**
     * setupLifts must run after setDefault, because each row's setup reads its raw increment from
     * MicroIcrements at that moment.
     */
    void resetToDefaults() {
        MicroIcrements.setDefault();
        setupLifts();
    }

    /**
     * Moves the pager to page 1, then looks up child 1. Only if that child is an IncrementsFaqView
     * does it expand FAQ item 12, counted from zero; otherwise only the page changes.
     */
    void showFaqPage() {
        pager.setCurrentItem(1);
        final View view = pager.getChildAt(1);
        if (view != null && view instanceof IncrementsFaqView) {
            final IncrementsFaqView faqView = (IncrementsFaqView) view;
            faqView.expandItem(12);
        }
    }
}

package com.belvaro.app.addworkout.warmup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.dialogs.ExerciseWeightDialog;
import com.belvaro.app.addworkout.exercise.ui.SetView;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.platecalculator.PlateCalculatorPrefs;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.settings.ExerciseSettings;
import com.belvaro.app.util.UiUtils;
import com.belvaro.common.util.Logger;

import java.util.Locale;

/**
 * Row for one warmup set, or, after setWorkWeight, the work-weight row at the end of a warmup
 * card. The set circle and the weight text take separate clicks.
 */
public class WarmupSetView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.setView)
    SetView setView;
    @BindView(R.id.weightTextView)
    TextView weightTextView;
    @BindView(R.id.sideWeightTextView)
    TextView sideWeightTextView;

    private Warmup warmup;
    private WarmupSet warmupSet;

    private WarmupSetViewListener listener;

    public WarmupSetView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.warmup_set, this);

        // The layout editor preview gets the inflated layout but no bindings, so the bound fields
        // stay null there.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
    }

    private void updateSideWeight(final Warmup warmup, final double kg) {
        // Only a weight above the bar gets a per-side plate figure. A weight equal to or below the
        // bar weight reads as an empty bar.
        if (kg > BarWeightSettings.getBarWeight(warmup.getExerciseType())) {
            double sideKg = PlateCalculatorPrefs.getWeightPerSide(kg, warmup.getExerciseType());

            sideWeightTextView.setText(getResources().getString(R.string.add_per_side, UiUtils.formatWeight(sideKg)));
        } else {
            sideWeightTextView.setText(R.string.empty_bar);
        }
    }

    private void updateSetView() {
        setView.setState(4);
        // The circle is red for a completed set and gray otherwise.
        setView.setCircleResource(warmupSet.isCompleted() ? R.drawable.set_circle_red : R.drawable.set_circle_gray);
    }

    /**
     * Refreshes the set view after the set state changed and notifies the listener.
     */
    public void onSetClicked() {
        Logger.log("WarmupSetView", "updated warmup set #" + Integer.toString(warmupSet.getSetIndex()));

        // This does not toggle the set. Callers change its state first, as onClick does, or an
        // event reports a change made elsewhere.
        updateSetView();

        if (listener != null) {
            listener.onWarmupSetChanged(warmupSet);
        }
    }

    /**
     * Shows the information about the warmup set.
     *
     * @param warmup    parent warmup
     * @param warmupSet set to show
     */
    public void showWarmupSet(final Warmup warmup, final WarmupSet warmupSet) {
        this.warmupSet = warmupSet;
        this.warmup = warmup;

        final double kg = warmupSet.getWeight();
        updateSideWeight(warmup, kg);
        // Locale.US keeps the rep count in ASCII digits. With 5 reps and a weight formatted as
        // "60", the text reads "5×60".
        weightTextView.setText(String.format(Locale.US, "%d" + "\u00D7" + "%s", warmupSet.getReps(), UiUtils.formatWeight(kg)));

        updateSetView();

        // The listener is attached only after the set is stored, so a click on a shown set always
        // finds warmupSet.
        setView.setOnClickListener(this);
    }

    public WarmupSet getWarmupSet() {
        return warmupSet;
    }

    /**
     * Exposed so the owning card can replace the weight click handler on the work-weight row.
     */
    public TextView getWeightTextView() {
        return weightTextView;
    }

    /**
     * Toggles the completion of the shown set; in work weight mode asks the listener to switch to the exercise.
     */
    @Override
    public void onClick(View v) {
        // A null set means the row was set up through setWorkWeight, which never stores one. That
        // row jumps to the exercise instead of toggling.
        if (warmupSet != null) {
            Logger.log("WarmupSetView", "clicked warmup set #" + Integer.toString(warmupSet.getSetIndex()));

            // The flip happens before onSetClicked so the circle and the listener both see the new
            // state.
            warmupSet.setCompleted(!warmupSet.isCompleted());

            onSetClicked();
        } else {
            if (listener != null) {
                listener.onExerciseTypeSelected(warmup.getExerciseType());
            }
        }
    }

    @OnClick(R.id.weightTextView)
    void onWeightTextViewClicked() {
        ExerciseWeightDialog dialog = new ExerciseWeightDialog(getContext(), warmup, warmupSet,
                closedDialog -> {
                    // The dialog result is not used here
                }
        );
        dialog.show();
    }

    public void setWarmupSetViewListener(final WarmupSetViewListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the view display "work weight", i.e. showing a return icon instead of the set state and the weight that
     * is used during the work sets.
     *
     * @param warmup warmup to get the exercise and the work set weight from
     */
    public void setWorkWeight(final Warmup warmup) {
        // warmupSet is left untouched here. onClick relies on it being null for this row.
        setView.setState(4);
        setView.setCircleResource(R.drawable.set_circle_red);
        setView.setImage(R.drawable.ic_return);
        setView.setOnClickListener(this);

        this.warmup = warmup;

        updateSideWeight(warmup, warmup.getTargetWeight());

        weightTextView.setText(
                ExerciseSettings.getWorkoutType(warmup.getExerciseType()).getTitle() + " " +
                UiUtils.formatWeight(warmup.getTargetWeight())
        );
    }

    /**
     * Listener for warmup set changes and for requests to switch to an exercise.
     */
    public interface WarmupSetViewListener {
        void onWarmupSetChanged(WarmupSet warmupSet);
        void onExerciseTypeSelected(ExerciseType exerciseType);
    }
}

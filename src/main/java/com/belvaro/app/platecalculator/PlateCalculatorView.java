/*
 * Shows how to load a bar for a target weight. When the PLATECALCULATOR purchase is held or
 * hasFreeAccess is true, it computes a plate result from PlateCalculatorPrefs and draws the plates
 * in platesView. It also lists one text row per distinct plate plus a bar weight line, and reports
 * any weight that could not be made up. Without access, it shows a locked state with a sample
 * loading and an unlock button. Callers choose the bar weight through setExerciseType or
 * setAssistanceExercise. A PlateCalculatorListener, if set, receives the settings and unlock
 * clicks.
 */
package com.belvaro.app.platecalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.ui.powerpack.BasePremiumFragment;
import com.belvaro.app.user.entities.PurchaseType;
import com.belvaro.app.util.UiUtils;
import com.belvaro.app.util.WeightRounder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class PlateCalculatorView extends RelativeLayout {

    @BindView(R.id.platesView)
    PlatesView platesView;

    @BindView(R.id.platesTextViewsLinearLayout)
    LinearLayout platesTextViews;

    @BindView(R.id.lockedContainer)
    LinearLayout lockedContainer;

    @BindView(R.id.unlockedContainer)
    LinearLayout unlockedContainer;

    @BindView(R.id.openSettingsButton)
    Button openSettingsButton;

    @BindView(R.id.unlockButton)
    Button unlockButton;

    @BindView(R.id.weightLeftTextView)
    TextView weightLeftTextView;

    private boolean hasFreeAccess;

    private PlateCalculatorListener listener;

    public PlateCalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.plate_calculator_view, this);
        ButterKnife.bind(this);
    }

    public void setAssistanceExercise(AssistanceExercise exercise, double exerciseWeight) {
        // An assistance exercise has no ExerciseType, so null is passed and the bar weight comes
        // from the assistance bar settings.
        updateCalculation(null, BarWeightSettings.getAssistanceBarWeight(exercise), exerciseWeight);
    }

    public void setExerciseType(ExerciseType exerciseType, double exerciseWeight) {
        updateCalculation(exerciseType, BarWeightSettings.getBarWeight(exerciseType), exerciseWeight);
    }

    private void updateCalculation(ExerciseType exerciseType,
                                   double barWeight, double exerciseWeight) {
        // Both are hidden on every call and shown again only when weight remains.
        openSettingsButton.setVisibility(GONE);
        weightLeftTextView.setVisibility(GONE);

        boolean hasPlateCalculatorPurchased = BelvaroApplication.getAppComponent()
                .getPurchaseManager().hasPurchased(PurchaseType.PLATECALCULATOR);

        if (hasFreeAccess || hasPlateCalculatorPurchased) {
            setLocked(false);
            PlateCalculatorPrefs.PlateResult result = PlateCalculatorPrefs.calculate(exerciseType, exerciseWeight, barWeight);
            // Sorted so that platesView receives the plates in Plate's natural order.
            Collections.sort(result.plates);
            platesView.setPlates(result.plates);

            // Maps each distinct plate to its count, which addPlateCountRow prints as count ×
            // weight.
            Map<Plate, Integer> counts = Plate.countByPlate(result.plates);
            // Map key order is not relied on. The keys are copied and sorted so the text rows
            // follow Plate's natural order.
            ArrayList<Plate> plates = new ArrayList<Plate>(counts.keySet());
            Collections.sort(plates);

            // Cleared first because each call rebuilds every text row from scratch.
            platesTextViews.removeAllViews();
            if (plates.size() == 0) {
                // With no plates, only the empty bar line is shown.
                addSummaryLine(barWeight, R.string.empty_barbell_exercise_weight);
            } else {
                for (Plate plate : plates) {
                    Integer count = counts.get(plate);
                    addPlateCountRow(plate, count);
                }
                addSummaryLine(barWeight, R.string.plate_calc_bar_weight_entry);
            }

            // A positive remainder shows the shortfall text together with the settings button.
            if (result.remaining > 0) {
                weightLeftTextView.setText(getResources().getString(R.string.plate_calculator_weight_remains, UiUtils.formatWeight(result.remaining)));
                weightLeftTextView.setVisibility(VISIBLE);
                openSettingsButton.setVisibility(VISIBLE);
            }
        } else {
            setLocked(true);
        }
    }

    /**
     * Inflated with the container as parent but attached by hand, so the row gets the container's
     * layout params.
     */
    private void addSummaryLine(double weight, int stringId) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.plate_textview, platesTextViews, false);
        String text = getResources().getString(stringId, UiUtils.formatWeight(weight));
        textView.setText(text);
        platesTextViews.addView(textView);
    }

    private void addPlateCountRow(Plate plate, Integer count) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.plate_textview, platesTextViews, false);
        // Builds text such as 2 × 20 from the count, a multiplication sign and the formatted plate
        // weight.
        String text = Integer.toString(count) + " \u00D7 " + UiUtils.formatWeight(plate.getWeight());
        textView.setText(text);
        platesTextViews.addView(textView);
    }

    /**
     * The locked and unlocked containers are always set to opposite visibility. When locked, a
     * sample squat loading is drawn as a preview.
     */
    private void setLocked(boolean locked) {
        lockedContainer.setVisibility(locked ? VISIBLE : GONE);
        unlockButton.setVisibility(locked ? VISIBLE : GONE);
        unlockedContainer.setVisibility(locked ? GONE : VISIBLE);
        if (locked) {
            PlateCalculatorPrefs.PlateResult result = PlateCalculatorPrefs.calculateForWeight(WeightRounder.roundWeight(72.5), ExerciseType.SQUAT);
            platesView.setPlates(result.plates);
        }
    }

    @OnClick(R.id.openSettingsButton)
    void openSettings() {
        if (listener != null) {
            listener.onOpenSettings();
        }
    }

    public void setPlateCalculatorViewListener(PlateCalculatorListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.unlockButton)
    void unlockClicked() {
        MainActivity activity = MainActivity.getInstance();
        // With no activity, or one whose state is already saved, nothing happens and the listener
        // is not told either.
        if (activity == null || activity.isStateSaved()) {
            return;
        }
        activity.navigateTo(BasePremiumFragment.newInstance());
        // The listener hears of the unlock only after navigation has been started.
        if (listener != null) {
            listener.onUnlock();
        }
    }

    public interface PlateCalculatorListener {
        void onOpenSettings();

        void onUnlock();
    }
}

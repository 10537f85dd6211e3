/*
 * Increment editor row for one ExerciseType that reads and writes its value through
 * MicroIcrements. For the deadlift, a raise is held back behind a confirmation dialog when the
 * last deadlift weight, a stored preference key and the new value all meet the thresholds in
 * checkDeadliftWarning. Confirming saves the raised value and stops further warnings on this view;
 * cancelling restores savedWeight.
 */
package com.belvaro.app.preference.increment;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.Weight;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;

public class BasicChangeIncrementView extends ChangeIncrementView {

    private ExerciseType exercise;

    /**
     * Set by the confirm button; while it is true, checkDeadliftWarning never shows the dialog
     * again for this view.
     */
    boolean warningAccepted = false;

    public BasicChangeIncrementView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    public void setup(final ExerciseType exercise) {
        this.exercise = exercise;
        nameTextView.setText(exercise.getExerciseNameNormal());
        weight = MicroIcrements.getRawIncrement(exercise);
        savedWeight = weight;
        updateDisplay();
    }

    @Override
    void saveIncrement() {
        MicroIcrements.setIncrement(exercise, weight);
    }

    /**
     * When this returns true, increment in ChangeIncrementView skips updateDisplay. The raised
     * weight then stays unsaved and unshown until a dialog button is pressed.
     */
    @Override
    boolean needsWarning() {
        return exercise == ExerciseType.DEADLIFT &&
               checkDeadliftWarning();
    }

    private boolean checkDeadliftWarning() {
        Weight currentDeadlift = Database.getInstance().getLastWeight(ExerciseType.DEADLIFT);
        boolean showWarning = false;

        // All five conditions must hold. Metric example: with a last deadlift of 120 and a
        // savedWeight of 2.5, a plus tap to 2.75 passes both weight checks and warns. Going from
        // 2.25 to 2.5 does not warn, because 2.5 is not above 2.5.
        if (!warningAccepted &&
            currentDeadlift.isSet() &&
            currentDeadlift.get() >= (UtilityMethods.isMetric() ? 100f : 220f) &&
            preferences.contains("DEADLIFT_INCREMENTS_CHANGED") &&
            weight > savedWeight && weight > (UtilityMethods.isMetric() ? 2.5f : 5f)) {
            showWarning = true;
            // The dialog is shown without waiting, so the method returns true at once and the
            // listeners complete the change later.
            showDeadliftWarning();
        }
        return showWarning;
    }

    private void showDeadliftWarning() {
        boolean metric = UtilityMethods.isMetric();
        float increment = metric ? 2.5f : 5f;
        String title = getContext().getString(2131427561, UtilityMethods.formatWeight(increment, true));
        String message = getContext().getString(2131427560,
                                                UtilityMethods.formatWeight(metric ? 100f : 220f, true),
                                                UtilityMethods.formatWeight(increment, true),
                                                UtilityMethods.formatWeight(weight, true)
        );

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(2131428089, new WarningConfirmListener(this));
        builder.setNegativeButton(2131427767, new WarningCancelListener(this));

        builder.create().show();
    }

    static class WarningCancelListener implements DialogInterface.OnClickListener {
      final BasicChangeIncrementView view;

      WarningCancelListener(final BasicChangeIncrementView view)
      {
        this.view = view;
      }

      @Override
      public void onClick(final DialogInterface dialog, final int which)
      {
        view.weight = view.savedWeight;
        view.updateDisplay();
      }
    }

    static class WarningConfirmListener implements DialogInterface.OnClickListener {
      final BasicChangeIncrementView view;

      WarningConfirmListener(final BasicChangeIncrementView view)
      {
        this.view = view;
      }

      @Override
      public void onClick(final DialogInterface dialog, final int which)
      {
        view.updateDisplay();
        view.warningAccepted = true;
      }
    }
}

/*
 * Shows a dialog for editing one weight in one of three modes, chosen by the constructor: a main
 * exercise type, chin-up or dip arm work, or an additional exercise. onCreate inflates the layout,
 * binds views through ButterKnife, picks the step size and hides the bar-related views outside the
 * main mode. The plus, minus and ok buttons then read and rewrite the text field, and each edit
 * recomputes the per-side plate text except for arm work. okClicked stores the parsed value in
 * enteredWeight, possibly after a confirmation popup whose cancel path resets it to null, and
 * getEnteredWeight exposes it.
 */
package com.belvaro.app.addworkout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.Workout;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.utils.UtilityMethods;

/**
 * Implements TextWatcher so that it can register itself on weightEditText in onCreate.
 */
public class ExerciseWeightDialog extends Dialog implements TextWatcher {

    /**
     * The view fields stay null until ExerciseWeightDialog$$ViewInjector.inject runs in onCreate.
     */
    protected TextView title;

    protected EditText weightEditText;

    TextView eachSidePlateWeight;

    TextView includeWeightOfBar;

    View buttonsDivider;

    Button plateCalculatorButton;

    /**
     * weight is the starting value, both shown in the field and compared against in okClicked.
     * increment is the step used by plusClicked and minusClicked, and it is set in onCreate.
     */
    private float weight;
    private float increment;
    /**
     * Only the third constructor sets these two fields. With the other constructors exerciseType
     * stays null and confirmChanges stays false.
     */
    private ExerciseType exerciseType;
    private boolean confirmChanges;
    /**
     * Null until okClicked parses the field, and set back to null by CancelWeightListener. Null
     * therefore means ok was never pressed or the confirmation was cancelled.
     */
    Float enteredWeight;

    /**
     * At most one of these is set. When both are null the dialog works on exerciseType, and every
     * mode check in the class tests them that way.
     */
    private ArmWork armWork;
    private AdditionalExercise additionalExercise;

    public ExerciseWeightDialog(Context context, AdditionalExercise additionalExercise) {
        super(context);
        this.additionalExercise = additionalExercise;
        // Takes the value from getWeight() directly, without the metric check that the arm work
        // constructor makes.
        this.weight = additionalExercise.getWeight().get();
    }

    public ExerciseWeightDialog(Context context, ArmWork armWork) {
        super(context);
        this.armWork = armWork;
        // Picks kilograms or pounds from armWork according to UtilityMethods.isMetric().
        this.weight = UtilityMethods.isMetric() ? armWork.getKg() : armWork.getLb();
    }

    public ExerciseWeightDialog(Context context, float weight, ExerciseType exerciseType, boolean confirmChanges) {
        super(context);
        this.weight = weight;
        this.exerciseType = exerciseType;
        this.confirmChanges = confirmChanges;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Chooses a label by mode: the exercise type name, the assistance exercise name for a
        // BasicAssistanceExercise, a fixed custom label for other assistance exercises, or the arm
        // exercise name. The label is passed to the tracker's a method.
        if (armWork == null && additionalExercise == null) {
            BelvaroApplication.getTracker().a("Change weight " + exerciseType.getExerciseName(true));
        } else if (additionalExercise != null) {
            if (additionalExercise.getAssistanceExercise() instanceof BasicAssistanceExercise) {
                BelvaroApplication.getTracker().a("Change weight " + additionalExercise.getAssistanceExercise().getExerciseName());
            } else {
                BelvaroApplication.getTracker().a("Change weight custom exercise");
            }
        } else {
            BelvaroApplication.getTracker().a("Change weight " + armWork.getArmExercise().toString());
        }

        BelvaroApplication.getTracker().a(new HitBuilders.AppViewBuilder().a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, otherwise Android throws. It removes
        // the title bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        // Because a non-null root is passed, inflate attaches the layout to the new FrameLayout
        // and returns that FrameLayout, which is then injected and set as content.
        View view = getLayoutInflater().inflate(R.layout.dialog_exercise_weight, new FrameLayout(getContext()));

        // This must run before any view field is used below.
        ButterKnife.inject(this, view);
        setContentView(view);

        if (armWork == null && additionalExercise == null) {
            // Example: if getIncrement returns 0 for this type and weight, the step becomes 2.5 in
            // metric mode and 5 otherwise.
            increment = MicroIcrements.getIncrement(exerciseType, weight);

            if (UtilityMethods.floatEquals(increment, 0.0f)) {
                increment = UtilityMethods.isMetric() ? 2.5f : 5f;
            }
        } else {
            // chin ups & dips
            if (armWork != null) {
                increment = MicroIcrements.getIncrement(armWork);
                int halfWorkoutPlateWeight = 25;

                // For arm work the per-side label is reused for a string built from the arm
                // exercise name and 25, not from plate arithmetic. afterTextChanged and the end of
                // onCreate skip updatePlateCalculatorText for arm work, so this text is not
                // overwritten.
                eachSidePlateWeight.setText(
                        getContext().getResources().getString(
                                2131427379, armWork.getArmExercise().getExerciseName(), halfWorkoutPlateWeight));
            } else {
                increment = additionalExercise.getAssistanceExercise().getIncrement();
                // For an additional exercise the per-side label shows only when the exercise uses
                // a bar, which matches the check inside updatePlateCalculatorText.
                eachSidePlateWeight.setVisibility(additionalExercise.getAssistanceExercise().useBar() ? View.VISIBLE :
                        View.GONE);
            }

            // Outside the main-exercise mode the plate calculator button, its divider and the
            // bar-weight hint are hidden.
            buttonsDivider.setVisibility(View.GONE);
            plateCalculatorButton.setVisibility(View.GONE);
            includeWeightOfBar.setVisibility(View.GONE);
        }

        // Float.toString always writes a dot decimal: 62.5f shows as 62.5 and 60f shows as 60.0.
        weightEditText.setText(Float.toString(weight));
        weightEditText.setSelection(weightEditText.getText().length());
        // The watcher is added after setText, so the initial text does not trigger
        // afterTextChanged. The plate text is instead computed once, explicitly, below.
        weightEditText.addTextChangedListener(this);

        if (armWork == null) {
            updatePlateCalculatorText();
        }
    }

	/**
	 * Parses the current text, accepting a decimal comma, and adds increment. Text that cannot be
	 * parsed counts as 0, so an empty field becomes exactly one increment. Example: 62,5 with an
	 * increment of 2.5 gives 65.0. The setText call triggers afterTextChanged.
	 */
	protected void plusClicked() {
		String weightStr = weightEditText.getText().toString().replace(",", ".");
		float weight = 0.0f;

		try {
			weight = Float.parseFloat(weightStr);
		} catch (Exception ignored) {
		}

		weight += increment;
		weightEditText.setText(Float.toString(weight));
	}

    /**
     * Parses the text the same way as plusClicked, then subtracts increment. Example: 1.0 with an
     * increment of 2.5 gives -1.5, which is clamped to 0 unless armWork is set.
     */
    protected void minusClicked() {
        String weightStr = weightEditText.getText().toString().replace(",", ".");
        float weight = 0.0f;

        try {
            weight = Float.parseFloat(weightStr);
        } catch (Exception ignored) {
        }

        weight -= increment;
        // only chin ups/dips may go below zero
        if (weight < 0 && this.armWork == null) {
            weight = 0;
        }
        weightEditText.setText(Float.toString(weight));
    }

	/**
	 * The dialog just closes when the parsed value equals the original weight by floatEquals, or
	 * when confirmChanges is false. Otherwise a popup showing the original weight asks for
	 * confirmation: confirm keeps enteredWeight and cancel clears it.
	 */
	protected void okClicked() {
		readWeightInput();

		if (enteredWeight != null
				&& !UtilityMethods.floatEquals(enteredWeight, this.weight)) {
			if (confirmChanges) {
				CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
				builder.setTitle(R.string.popup_confirm_weight);
				builder.setMessage(getContext().getString(R.string.popup_weight_changed, UtilityMethods.formatWeight(this.weight)));
				builder.setPositiveButton(R.string.button_confirm, new ConfirmWeightListener(this));
				builder.setNegativeButton(R.string.button_cancel, new CancelWeightListener(this));
				// The weight dialog stays open behind the popup, and both popup buttons dismiss
				// it.
				builder.create().show();
			} else {
				dismiss();
			}
		} else {
			dismiss();
		}
	}

    /**
     * Does nothing unless MainActivity has an instance. It prefers the current workout over the
     * current history workout. The position passed is the exercise's index minus 1, or -1 when
     * exerciseType is not found in the workout. The plate calculator is shown only when a workout
     * exists, but the dialog is dismissed either way.
     */
    void plateCalculatorClicked() {
        if (MainActivity.getInstance() != null) {
            Workout workout = null;
            if (Workout.getCurrentWorkout() != null) {
                workout = Workout.getCurrentWorkout();
            } else if (Workout.getCurrentHistoryWorkout() != null) {
                workout = Workout.getCurrentHistoryWorkout();
            }

            int position = -1;
            if (workout != null) {
                if (workout.getExerciseByType(exerciseType) != null) {
                    position = workout.getExerciseIndex(workout.getExerciseByType(exerciseType)) - 1;
                }

                MainActivity.getInstance().showPlateCalculator(position);
            }

            dismiss();
        }
    }

	/**
	 * Uses the same comma-to-dot parsing as the buttons. Any parse failure, including an empty
	 * field, stores 0 rather than null.
	 */
	private void readWeightInput() {
		String weightString = weightEditText.getText().toString().replace(",", ".");
		try {
			enteredWeight = Float.parseFloat(weightString);
		} catch (Exception ex) {
			enteredWeight = 0.0f;
		}
	}

	public Float getEnteredWeight() {
		return enteredWeight;
	}

    @Override
    public void dismiss() {

        // Any exception from hiding the keyboard or from dismissing is printed and swallowed. If
        // hideKeyboard throws, super.dismiss is not reached.
        try {
            UtilityMethods.hideKeyboard(getContext(), weightEditText);
            super.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    private void updatePlateCalculatorText() {
        // Runs in the main-exercise mode and for additional exercises that use a bar. The bar
        // weight comes from the assistance exercise or from exerciseType accordingly.
        if (this.additionalExercise == null || this.additionalExercise.getAssistanceExercise().useBar()) {
            String barWeightStr;
            float barWeight;

            if (this.additionalExercise != null) {
                barWeight = PlateCalculator.getBarWeight(additionalExercise.getAssistanceExercise());
            } else {
                barWeight = PlateCalculator.getBarWeight(exerciseType);
            }

            barWeightStr = UtilityMethods.formatWeight(barWeight);

            float enteredWeight = 0;
            try {
                // Like the other parsers, this one accepts a decimal comma, so "62,5" reads as
                // 62.5 here.
                enteredWeight = Float.parseFloat(this.weightEditText.getText().toString().replace(",", "."));
            } catch (Exception ignored) {
            }

        /* If the weight is not more than the bar, the bar alone is enough */
            if (Math.round(enteredWeight) <= barWeight) {
                // Rounding happens first, so with a 20 bar an entry of 20.4 rounds to 20 and shows
                // the bar-only text, while 20.6 rounds to 21 and takes the split branch.
                eachSidePlateWeight.setText(getContext().getResources().getString(
                        R.string.popup_each_side_plate_weight_bar, barWeightStr, barWeightStr));
            } else {
                // Example: a bar of 20 and an entry of 100 give (100 - 20) / 2 = 40 per side. The
                // split uses the unrounded entry.
                eachSidePlateWeight.setText(
                        getContext().getResources().getString(
                                R.string.popup_each_side_plate_weight,
                                barWeightStr,
                                UtilityMethods.formatNumber(enteredWeight, false),
                                UtilityMethods.formatNumber((enteredWeight - barWeight) / 2, false)));
            }
        }
    }

	/**
	 * Only afterTextChanged does any work. This callback and beforeTextChanged are empty because
	 * the interface requires them.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
        // Recomputes on every edit, including the setText calls from plusClicked and minusClicked.
        // It is skipped for arm work so the text set in onCreate stays.
        if (this.armWork == null) {
            updatePlateCalculatorText();
        }
	}

	/**
	 * Confirm button of the popup: dismisses the dialog and keeps enteredWeight as okClicked
	 * parsed it.
	 */
	static class ConfirmWeightListener implements DialogInterface.OnClickListener {
	  ConfirmWeightListener(ExerciseWeightDialog dialog) {
	    this.dialog = dialog;
	  }
	  final ExerciseWeightDialog dialog;

	  @Override public void onClick(DialogInterface dialogInterface, int which) {
	    dialog.dismiss();
	  }
	}

	/**
	 * Cancel button of the popup: clears enteredWeight before dismissing, so getEnteredWeight
	 * returns null.
	 */
	static class CancelWeightListener implements DialogInterface.OnClickListener {
	  CancelWeightListener(ExerciseWeightDialog dialog) {
	    this.dialog = dialog;
	  }
	  final ExerciseWeightDialog dialog;

	  @Override public void onClick(DialogInterface dialogInterface, int which) {
	    dialog.enteredWeight = null;
	    dialog.dismiss();
	  }
	}
}

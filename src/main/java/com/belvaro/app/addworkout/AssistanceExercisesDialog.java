/*
 * Builds the dialog in which a user picks the assistance exercises for a workout's routine type.
 * AssistanceExercisesView fills a scroll view with one checkbox per exercise shown, plus an
 * add-custom row when no custom exercise is listed. Checking a box either starts a purchase,
 * enables the exercise (up to three enabled) or is undone. The show listener hands the dialog to
 * the view so that the purchase and custom-exercise paths can dismiss it. The neutral and negative
 * buttons open settings fragments through MainActivity, if one exists.
 */
package com.belvaro.app.addworkout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.CustomAlertDialog.Builder;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.ArmWork$ArmExercise;
import com.belvaro.app.model.AssistanceExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.Workout$RoutineType;
import com.belvaro.app.preference.assistance.AssistanceFragment;
import com.belvaro.app.preference.assistance.CustomExerciseListFragment;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;

import java.util.ArrayList;

public class AssistanceExercisesDialog {

	/**
	 * Shows the dialog immediately and returns it. The positive button has no listener, so it only
	 * closes the dialog, because changes are applied as each box is toggled.
	 */
	public static CustomAlertDialog show(Context context, Workout workout) {
		Builder builder = new Builder(context);
		CustomAlertDialog dialog =
				builder.setTitle(R.string.dialog_select_assistance_exercises)
						   .setView(new AssistanceExercisesView(context, workout))
						   .setPositiveButton(R.string.button_done, null)
						   .setNeutralButton(R.string.button_routine_assistance, new RoutineAssistanceButtonListener(workout))
						   .setNegativeButton(R.string.button_settings, new SettingsButtonListener()).create();
		// The content view is built before the dialog exists, so it receives the dialog only here,
		// once the dialog is shown. Until then its dialog field stays null.
		dialog.setOnShowListener(new ContentDialogBinder());
		dialog.show();

		return dialog;
	}

	/**
	 * Opens the assistance settings tabs; it does nothing when there is no MainActivity instance.
	 */
	static final class SettingsButtonListener implements DialogInterface.OnClickListener {
	    @Override
	    public void onClick(DialogInterface dialogInterface, int i) {
	        if (MainActivity.getInstance() != null) {
	            MainActivity.getInstance().showFragment(AssistanceFragment.setupTabs());
	        }
	    }
	}

	/**
	 * Opens the assistance settings for this workout's routine type, and does nothing without a
	 * MainActivity instance.
	 */
	static final class RoutineAssistanceButtonListener implements DialogInterface.OnClickListener {
	    final Workout workout;

	    RoutineAssistanceButtonListener(Workout workout) {
	        this.workout = workout;
	    }

	    @Override
	    public void onClick(DialogInterface dialogInterface, int i) {
	        if (MainActivity.getInstance() != null) {
	            MainActivity.getInstance().showFragment(AssistanceFragment.newInstanceForRoutine(workout.getRoutineType()));
	        }
	    }
	}

	/**
	 * Assumes that the dialog is a CustomAlertDialog whose custom view is an
	 * AssistanceExercisesView, as show builds it.
	 */
	static final class ContentDialogBinder implements DialogInterface.OnShowListener {
	    @Override
	    public void onShow(DialogInterface dialogInterface) {
	        CustomAlertDialog dialog = (CustomAlertDialog) dialogInterface;
	        AssistanceExercisesView view = (AssistanceExercisesView) dialog.getCustomView();
	        view.setDialog((Dialog) dialogInterface);
	    }
	}

	/**
	 * Holds one checkbox per listed exercise, with the exercise stored as the checkbox tag, and
	 * acts as their shared change listener.
	 */
	static class AssistanceExercisesView extends ScrollView implements CompoundButton.OnCheckedChangeListener {
	    LinearLayout container;

	    Workout$RoutineType routineType;
	    Dialog dialog;
	    /**
	     * Set on any change event, including those that are ignored or undone.
	     */
	    private boolean changed;
	    private ArrayList<AssistanceExercise> exercises;

	    public AssistanceExercisesView(Context context, Workout workout) {
	        super(context, null);

	        routineType = workout.getRoutineType();
	        final int padding10DP = DIPConvertor.dipToPx(10);
	        setPadding(padding10DP, padding10DP, padding10DP, padding10DP);

	        LayoutInflater.from(context).inflate(R.layout.dialog_select_assistance_exercises_layout, this);

	        ButterKnife.a(this);

	        exercises = AdditionalExercise.getAssistanceExercises(routineType);

	        boolean hasPurchasedCustom = false;
	        for (AssistanceExercise exercise : exercises) {
	            // An exercise gets a row if it is both enabled and purchased, if it is an arm or
	            // custom exercise, or if it is planks or knee raises. Other unpurchased or
	            // disabled exercises are not shown, although countEnabled still counts across all
	            // of them.
	            if ((exercise.isEnabled() && exercise.isPurchased())
	                    || exercise instanceof ArmWork$ArmExercise
	                    || exercise instanceof CustomAssistanceExercise
	                    || exercise == BasicAssistanceExercise.PLANKS
	                    || exercise == BasicAssistanceExercise.KNEE_RAISES) {
	                // Set for any custom exercise that gets a row, whether or not it is enabled.
	                if (exercise instanceof CustomAssistanceExercise) {
	                    hasPurchasedCustom = true;
	                }
	                CheckBox checkBox = (CheckBox) inflate(getContext(), R.layout.dialog_select_assistance_exercises_checkbox, null);
	                checkBox.setTag(exercise);
	                checkBox.setText(exercise.getExerciseName());
	                // A box starts checked only when the exercise is both purchased and enabled.
	                checkBox.setChecked(exercise.isPurchased() && exercise.isEnabled());
	                checkBox.setOnCheckedChangeListener(this);
	                container.addView(checkBox);

	            }
	        }

	        // The add-custom row is appended after all exercise rows and has its own listener
	        // instead of this view's.
	        if (!hasPurchasedCustom) {
	            CheckBox checkBox = (CheckBox) inflate(getContext(), R.layout.dialog_select_assistance_exercises_checkbox, null);
	            checkBox.setText(R.string.button_add_custom_exercise);
	            checkBox.setOnCheckedChangeListener(new AddCustomExerciseListener(this));
	            container.addView(checkBox);
	        }

	    }

	    final void setDialog(Dialog dialog) {
	        this.dialog = dialog;
	    }

	    @Override
	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        // The first child of the container is skipped
	        changed = true;
	        // indexOfChild returns -1 for a view not in the container, so such views are ignored
	        // as well as the first child.
	        if (container.indexOfChild(buttonView) - 1 > -1) {
	            final AssistanceExercise exercise = (AssistanceExercise) buttonView.getTag();
	            if (isChecked) {
	                // setChecked(false) re-enters this method with isChecked false, so the
	                // unpurchased exercise is also passed to setExerciseEnabled(false) before the
	                // purchase starts.
	                if (!exercise.isPurchased()) {
	                    buttonView.setChecked(false);
	                    if (dialog != null) {
	                        dialog.dismiss();
	                    }
	                    exercise.startPurchase("Assistance Dialog", null);
	                } else if (!checkLimitReached()) {
	                    setExerciseEnabled(exercise, true);
	                } else {
	                    // Undoing the check re-enters this method and disables the exercise, so a
	                    // refused check leaves it disabled.
	                    buttonView.setChecked(false);
	                }
	            } else {
	                setExerciseEnabled(exercise, false);
	            }
	        }
	    }

	    public boolean isChanged() {
	        return changed;
	    }

	    /**
	     * Custom exercises are enabled per routine type and written to the database. Other
	     * exercises use their own setEnabled.
	     */
	    private void setExerciseEnabled(AssistanceExercise exercise, boolean enabled) {
	        if (exercise instanceof CustomAssistanceExercise) {
	            CustomAssistanceExercise customExercise = (CustomAssistanceExercise) exercise;
	            customExercise.setEnabledForRoutineType(routineType, enabled, true);
	            Database.getInstance().updateCustomExercise(customExercise);
	        } else {
	            exercise.setEnabled(enabled);
	        }
	    }

	    /**
	     * Counts every exercise that is purchased and enabled, not only those with a visible row.
	     */
	    private int countEnabled() {
	        int enabled = 0;
	        for (AssistanceExercise exercise : exercises) {
	            if (exercise.isPurchased() && exercise.isEnabled()) {
	                enabled++;
	            }
	        }
	        return enabled;
	    }

	    /**
	     * The limit is three. With three exercises already enabled, a fourth check shows an alert
	     * and returns true. The alert's button has no listener, so it only closes the alert.
	     */
	    private boolean checkLimitReached() {
	        boolean limitReached = false;
	        if (countEnabled() >= 3) {
	            new CustomAlertDialog.Builder(getContext()).setTitle(R.string.dialog_assistance_limit).setMessage(R.string.dialog_assistance_limit_body)
	                              .setPositiveButton(R.string.button_remove_custom_exercise, null).show();
	            limitReached = true;
	        }
	        return limitReached;
	    }

	    /**
	     * Makes the add-custom checkbox act as a button. It unchecks itself at once, and the
	     * re-entered unchecked call does nothing. It then either starts the custom-exercise
	     * purchase or opens the custom exercise list for this routine type.
	     */
	    static class AddCustomExerciseListener implements CompoundButton.OnCheckedChangeListener {

	        final AssistanceExercisesView view;

	        AddCustomExerciseListener(AssistanceExercisesView view) {
	            this.view = view;
	        }

	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            if (isChecked) {
	                buttonView.setChecked(false);
	                if (!Purchases.isCustomExercisesUnlocked()) {
	                    Purchases.getInstance().startPurchase("Add assistance dialog", null, true);
	                } else {
	                    if (MainActivity.getInstance() != null) {
	                        CustomExerciseListFragment fragment = CustomExerciseListFragment.newInstance(view.routineType, true);
	                        MainActivity.getInstance().showFragment(fragment);
	                    }
	                }
	                // The picker is closed on both paths, so the purchase flow or the opened
	                // fragment is not hidden behind it.
	                if (view.dialog != null) {
	                    view.dialog.dismiss();
	                }
	            }
	        }
	    }
	}
}

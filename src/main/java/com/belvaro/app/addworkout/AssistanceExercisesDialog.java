package com.belvaro.app.addworkout;

import android.content.Context;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.CustomAlertDialog.Builder;
import com.belvaro.app.model.Workout;

public class AssistanceExercisesDialog {

	/**
	 * Builds and shows the dialog. Done only closes it, the neutral button opens the routine's
	 * assistance screen, and the negative button opens settings.
	 */
	public static CustomAlertDialog show(Context context, Workout workout) {
		Builder builder = new Builder(context);
		CustomAlertDialog dialog =
				builder.setTitle(R.string.dialog_select_assistance_exercises)
						   .setView(new AssistanceExercisesDialog$AssistanceExercisesView(context, workout))
						   .setPositiveButton(R.string.button_done, null)
						   .setNeutralButton(R.string.button_routine_assistance, new AssistanceExercisesDialog$2(workout))
						   .setNegativeButton(R.string.button_settings, new AssistanceExercisesDialog$1()).create();
		// The content view needs the dialog so it can dismiss it, and the dialog only exists after
		// create().
		dialog.setOnShowListener(new AssistanceExercisesDialog$3());
		dialog.show();

		return dialog;
	}
}

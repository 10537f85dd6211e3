/*
 * Positive-button handler of the 3x5 confirm dialog. It saves THREE_FIVE as the workout type for
 * every collected exercise and then shows the restored result.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WorkoutType;

import java.util.ArrayList;

class PowerPack$18 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final ArrayList exerciseIndexes;
	final MainActivity activity;
	final String exerciseNames;
	final PowerPack$OnDialogClosedListener listener;

	PowerPack$18(PowerPack p, ArrayList exerciseIndexes, MainActivity activity, String exerciseNames, PowerPack$OnDialogClosedListener listener)
	{
		this.pack = p;
		this.exerciseIndexes = exerciseIndexes;
		this.activity = activity;
		this.exerciseNames = exerciseNames;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Each index is an exercise code from 1 to 5 gathered by showThreeFiveSuccess. The save
		// finishes before the result dialog appears, so the dialog reports changes that have
		// already been stored.
		for (int exerciseIndex : (ArrayList<Integer>) exerciseIndexes)
			Exercise.setSavedWorkoutType(ExerciseType.fromCode(exerciseIndex), WorkoutType.THREE_FIVE);

		pack.showRestoreResult(activity, exerciseNames, true, listener);
	}
}

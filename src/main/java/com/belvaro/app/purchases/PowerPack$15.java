/*
 * Positive-button handler of the 3x5 purchase success dialog. When exercises qualified, it
 * switches each of them to 3x5 straight away, with no confirmation step, and then shows the
 * restored result.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WorkoutType;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class PowerPack$15 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final AtomicBoolean anyDeloads;
	final ArrayList exerciseIndexes;
	final MainActivity activity;
	final String exerciseNames;
	final PowerPack$OnDialogClosedListener listener;

	PowerPack$15(PowerPack p, AtomicBoolean anyDeloads, ArrayList exerciseIndexes, MainActivity activity, String exerciseNames, PowerPack$OnDialogClosedListener listener)
	{
		this.pack = p;
		this.anyDeloads = anyDeloads;
		this.exerciseIndexes = exerciseIndexes;
		this.activity = activity;
		this.exerciseNames = exerciseNames;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (anyDeloads.get())
		{
			// The list holds the exercise codes 1 to 5 collected by showThreeFiveSuccess. Each
			// code is converted back to an ExerciseType before the new type is saved.
			for (int exerciseIndex : (ArrayList<Integer>) exerciseIndexes)
				Exercise.setSavedWorkoutType(ExerciseType.fromCode(exerciseIndex), WorkoutType.THREE_FIVE);

			pack.showRestoreResult(activity, exerciseNames, true, listener);
		}
		else
		{
			// With nothing to restore, it only dismisses the dialog and reports true to the close
			// listener.
			dialog.dismiss();

			if (listener != null)
				listener.onDialogClosed(true);
		}
	}
}

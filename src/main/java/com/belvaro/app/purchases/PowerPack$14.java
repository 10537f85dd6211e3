/*
 * Negative-button handler of the 3x5 purchase success dialog. Its behaviour depends on whether
 * showThreeFiveSuccess found exercises to restore, and it passes that method's names, indexes and
 * close listener along.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.setsreps.SetsRepsFragment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class PowerPack$14 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final AtomicBoolean anyDeloads;
	final MainActivity activity;
	final String exerciseNames;
	final ArrayList exerciseIndexes;
	final PowerPack$OnDialogClosedListener listener;

	PowerPack$14(PowerPack p, AtomicBoolean anyDeloads, MainActivity activity, String exerciseNames, ArrayList exerciseIndexes, PowerPack$OnDialogClosedListener listener)
	{
		this.pack = p;
		this.anyDeloads = anyDeloads;
		this.activity = activity;
		this.exerciseNames = exerciseNames;
		this.exerciseIndexes = exerciseIndexes;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// If exercises qualified, it moves to showThreeFiveConfirm, which asks again before
		// changing any saved workout type.
		if (anyDeloads.get())
			pack.showThreeFiveConfirm(activity, exerciseNames, exerciseIndexes, listener);
		else
		{
			// If none qualified, it opens the sets/reps tabs and reports false, because nothing
			// was restored on this path.
			activity.showFragment(SetsRepsFragment.setupTabs());

			if (listener != null)
				listener.onDialogClosed(false);
		}
	}
}

/*
 * Positive-button handler of the 3x3 purchase success dialog. It opens the sets/reps screen for
 * the squat.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.setsreps.SetsRepsFragment;

class PowerPack$7 implements DialogInterface.OnClickListener
{
	final PowerPack pack;
	final MainActivity activity;

	PowerPack$7(PowerPack pack, MainActivity activity)
	{
		this.pack = pack;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (activity != null)
		{
			Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

			// Any SetsRepsFragment in content_frame counts as already shown, even one for another
			// exercise, so the squat screen opens only when none is there.
			if (f == null || (!(f instanceof SetsRepsFragment)))
				activity.showFragment(SetsRepsFragment.newInstance(ExerciseType.SQUAT));
		}
	}
}

/*
 * Positive-button handler of the power pack success dialog. It opens the add workout screen and
 * does nothing if the activity is null.
 */
package com.belvaro.app.purchases;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.belvaro.app.R;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.addworkout.AddWorkoutFragment;

class PowerPack$3 implements DialogInterface.OnClickListener
{
    final PowerPack pack;
    final MainActivity activity;

    PowerPack$3(PowerPack p, MainActivity activity)
    {
        this.pack = p;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (activity != null)
        {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

            // If an AddWorkoutFragment already fills content_frame, it is left in place rather
            // than stacking a second copy.
            if (fragment == null || !(fragment instanceof AddWorkoutFragment))
                activity.showFragment(new AddWorkoutFragment());
        }
    }
}

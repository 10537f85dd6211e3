package com.belvaro.app.addworkout;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.preference.assistance.AssistanceFragment;

final class AssistanceExercisesDialog$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Does nothing when there is no MainActivity instance to show the fragment in.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().showFragment(AssistanceFragment.setupTabs());
        }
    }
}

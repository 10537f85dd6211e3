package com.belvaro.app.addworkout;

import android.widget.CompoundButton;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.preference.assistance.CustomExerciseListFragment;
import com.belvaro.app.purchases.Purchases;

class AssistanceExercisesDialog$AssistanceExercisesView$1 implements CompoundButton.OnCheckedChangeListener {

    final AssistanceExercisesDialog$AssistanceExercisesView view;

    AssistanceExercisesDialog$AssistanceExercisesView$1(AssistanceExercisesDialog$AssistanceExercisesView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The add-custom checkbox acts as a button: it unchecks itself at once, then either starts
        // the purchase flow or opens the custom exercise list.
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
            // Closes the selection dialog in both branches, so the purchase flow or the list
            // screen is not shown behind it.
            if (view.dialog != null) {
                view.dialog.dismiss();
            }
        }
    }
}

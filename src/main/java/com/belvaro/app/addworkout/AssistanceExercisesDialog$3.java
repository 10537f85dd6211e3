package com.belvaro.app.addworkout;

import android.app.Dialog;
import android.content.DialogInterface;

import com.belvaro.app.dialogs.CustomAlertDialog;

final class AssistanceExercisesDialog$3 implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialogInterface) {
        CustomAlertDialog dialog = (CustomAlertDialog) dialogInterface;
        // The cast holds because show() always sets this content view.
        AssistanceExercisesDialog$AssistanceExercisesView view = (AssistanceExercisesDialog$AssistanceExercisesView) dialog.getCustomView();
        view.setDialog((Dialog) dialogInterface);
    }
}

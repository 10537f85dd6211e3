package com.belvaro.app.addworkout;

class AssistanceExerciseView$2 implements Runnable{

    final AssistanceExerciseView view;

    AssistanceExerciseView$2(AssistanceExerciseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs one second after the last set is completed and animates from the buttons to the
        // message.
        AssistanceExerciseView.animateViewsOf(view, false, true);
    }
}

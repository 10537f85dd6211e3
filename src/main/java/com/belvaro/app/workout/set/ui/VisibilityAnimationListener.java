/*
 * Ends one show or hide animation of an ExerciseButton: after a hide it sets the button GONE, then
 * calls a_ and g_ on the completion it was given, and finally clears pendingVisibility so a later
 * animateVisible with the same state no longer returns it.
 */
package com.belvaro.app.workout.set.ui;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {

    final b.i.c completion;
    final ExerciseButton button;
    final boolean showing;

    VisibilityAnimationListener(ExerciseButton button, boolean showing, b.i.c completion) {
        this.button = button;
        this.showing = showing;
        this.completion = completion;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override public void onAnimationEnd(Animation animation) {
        if (!this.showing) {
            this.button.setVisibility(View.GONE);
        }
        completion.a_(null);
        completion.g_();
        button.pendingVisibility = null;
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }
}

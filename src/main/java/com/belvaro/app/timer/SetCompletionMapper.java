/*
 * Stops the owning SetTimer once its elapsed value equals the set's target, passing each value
 * through unchanged.
 */
package com.belvaro.app.timer;

final class SetCompletionMapper implements b.c.g {

    final SetTimer timer;

    SetCompletionMapper(SetTimer timer) {
        this.timer = timer;
    }

    public final Long checkComplete(Long arg) {
        // The comparison is exact. With SetTimer's one-second period and zero offset, a target of
        // 30 stops the timer at tick 30.
        if (SetTimer.getSet(this.timer).getTarget() == this.timer.getElapsed()) {
            timer.stop();
        }

        return arg;
    }

    @Override
    public Object a(Object arg) {
        return checkComplete((Long) arg);
    }
}

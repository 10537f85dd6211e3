/*
 * Turns each tick count into the owning BaseTimer's elapsed value, marking the timer running
 * first.
 */
package com.belvaro.app.timer;

final class ElapsedMapper implements b.c.g {
    final BaseTimer timer;

    ElapsedMapper(BaseTimer timer) {
        this.timer = timer;
    }

    public final long computeElapsed(Long tick) {
        BaseTimer.setRunning(this.timer, true);
        // Example: with period 1000 and startOffset 5000, tick 0 gives 5000 and tick 3 gives 8000.
        this.timer.setElapsed(tick * BaseTimer.getPeriod(this.timer) + BaseTimer.getStartOffset(this.timer));
        return this.timer.getElapsed();
    }

    @Override
    public Object a(Object tick) {
        return computeElapsed((Long) tick);
    }
}

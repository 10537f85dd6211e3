/*
 * Wraps java.util.Timer so that repeated cancels and fixed-rate scheduling do not throw, and
 * records whether cancel has succeeded.
 */
package com.belvaro.app.utils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WorkoutTimer extends Timer {
    private boolean cancelled;

    /**
     * super.cancel runs only until a call gets through. If it throws, the flag stays false and the
     * next call tries again.
     */
    @Override
    public void cancel() {
        try {
            if(!cancelled) {
                super.cancel();
            }
            cancelled = true;
        } catch (Exception ignored) {}
    }

    /**
     * Exceptions are swallowed, such as the IllegalStateException a cancelled Timer raises, so a
     * task scheduled after cancel silently never runs. Only the two scheduleAtFixedRate overloads
     * are wrapped.
     */
    @Override
    public void scheduleAtFixedRate(TimerTask task, Date firstTime, long period) {
        try {
            super.scheduleAtFixedRate(task, firstTime, period);
        } catch (Exception ignored) {}
    }

    @Override
    public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        try {
            super.scheduleAtFixedRate(task, delay, period);
        } catch (Exception ignored) {}
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

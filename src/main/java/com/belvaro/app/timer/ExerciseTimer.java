/*
 * Runs a one-second interval timer that notifies a listener at chosen elapsed seconds and stops
 * itself at the last of them. It builds on IntervalTimer's tick stream and keeps per-run state in
 * lastSeconds.
 */
package com.belvaro.app.timer;

import b.d_2;
import com.belvaro.domain.SetType;
import com.belvaro.util.Utils;
import com.belvaro.util.VibrationPatterns;

import java.util.concurrent.TimeUnit;

public final class ExerciseTimer extends IntervalTimer {
    private final SetType targetType;
    private final boolean timed;
    private final FinishListener listener;
    private long lastSeconds = -1;

    public ExerciseTimer(SetType exerciseTargetType, boolean timed, FinishListener listener, long initialDelay, long startOffset, d_2 subscribeScheduler, d_2 observerScheduler) {
        // Ticks every 1000 ms, so the parent reports elapsed time as tick × 1000 + startOffset in
        // milliseconds; initialDelay and startOffset are therefore read as milliseconds.
        super(initialDelay, TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS, startOffset, subscribeScheduler, observerScheduler);

        this.targetType = exerciseTargetType;
        this.timed = timed;
        this.listener = listener;
    }

    @Override
    public b.a_2<Long> startTimer() {
        // Reset so a restarted timer can notify again for the same seconds.
        lastSeconds = -1;

        return super.startTimer().c(valueYieldAllowingPlayer -> {
            // Whole seconds truncate, e.g. 2500 ms gives 2.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(valueYieldAllowingPlayer);
            // Guards against handling the same second twice, so the listener fires at most once
            // per matching second within a run.
            if (seconds != lastSeconds) {
                lastSeconds = seconds;

                if (Utils.contains(VibrationPatterns.triplePattern, seconds)) {
                    listener.onFinished();

                    // The last entry of the pattern ends the timer.
                    if (VibrationPatterns.triplePattern[VibrationPatterns.triplePattern.length - 1] == seconds) {
                        stop();
                    }
                }
            }

            return valueYieldAllowingPlayer;
        });
    }

    public final FinishListener getListener() {
        return listener;
    }

    public final long getDuration() {
        // TIME targets that are not timed allow 180, other untimed targets 300; timed ones take
        // their value from the pattern.
        return targetType == SetType.TIME && !timed
                ? 180
                : !timed
                ? 300
                : a.a.a_2.a(VibrationPatterns.triplePattern);
    }

    public interface FinishListener {
        void onFinished();
    }
}

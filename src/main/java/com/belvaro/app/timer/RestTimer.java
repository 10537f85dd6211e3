/*
 * Rest countdown built on BaseTimer with a fixed period of 1000 milliseconds, starting at setTime.
 * Its startTimer adds RestTickMapper so that a TimerListener hears each scheduled second.
 * lastElapsedSeconds is the state the two classes share so that each second is acted on once.
 * getRestSeconds picks the rest length from the exercise type and the warmup flag.
 */
package com.belvaro.app.timer;

import com.belvaro.workout.model.ExerciseType;
import com.belvaro.workout.util.CountdownSchedule;

import java.util.concurrent.TimeUnit;

public final class RestTimer extends BaseTimer {
    private final TimerListener listener;
    private final boolean warmup;
    private final ExerciseType targetType;
    private long lastElapsedSeconds;

    public RestTimer(ExerciseType exerciseType, boolean isWarmup, TimerListener listener, long initialDelay, long setTime, b.o scheduler, b.o observeOn) {
        // The null time unit is replaced by MILLISECONDS because mask 4 is set. That unit matches
        // the period of toMillis(1), and setTime serves as the start offset.
        super(initialDelay, TimeUnit.SECONDS.toMillis(1L), null, setTime, scheduler, observeOn, 4, null);
        a.b.a.b_2.b(exerciseType, "exerciseTargetType");
        a.b.a.b_2.b(listener, "listener");
        a.b.a.b_2.b(scheduler, "subscribeScheduler");
        a.b.a.b_2.b(observeOn, "observerScheduler");
        this.listener = listener;
        this.warmup = isWarmup;
        this.targetType = exerciseType;
        this.lastElapsedSeconds = -1L;
    }

    public static final long getLastElapsedSeconds(RestTimer timer) {
        return timer.lastElapsedSeconds;
    }

    public static final void setLastElapsedSeconds(RestTimer timer, long seconds) {
        timer.lastElapsedSeconds = seconds;
    }

    @Override
    public b.a_2 startTimer() {
        // Reset on every start so that a second already seen in an earlier run is not skipped.
        this.lastElapsedSeconds = -1L;
        return super.startTimer().c((b.c.g) (new RestTickMapper(this)));
    }

    public final TimerListener getListener() {
        return this.listener;
    }

    /**
     * Outside warmup, this gives 180 when a.b.a.b_2.a(targetType, ExerciseType.TIME) is true and
     * 300 otherwise. During warmup it returns whatever a.a.a_2.a gives for
     * CountdownSchedule.SCHEDULE.
     */
    public final long getRestSeconds() {
        return a.b.a.b_2.a(targetType, ExerciseType.TIME) && !warmup ? 180L
                : !warmup ? 300L : a.a.a_2.a(CountdownSchedule.SCHEDULE);
    }
}

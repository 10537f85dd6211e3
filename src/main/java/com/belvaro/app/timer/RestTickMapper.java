/*
 * Converts the rest timer's values, treated as milliseconds, to whole seconds. On each new second
 * that ArrayUtils.contains finds in CountdownSchedule.SCHEDULE, it calls the listener's onTick. It
 * stops the timer once the schedule's last entry is reached. Every value passes through unchanged.
 */
package com.belvaro.app.timer;

import com.belvaro.workout.util.ArrayUtils;
import com.belvaro.workout.util.CountdownSchedule;

import java.util.concurrent.TimeUnit;

final class RestTickMapper implements b.c.g {
    final RestTimer timer;

    RestTickMapper(RestTimer timer) {
        this.timer = timer;
    }

    public final Long onMillisTick(Long millis) {
        // toSeconds truncates, so 2999 becomes 2 and 3000 becomes 3. Because RestTimer resets the
        // stored second to -1, second 0 also counts as new.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // Skip ticks on which the time has not yet changed by one second
        if (seconds != RestTimer.getLastElapsedSeconds(this.timer)) {
            RestTimer.setLastElapsedSeconds(this.timer, seconds);
            if (ArrayUtils.contains(CountdownSchedule.SCHEDULE, seconds)) {
                timer.getListener().onTick();
                // The final schedule entry ends the countdown, and the listener still receives its
                // onTick before stop.
                if (CountdownSchedule.SCHEDULE[CountdownSchedule.SCHEDULE.length - 1] == seconds) {
                    timer.stop();
                }
            }
        }

        return millis;
    }

    @Override
    public Object a(Object millis) {
        return onMillisTick((Long) millis);
    }
}

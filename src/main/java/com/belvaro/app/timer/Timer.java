/*
 * Common contract for timers: start a sequence, stop, and query elapsed, unit and running.
 */
package com.belvaro.app.timer;

import java.util.concurrent.TimeUnit;

public interface Timer {
    long getElapsed();

    b.a_2 startTimer();

    TimeUnit getTimeUnit();

    void stop();

    boolean isRunning();
}

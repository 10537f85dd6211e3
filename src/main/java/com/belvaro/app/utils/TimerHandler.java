/*
 * Reports the time elapsed since a caller-supplied start timestamp about every 100 ms on this
 * handler's looper. Message 1 schedules the first tick, message 0, and each tick calls the
 * listener and reschedules itself until stop clears the queue.
 */
package com.belvaro.app.utils;

import android.os.Handler;
import android.os.Message;

public class TimerHandler extends Handler {
    private TimerCountdownListener listener = null;
    private long startTime;

    public void setListener(TimerCountdownListener listener) {
        this.listener = listener;
    }

    public void start(long startTime) {
        // Clears any running tick chain first, so repeated starts never leave two loops ticking.
        stop();
        this.startTime = startTime;
        sendEmptyMessage(1);
    }

    public void stop() {
        // A null token removes every pending message and callback of this handler, which ends the
        // loop.
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // start: schedule the first tick
            case 1:
                sendEmptyMessageDelayed(0, 100);
                break;
            // tick: report elapsed time and schedule the next tick
            case 0:
                // startTime must use the System.currentTimeMillis clock; for example, start(now -
                // 5000) makes the first tick report about 5100.
                long time_since = System.currentTimeMillis() - startTime;
                if (this.listener != null) {
                    this.listener.onTick(time_since);
                }
                sendEmptyMessageDelayed(0, 100);
                break;
            // stop ticking
            case 2:
                removeMessages(0);
                break;
        }
    }

    public interface TimerCountdownListener {
        void onTick(long time_ms);
    }
}

/*
 * Callback that RestTickMapper invokes on each scheduled countdown second.
 */
package com.belvaro.app.timer;

public interface TimerListener {
    void onTick();
}

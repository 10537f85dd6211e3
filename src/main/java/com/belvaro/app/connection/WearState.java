/*
 * Connection and workout states that mapMessage assigns to each WearPayload.
 */
package com.belvaro.app.connection;

public enum WearState {
    DISCONNECTED,
    CONNECTED,
    SET_EXERCISE,
    EXERCISE_DONE,
    FINISH_WORKOUT
}

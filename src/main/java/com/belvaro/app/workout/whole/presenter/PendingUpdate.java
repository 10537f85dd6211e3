/*
 * Tallies clicks on one set, keyed by exercise and set index.
 */
package com.belvaro.app.workout.whole.presenter;

class PendingUpdate {
    public int exerciseIndex;
    public int setIndex;
    public int count = 0;
}

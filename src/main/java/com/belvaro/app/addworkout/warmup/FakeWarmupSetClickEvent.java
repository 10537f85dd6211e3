/*
 * Carries a warmup and a set index together, built as one immutable value.
 */
package com.belvaro.app.addworkout.warmup;

import com.belvaro.app.model.Warmup;

public class FakeWarmupSetClickEvent {
    public final Warmup warmup;
    public final int setIndex;

    public FakeWarmupSetClickEvent(Warmup warmup, int setIndex) {
        this.warmup = warmup;
        this.setIndex = setIndex;
    }
}

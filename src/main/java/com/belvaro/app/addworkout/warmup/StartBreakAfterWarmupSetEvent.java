/*
 * Mutable holder pairing a warmup with one of its sets.
 */
package com.belvaro.app.addworkout.warmup;

import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;

public class StartBreakAfterWarmupSetEvent {

    public Warmup warmup;
    public WarmupSet warmupSet;

}

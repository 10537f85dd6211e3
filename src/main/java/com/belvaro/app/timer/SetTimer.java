/*
 * Counts a set in whole seconds from zero and stops itself when the count reaches the set's
 * target. It does this by adding SetCompletionMapper to BaseTimer's sequence.
 */
package com.belvaro.app.timer;

import com.belvaro.workout.model.ExerciseSet;

import java.util.concurrent.TimeUnit;

public final class SetTimer extends BaseTimer {
    private final ExerciseSet set;

    public SetTimer(ExerciseSet set, b.o subscribeScheduler, b.o observeScheduler) {
        // Mask 9 sets bits 1 and 8, so initial delay and start offset take their default of 0. A
        // period of 1 in SECONDS makes elapsed equal to the tick count.
        super(0L, 1L, TimeUnit.SECONDS, 0L, subscribeScheduler, observeScheduler, 9, (a.b.a.a_2) null);
        a.b.a.b_2.b(set, "set");
        a.b.a.b_2.b(subscribeScheduler, "subscribeScheduler");
        a.b.a.b_2.b(observeScheduler, "observeScheduler");
        this.set = set;
    }

    public static final ExerciseSet getSet(SetTimer timer) {
        return timer.set;
    }

    @Override
    public b.a_2 startTimer() {
        b.a_2 observable = super.startTimer().c((b.c.g) (new SetCompletionMapper(this)));
        a.b.a.b_2.a(observable, "super.startTimer().map {…\n            it\n        }");
        return observable;
    }
}

/*
 * Holds the workout being edited in a static field and derives button and stream state from it.
 * observeWorkouts joins the database's last and current workout streams through Observable.a. It
 * registers each newly seen current workout in the field and dates a workout that is not valid
 * relative to the previous one. updateFab reads the same field to choose the floating button icon.
 */
package com.belvaro.app.managers;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.text.format.DateUtils;

import com.belvaro.app.R;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.Workout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class CurrentWorkoutManager {
    private static Workout currentWorkout;

    public static void setCurrentWorkout(Workout workout) {
        synchronized (CurrentWorkoutManager.class) {
            currentWorkout = workout;
        }
    }

    public static Workout getCurrentWorkout() {
        return currentWorkout;
    }

    public static boolean hasCurrentWorkout() {
        return currentWorkout != null;
    }

    public static void updateFab(FloatingActionButton fab) {
        // The tick icon needs a current workout that reports isSaved(); otherwise, including when
        // none is set, the add icon is shown.
        boolean showTickIcon = hasCurrentWorkout() && currentWorkout.isSaved();
        fab.setImageResource(showTickIcon ? R.drawable.ic_fab_done : R.drawable.ic_fab_add);
    }

    public static Observable<Pair<Workout, Workout>> observeWorkouts() {
        return Observable.a(Database.getInstance().observeLastWorkout(), Database.getInstance().observeCurrentWorkout(),
                (previousWorkout, currentWorkout) -> {
                    // A null current workout is replaced by a fresh Workout for this emission
                    // only; it is not stored in the static field.
                    if (currentWorkout == null) {
                        currentWorkout = new Workout();
                        currentWorkout.initialize().l().a();
                    } else if (!hasCurrentWorkout() || CurrentWorkoutManager.getCurrentWorkout().getId() != currentWorkout.getId()) {
                        CurrentWorkoutManager.setCurrentWorkout(currentWorkout);
                    }
                    if (!currentWorkout.isValid()) {
                        long currentTime = System.currentTimeMillis();
                        if (previousWorkout != null) {
                            long lastWorkoutTs = previousWorkout.getDate().getTime();
                            // If the previous workout is dated today, the new one gets now plus 24
                            // hours. If it is dated after now and not today, the new one lands 24
                            // hours after it. Otherwise the current time is used.
                            if (DateUtils.isToday(lastWorkoutTs)) {
                                currentTime += TimeUnit.DAYS.toMillis(1L);
                            } else if (lastWorkoutTs > currentTime) {
                                currentTime = lastWorkoutTs + TimeUnit.DAYS.toMillis(1L);
                            }
                        }
                        currentWorkout.setDate(new Date(currentTime));
                    }
                    return new Pair<>(previousWorkout, currentWorkout);
                });
    }
}

/*
 * Keeps one workout in memory and applies set edits and saves to it. Loading by date or id stores
 * the loaded workout through setWorkout, or a new initialized one when the load yields null. Later
 * calls use workout without a null check, so a load must run first. Set updates branch on target
 * type: weight and reps sets count down and save, while timed sets report onSetStarted and wait
 * for completeTimedSet. One restTimer handle is replaced on each update, and its callback reports
 * onSetUpdated.
 */
package com.belvaro.app.addworkout.domain;

import com.belvaro.app.database.Database;
import com.belvaro.app.model.Workout;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.MutableExercise;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.utils.ExerciseUtils;
import com.belvaro.common.utils.Log;
import com.belvaro.common.utils.ObservableUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class WorkoutLogic {

    /**
     * Used without a null check by the set methods, so it must be set before any of them run.
     */
    private WorkoutListener listener;
    /**
     * Stays null until a load call reaches setWorkout.
     */
    private Workout workout;
    /**
     * Holds a timed set's subscriber from startTimedSet until completeTimedSet clears it, so
     * completeTimedSet needs a timed set to have been started first.
     */
    private Subscriber<Object> pendingSubscriber;
    /**
     * Holds the pending rest callback. Each update replaces or clears it, and so does starting a
     * timed set.
     */
    private Subscription restTimer = null;

    public void setListener(WorkoutListener listener) {
        this.listener = listener;
    }

    /**
     * Whatever Workout.getWorkoutForDate yields goes through setWorkout, so a date with no workout
     * gets a new initialized one.
     */
    public Observable<Workout> loadWorkoutForDate(long dateInMillis) {
        return attachWorkout(Workout.getWorkoutForDate(new Date(dateInMillis))).i();
    }

    public Observable<Workout> loadWorkoutById(int id) {
        return attachWorkout(Database.getInstance().getWorkout(id)).i();
    }

    /**
     * Saves only a workout that is already saved or is new and valid, then yields the current
     * workout through workoutAfterSave. Otherwise nothing is saved, even when workout is null, and
     * the current value goes to Observable.b instead.
     */
    public Observable<Workout> saveWorkout() {
        if (workout != null && (workout.isSaved() || workout.isValid())) {
            return workout.save().d(aVoid -> workoutAfterSave(aVoid)).i();
        } else {
            return Observable.b(workout).i();
        }
    }

    public Observable<Object> deleteWorkout() {
        return workout.delete().a(Object.class).i();
    }

    /**
     * Changes no state: a complete set gets onSetUpdated with paused false, and an incomplete set
     * gets no callback.
     */
    public Observable<Object> markSetComplete(final Exercise exercise, final Exercise.Set set) {
        if(set.isComplete()) {
            listener.onSetUpdated(exercise, set, false);
        }
        return Observable.b((Object) null);
    }

    /**
     * WEIGHT and REPS share the countdown path and TIME takes the start and finish path. Any other
     * type throws AssertionError. The chosen observable is then chained into startRestTimer.
     */
    public Observable<Object> updateSet(final Exercise exercise, final Exercise.Set set, boolean isSingleSetUpdate) {
        Observable<Object> observable;
        switch (exercise.getTargetType()) {
            case WEIGHT:
            case REPS:
                observable = createWeightRepsObservable(exercise, set);
                break;
            case TIME:
                observable = createTimeObservable(exercise, set);
                break;
            default:
                throw new AssertionError("Unhandled exercise target type!");
        }
        return observable.b(o -> startRestTimer(set, isSingleSetUpdate, exercise, o));
    }

    /**
     * Calls m_() on any earlier timer handle and clears it. A new timer is made only for a started
     * set: its delay is 0 for a single-set update, otherwise ExerciseUtils.secondMillis
     * milliseconds, and it then calls notifySetChanged.
     */
    void startRestTimer(Exercise.Set set, boolean isSingleSetUpdate, Exercise exercise, Object o) {
        if (restTimer != null) {
            restTimer.m_();
            restTimer = null;
        }
        if (set.isStarted()) {
            long startDelay = isSingleSetUpdate ? 0 : ExerciseUtils.secondMillis;
            restTimer = Observable.b((Object) null).a(startDelay, TimeUnit.MILLISECONDS)
                    .c(o1 -> notifySetChanged(exercise, set, o1));
        }
    }

    /**
     * paused is true exactly when the set is not complete.
     */
    void notifySetChanged(Exercise exercise, Exercise.Set set, Object o1) {
        listener.onSetUpdated(exercise, set, !set.isComplete());
    }

    /**
     * The set must be mutable. The amount is stored as given, the listener hears paused while the
     * set is incomplete, and the workout save is returned.
     */
    public Observable<Object> recordSetAmount(Exercise exercise, Exercise.Set set, long amount) {
        if (!(set instanceof MutableExercise.MutableSet)) {
            throw new AssertionError("Set is not a mutable one");
        }
        // Set current set amount
        ((MutableExercise.MutableSet) set).setCurrentAmount(amount);
        // Notify listener
        listener.onSetUpdated(exercise, set, !set.isComplete());
        // Save workout
        return workout.save().a(Object.class);
    }

    /**
     * An unfinished workout with some completed sets is finished. One with none is deleted if it
     * was saved, or just dropped if not. An already finished workout follows saveWorkout's rules.
     */
    public Observable<Object> finishWorkout() {
        Observable<Object> o;
        if (!workout.isFinished()) {
            if (workout.isSomeSetsCompleted()) {
                Log.d("WorkoutLogic", "marking workout finished");
                o = workout.finish().a(Object.class);
            } else {
                Log.d("WorkoutLogic", "discarding empty workout on finish");
                if (workout.isSaved()) {
                    o = deleteWorkout();
                } else {
                    o = Observable.b((Object) null);
                }
            }
        } else {
            Log.d("WorkoutLogic", "workout already finished");
            o = saveWorkout().a(Object.class);
        }
        return o;
    }

    public Observable<Object> switchRoutineType() {
        return workout.switchRoutineType().a(ObservableUtils.applyDefaultSchedulers());
    }

    /**
     * At least one value must be non-null, and a null one leaves that field alone on every set.
     * Each set is cast to MutableSet. The current amount is capped at the new target, so current
     * 12 with target 10 becomes 10. The whole workout is then saved.
     */
    public Observable<Object> updateSetTargets(Exercise exercise, Long amount, Weight weight) {
        if (amount == null && weight == null) {
            throw new AssertionError("Both values set to null, can't do anything");
        }
        if (!(exercise instanceof MutableExercise)) {
            throw new AssertionError("Not mutable exercise found!");
        }
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            MutableExercise.MutableSet set = (MutableExercise.MutableSet) exercise.getSet(i);
            if (weight != null) {
                set.setWeight(weight);
            }
            if (amount != null) {
                set.setTargetAmount(amount);
            }
            if (set.getCurrentAmount() > set.getTargetAmount()) {
                set.setCurrentAmount(set.getTargetAmount());
            }
        }
        return workout.save().a(Object.class);
    }

    /**
     * Only the exercise is checked for mutability; the set is cast directly. The subscriber parked
     * by startTimedSet gets a(null) and u_() and is cleared. The save result is ignored.
     */
    public void completeTimedSet(Exercise exercise, Exercise.Set set, int amount) {
        if (!(exercise instanceof MutableExercise)) {
            throw new AssertionError("Not mutable exercise found!");
        }
        ((MutableExercise.MutableSet) set).setCurrentAmount(amount);
        pendingSubscriber.a((Object) null);
        pendingSubscriber.u_();
        pendingSubscriber = null;
        saveWorkout().c(w -> {
        });
    }

    private Observable<Object> createWeightRepsObservable(final Exercise exercise, final Exercise.Set set) {
        if (!(exercise instanceof MutableExercise)) {
            throw new AssertionError("Not mutable exercise found!");
        }
        return Observable.a(subscriber -> tickTimedSet(set, subscriber));
    }

    /**
     * An unstarted set begins at its target, for example target 8 gives 8. Each later update takes
     * one off, 7, 6 and so on down to 0, and an update at 0 restarts the set. The subscriber gets
     * its value only after the save result arrives.
     */
    void tickTimedSet(Exercise.Set set, Subscriber subscriber) {
        if (!set.isStarted()) {
            // Initialize the set
            ((MutableExercise.MutableSet) set).setCurrentAmount(set.getTargetAmount());
        } else if (set.getCurrentAmount() == 0) {
            // Reset amount since it's already done
            set.restart();
        } else {
            ((MutableExercise.MutableSet) set).setCurrentAmount(set.getCurrentAmount() - 1);
        }
        subscriber.c();
        // Save workout
        saveWorkout().c(workout -> {
            subscriber.a((Object) null);
            subscriber.u_();
        });
    }

    private Observable<Object> createTimeObservable(final Exercise exercise, final Exercise.Set set) {
        return Observable.a(subscriber -> startTimedSet(set, exercise, subscriber));
    }

    /**
     * An unstarted timed set drops any rest timer and parks the subscriber, so nothing is
     * signalled until completeTimedSet runs. An already started set is restarted and its
     * subscriber is signalled at once.
     */
    void startTimedSet(Exercise.Set set, Exercise exercise, Subscriber subscriber) {
        subscriber.c();
        if (!set.isStarted()) {
            if (restTimer != null) {
                restTimer.m_();
                restTimer = null;
            }
            listener.onSetStarted(exercise, set);
            pendingSubscriber = subscriber;
        } else {
            set.restart();
            subscriber.a((Object) null);
            subscriber.u_();
        }
    }

    private Observable<Workout> attachWorkout(Observable<Workout> observable) {
        return observable.d(workout -> setWorkout(workout));
    }

    /**
     * A null load result is replaced by a new Workout, and initialize() is called on it before it
     * becomes the shared workout.
     */
    Workout setWorkout(Workout workout) {
        if (workout == null) {
            workout = new Workout();
            // Initialize the new workout
            workout.initialize()
                    .l().a();
        }
        this.workout = workout;
        return workout;
    }

    /**
     * Drops the save's Void value so that saveWorkout yields the workout itself.
     */
    Workout workoutAfterSave(Void aVoid) {
        return workout;
    }

    public interface WorkoutListener {
        /**
         * After this callback the set waits for completeTimedSet.
         */
        void onSetStarted(Exercise exercise, Exercise.Set set);

        /**
         * Every caller passes paused as the negation of set.isComplete().
         */
        void onSetUpdated(Exercise workoutExercise, Exercise.Set set, boolean paused);
    }

}

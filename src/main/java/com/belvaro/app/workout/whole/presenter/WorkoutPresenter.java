/*
 * Drives the workout screen from states received over the wear connection, and sends set clicks
 * and timed-set updates back over it. Attaching a view resets the exercises, shows loading, starts
 * the connection service and requests the current state. Incoming payloads replace the exercises
 * array, and indexOf uses that array to turn exercise objects from events into positions. Set
 * clicks are counted per set and sent in one batch once intervalMillis passes with no further
 * click, or earlier when the view is cleared or the workout finishes. Starting the reminder or the
 * break timer first stops the running break timer, and the reminder also cancels the earlier
 * reminder.
 */
package com.belvaro.app.workout.whole.presenter;

import android.util.Log;

import b.a_2;
import b.aa;
import b.o;
import b.r;

import com.belvaro.app.connection.WearConnection;
import com.belvaro.app.connection.WearPayload;
import com.belvaro.app.timer.EventTimer;
import com.belvaro.app.timer.RestTimer;
import com.belvaro.app.timer.Timer;
import com.belvaro.app.timer.TimerListener;
import com.belvaro.app.workout.events.FinishClickedEvent;
import com.belvaro.app.workout.event.PageSelectedEvent;
import com.belvaro.app.workout.event.SetLoggedEvent;
import com.belvaro.app.workout.event.SetTimerEvent;
import com.belvaro.app.workout.event.SetUpdatedEvent;
import com.belvaro.app.workout.event.TimedSetEvent;
import com.belvaro.app.workout.event.WorkoutUpdatedEvent;
import com.belvaro.workout.util.TimeConstants;
import com.belvaro.workout.model.Exercise;
import com.belvaro.workout.model.ExerciseSet;
import com.belvaro.workout.base.SubscribingHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presents the workout.
 * <p/>
 * Relays set clicks and set updates over the wear connection and runs the break timer.
 */
public class WorkoutPresenter extends SubscribingHolder<WorkoutView> implements TimerListener {
    /**
     * Quiet period after the last set click before the counted clicks are sent; it has the same
     * value as the length of a fresh break in startBreakTimer.
     */
    public static final long intervalMillis = TimeConstants.DEFAULT_MILLIS;

    private WearConnection connection;

    /**
     * Handle of the flush scheduled by startReminder; null when no flush is scheduled, and
     * replaced on every click.
     */
    private aa reminderSubscription;
    private o mainScheduler;
    private o workerScheduler;

    private Timer breakTimer;
    /**
     * Whether the view asked to resume the break timer of the current set.
     */
    private boolean resumeTimer = false;

    /**
     * Exercises as last received; null until the first SET_EXERCISE payload arrives, and reset by
     * setValue. indexOf compares against these objects by identity, so events must carry these
     * same instances.
     */
    private Exercise[] exercises;

    /**
     * Holds at most one entry per exercise/set pair, because getOrCreatePendingUpdate reuses a
     * matching entry.
     */
    private List<PendingUpdate> pendingUpdates = new ArrayList<>();

    /**
     * Position of the current set, as received together with the exercises.
     */
    private int exerciseIndex, setIndex;

    public WorkoutPresenter(o mainScheduler,
                            o workerScheduler,
                            WearConnection connection) {
        this.mainScheduler = mainScheduler;
        this.workerScheduler = workerScheduler;
        this.connection = connection;
    }

    public void postProgress(int index) {
        EventBus.a().c(new PageSelectedEvent(index));
    }

    @Override
    public void setValue(WorkoutView view) {
        super.setValue(view);
        // Drops exercises left from an earlier view, so indexOf and the view work only with data
        // the connection sends from now on.
        exercises = null;

        EventBus.a().a(this);

        getValue().setLoading(true);

        addSubscription(
                connection.ensureServiceStarted()
                        .a(event -> handleConnectionEvent((WearPayload) event),
                                throwable -> onWearEventError((Throwable) throwable)
                        )
        );

        // The payload handler is subscribed above before connecting and requesting an update, so
        // the requested state goes to handleConnectionEvent.
        connection.connect();
        connection.requestUpdate();
    }

    @Override
    public void clearValue() {
        super.clearValue();
        // Timer and reminder are stopped before the flush, and the flush runs before
        // connection.unregister(), so clicks counted but not yet sent still reach the connection.
        stopBreakTimer();
        cancelReminder();
        unsubscribe();
        EventBus.a().b(this);
        flushPendingUpdates();
        connection.unregister();
    }

    public void onStop() {
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onFinishClicked(FinishClickedEvent event) {
        stopBreakTimer();
        cancelReminder();
        // Counted clicks are sent before finishWorkout, so they go out ahead of the finish
        // message.
        flushPendingUpdates();

        connection.finishWorkout();
        // Show the finished screen after a short delay.
        addSubscription(r.a((Object) null)
                .a(3L, TimeUnit.SECONDS, mainScheduler)
                .a(result -> onFinish(result)));
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onSetClicked(SetLoggedEvent event) {
        // A click only raises a count here; startReminder defers the sending. indexOf throws
        // AssertionError if the exercise is not in the current array.
        startReminder(indexOf(event.exercise), event.set.getIndex());
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onSetUpdatedRequest(SetTimerEvent event) {
        stopBreakTimer();
        // The running break timer is stopped before the update is sent, and millis is cast to int
        // for the connection.
        connection.sendSetUpdated(indexOf(event.exercise), event.set.getIndex(),
                (int) event.millis);
    }

    /**
     * Starts the break timer for the set of the event.
     *
     * @param event Contains the set and exercise we care about.
     */
    @Subscribe(a = ThreadMode.MAIN)
    public void onStartBreakTimerRequest(SetUpdatedEvent event) {
        // A null workoutId makes startBreakTimer start a full break rather than resume one.
        startBreakTimer(null, event.exercise, event.set, event.timerFinished);
    }

    @Override
    public void onTick() {

    }

    /**
     * Handles a state update received over the wear connection.
     *
     * @param payload Received state and details.
     */
    private void handleConnectionEvent(WearPayload payload) {
        // Any state other than the three handled below is only logged.
        switch (payload.getState()) {
            case CONNECTED: {
                getValue().setLoading(true);
                return;
            }
            case SET_EXERCISE: {
                Log.d("WorkoutPresenter", "Got exercise");
                // The payload's set number and rep number are stored as the exercise index and set
                // index of the current set.
                exerciseIndex = payload.getSetNumber();
                setIndex = payload.getRepNumber();
                resumeTimer = getValue().shouldResume();

                // setExercises receives resumeTimer so it can highlight the current set.
                setExercises(payload.getExercises(), resumeTimer);
                // A break resumes only if the view asked for it and the payload carries a
                // workoutId, which startBreakTimer uses as the start time. The set's completion
                // state is passed as timerCompleted, and the lookup reads the array that
                // setExercises has just replaced.
                if (resumeTimer && payload.getWorkoutId() != null) {
                    Exercise exercise = exercises[exerciseIndex];
                    ExerciseSet set = exercise.getSet(setIndex);
                    startBreakTimer(payload.getWorkoutId(), exercise, set, set.isComplete());
                }
                return;
            }
            case FINISH_WORKOUT: {
                Log.d("WorkoutPresenter", "Got disconnect");
                // A FINISH_WORKOUT payload with text shows that text as an error instead of the
                // finished screen.
                if (payload.getText() != null) {
                    getValue().showError(payload.getText());
                    return;
                }
                getValue().showFinished();
                return;
            }
            default: {
                Log.w("WorkoutPresenter", "Got unsupported event: " + payload.getState().toString());
                return;
            }
        }
    }

    /**
     * The tick value is ignored; reaching this point means intervalMillis passed with no further
     * click.
     */
    private void onReminderTick(Long tick) {
        flushPendingUpdates();
    }

    private void onFinish(Object o) {
        // The view may have been cleared during the three-second delay, hence the null check.
        if (getValue() != null)
            getValue().showFinished();
    }

    private void onWearEventError(Throwable throwable) {
        Log.e("WorkoutPresenter", "Error when listening wear events", throwable);
    }

    private void setExercises(Exercise[] tempExercises, boolean resumeTimer) {
        Log.d("WorkoutPresenter", "Setting exercise");
        exercises = tempExercises;
        WorkoutView view = getValue();
        // Without a view the exercises are still stored and the notification below still runs.
        if (view != null) {
            view.showExercises(exercises);
            view.setLoading(false);
            if (resumeTimer)
                view.highlightSet(exerciseIndex, setIndex);
        }

        // Notify listeners that the workout changed.
        EventBus.a().c(new WorkoutUpdatedEvent());
    }

    /**
     * Matches by reference (==), not equals. It throws AssertionError when nothing matches, and
     * NullPointerException if no exercises have arrived yet.
     */
    private int indexOf(Exercise exercise) {
        for (int i = 0; i < exercises.length; i++) {
            Exercise e = exercises[i];
            if (e == exercise)
                return i;
        }
        throw new AssertionError("Exercise not found in current training");
    }

    /**
     * Counts the click and sends the pending clicks once no further click came in
     * for {@link #intervalMillis}.
     */
    private void startReminder(int exerciseIndex, int index) {
        stopBreakTimer();
        cancelReminder();

        // Example: three quick clicks on set 2 of exercise 0 build one entry with count 3. Each
        // click cancels and reschedules the flush, so one message goes out intervalMillis after
        // the third click.
        getOrCreatePendingUpdate(exerciseIndex, index).count++;
        // Built from workerScheduler and mainScheduler, and ends in onReminderTick, which flushes
        // the counts.
        reminderSubscription = a_2
                .a(intervalMillis, TimeUnit.MILLISECONDS, workerScheduler)
                .a(mainScheduler)
                .b(workerScheduler)
                .b(tick -> onReminderTick((Long) tick));
    }

    /**
     * Linear search over the few pending entries. A new entry starts at count 0 because the caller
     * increments it right away.
     */
    private PendingUpdate getOrCreatePendingUpdate(int exerciseIndex, int index) {
        PendingUpdate cur;
        for (Object obj : pendingUpdates) {
            cur = (PendingUpdate) obj;
            if (cur.exerciseIndex == exerciseIndex && cur.setIndex == index)
                return cur;
        }
        cur = new PendingUpdate();
        cur.exerciseIndex = exerciseIndex;
        cur.setIndex = index;
        cur.count = 0;
        pendingUpdates.add(cur);
        return cur;
    }

    private void cancelReminder() {
        if (reminderSubscription != null) {
            reminderSubscription.f_();
            // Clearing the field makes later calls do nothing until startReminder schedules again.
            reminderSubscription = null;
        }
    }

    private void flushPendingUpdates() {
        // Entries are detached from pendingUpdates before sending, so a later flush does not send
        // them again. Each entry sends one sendSetClicked call carrying its accumulated count.
        List<PendingUpdate> copies = pendingUpdates;
        pendingUpdates = new ArrayList<>();
        for (PendingUpdate update : copies) {
            connection.sendSetClicked(update.exerciseIndex, update.setIndex, update.count);
        }
        copies.clear();
    }

    /**
     * Starts the break timer.
     *
     * @param workoutId If not null, the timer resumes from this start time; otherwise a
     *                  full break is started.
     */
    private void startBreakTimer(Long workoutId, Exercise exercise, ExerciseSet set,
                                 boolean timerCompleted) {
        // Only one break timer exists at a time.
        stopBreakTimer();

        RestTimer timer;
        // Resuming passes 0 and the time elapsed since workoutId. For example, a workoutId 10 000
        // ms before now passes 0 and 10000, while a fresh break passes DEFAULT_MILLIS and 0.
        if (workoutId != null) {
            timer = new RestTimer(exercise.getType(), timerCompleted, this, 0L,
                    System.currentTimeMillis() - workoutId, workerScheduler, mainScheduler);
        } else {
            timer = new RestTimer(exercise.getType(), timerCompleted, this,
                    TimeConstants.DEFAULT_MILLIS, 0L, workerScheduler, mainScheduler);
        }
        breakTimer = new EventTimer(timer);
        addSubscription(
                breakTimer.startTimer()
                        .c()
                .a(() -> stopBreakTimer())
                        .d()
        );
        // The event carries the RestTimer, not the EventTimer wrapper stored in breakTimer.
        EventBus.a().d(new TimedSetEvent(exercise, set, timer));
    }

    final void stopBreakTimer() {
        EventBus.a().b(TimedSetEvent.class);
        // Can be called when no timer runs; the null check skips stop(), and breakTimer ends up
        // null either way.
        if (breakTimer != null) {
            breakTimer.stop();
        }
        breakTimer = null;
    }
}

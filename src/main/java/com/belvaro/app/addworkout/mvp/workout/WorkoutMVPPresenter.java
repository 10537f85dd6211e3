/*
 * Runs the workout screen: it loads a workout through WorkoutLogic, turns UI events received from
 * EventBus into set updates, and drives rest and workout timers through TimerStateManager.
 * WorkoutLogic calls back into onSetStarted and onSetUpdated as the WorkoutListener, and those
 * callbacks choose the next set to highlight and start breaks. Shared state (currentExercise,
 * nextSetExercise, and timerActive with timerExercise and timerSet) links set taps to the running
 * rest timer. register() must be called before any event handler runs, and most handlers need a
 * workout loaded first. Only one presenter stays live, because building a new one destroys the
 * previous one.
 */
package com.belvaro.app.addworkout.mvp.workout;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.domain.TimerLogic;
import com.belvaro.app.addworkout.domain.WorkoutLogic;
import com.belvaro.app.addworkout.mvp.events.model.ExerciseNewValuesSet;
import com.belvaro.app.addworkout.mvp.events.model.ExerciseSetUpdatedEvent;
import com.belvaro.app.addworkout.mvp.events.model.WorkoutFinishedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.CurrentExerciseChangedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.CurrentExerciseSetClickedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseChangeValuesRequestEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseFinishEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseMarkedFinishEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseSetClickedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.FlickerFirstUnfilledSetRequest;
import com.belvaro.app.addworkout.mvp.events.ui.TimerCanceledEvent;
import com.belvaro.app.addworkout.mvp.events.ui.TimerStoppedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.WarmupSetClickedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.WorkoutFinishRequestEvent;
import com.belvaro.app.addworkout.warmup.FakeWarmupSetClickEvent;
import com.belvaro.app.addworkout.warmup.StartBreakAfterWarmupSetEvent;
import com.belvaro.app.addworkout.wear.WorkoutWearRemoteView;
import com.belvaro.app.googlefit.WorkoutEventHandler;
import com.belvaro.app.managers.CurrentWorkoutManager;
import com.belvaro.app.managers.FacebookEventsManager;
import com.belvaro.app.managers.TimerStateManager;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.Workout;
import com.belvaro.app.wear.WearConnection;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.mvp.BaseSubscriptionMVPPresenter;
import com.belvaro.common.utils.ExerciseUtils;
import com.belvaro.common.utils.Log;
import com.belvaro.common.utils.ObservableUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;

/**
 * Presenter for the workout screen.
 */
public class WorkoutMVPPresenter extends BaseSubscriptionMVPPresenter<WorkoutMVPView> implements WorkoutLogic.WorkoutListener {

    /**
     * Most recently constructed presenter, read and written only under the class lock so a new
     * presenter can destroy the old one.
     */
    private static WorkoutMVPPresenter currentPresenter = null;
    private WorkoutLogic workoutLogic;
    private Workout workout;

    /**
     * Null unless passed in, or unless a wear connection exists when notifyWorkoutLoaded runs,
     * which then creates one.
     */
    private WorkoutWearRemoteView wearView;
    // the exercise that is current now
    private Exercise currentExercise;
    // exercise and set the running rest timer applies to
    private Exercise timerExercise;
    /**
     * timerExercise and timerSet are set together in onSetStarted and cleared in finishRest, so
     * they are non-null only while timerActive is true.
     */
    private Exercise.Set timerSet;
    // the exercise that we would like to highlight for our user that it's the next set to do
    private Exercise nextSetExercise = null;
    /**
     * Updated by onSetStarted, onSetUpdated and setWorkout; read by the current-set click and
     * flicker handlers.
     */
    private TimerStateManager timerStateManager;

    private boolean workoutFinished = false;
    // state variable which is set to true
    // after one set has been finished, and before timer has stopped counting
    private boolean timerActive = false;

    /**
     * True only between a CurrentExerciseSetClickedEvent and the save that follows it; passed to
     * workoutLogic.updateSet to tell that kind of tap apart from a tap on a specific set.
     */
    private boolean currentSetClicked = false;

    public WorkoutMVPPresenter() {
        // Uses the shared TimerLogic instance and no wear view.
        this(new WorkoutLogic(), TimerLogic.instance, null);
    }

    public WorkoutMVPPresenter(WorkoutLogic workoutLogic, TimerLogic timerLogic, WorkoutWearRemoteView wearView) {
        this(workoutLogic, timerLogic, wearView, TimerStateManager.instance);
    }

    public WorkoutMVPPresenter(WorkoutLogic workoutLogic, TimerLogic timerLogic, WorkoutWearRemoteView wearView, TimerStateManager timerStateManager) {
        // only one presenter is active at a time; the previous one is destroyed
        synchronized (WorkoutMVPPresenter.class) {
            if (currentPresenter != null) {
                // The old presenter is destroyed inside the lock, before any of this presenter's
                // fields are assigned.
                currentPresenter.destroy();
            }
            currentPresenter = this;
        }
        this.workoutLogic = workoutLogic;
        this.wearView = wearView;
        this.timerStateManager = timerStateManager;
        // If the manager already holds a workout, for example a rest timer left running in the
        // background, its timer logic is kept so the ongoing state is not replaced.
        if (!timerStateManager.hasWorkout()) {
            timerStateManager.setTimerLogic(timerLogic);
        } else {
            Log.info("WorkoutMVPPresenter", "timerStateManager has ongoing workout!");
        }
        this.workoutLogic.setListener(this);
    }

    public Workout getWorkout() {
        return workout;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (WorkoutMVPPresenter.class) {
            if (currentPresenter == this) {
                currentPresenter = null;
            }
        }
        // Timer state is touched only when the timer belongs to this workout: a started timer is
        // saved and moved to the background so it outlives the screen, and a not-started one is
        // stopped and detached from the workout.
        if (workout != null && timerStateManager.isTimerFor(workout)) {
            if (timerStateManager.getParams() != null && !timerStateManager.getParams().isNotStarted()) {
                timerStateManager.saveParams();
                timerStateManager.moveToBackground();
                Log.info("WorkoutMVPPresenter", "exiting ongoing workout, saving timer state");
            } else {
                timerStateManager.stopTimer();
                timerStateManager.setWorkout(null);
                Log.info("WorkoutMVPPresenter", "exiting unstarted workout, timer canceled");
            }
        }
        Log.info("WorkoutMVPPresenter", "onDestroy");
        if (wearView != null) {
            wearView.destroy();
        }
        wearView = null;
        // With workout null, a later load call fetches from WorkoutLogic again instead of only
        // re-notifying.
        workout = null;
        EventBus.getDefault().unregister(this);
        unsubscribe();
    }

    @Override
    public void attachView(WorkoutMVPView mvpView) {
        super.attachView(mvpView);
        // Replays a finish that happened while no view was attached.
        if (workoutFinished) {
            Log.info("WorkoutMVPPresenter", "Workout finished when attaching");
            getView().showWorkoutFinished();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Each detach saves the workout and the timer parameters.
        pauseWorkout();
    }

    @Subscribe
    public void onTimerCanceled(TimerCanceledEvent event) {
        timerStateManager.cancelTimer();
    }

    @Subscribe
    public void onExerciseSetClickedEvent(ExerciseSetClickedEvent setClickedEvent) {
        onExerciseSetSelected(setClickedEvent.exercise, setClickedEvent.set);
    }

    @Subscribe
    public void onWarmupSetClickedEvent(WarmupSetClickedEvent event) {
        // The subscription is not tracked, so unsubscribe() in destroy does not cancel it.
        workoutLogic.markSetComplete(event.exercise, event.set).subscribe();
    }

    @Subscribe
    public void onWorkoutFinishRequested(WorkoutFinishRequestEvent event) {
        addSubscription(workoutLogic.finishWorkout().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onWorkoutFinished(o);
            }
        }));
    }

    @Subscribe
    public void onExerciseChangeValuesRequest(ExerciseChangeValuesRequestEvent event) {
        Weight exerciseWeight = null;
        // With a new weight value, the first set's weight is cloned as a template and only its
        // value replaced, so the exercise needs at least one set. A null weight passes a null
        // target through.
        if (event.weight != null) {
            exerciseWeight = event.exercise.getSet(0).getWeight().clone();
            exerciseWeight.setValue(event.weight);
        }
        addSubscription(workoutLogic.updateSetTargets(event.exercise, event.reps, exerciseWeight)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        EventBus.getDefault().post(new ExerciseNewValuesSet(event.exercise));
                    }
                }));
    }

    public void updateSet(final Exercise exercise, final Exercise.Set set, long amount) {
        // Any running timer is cancelled before the amount is recorded, and listeners get
        // ExerciseSetUpdatedEvent only after the save emits.
        timerStateManager.cancelTimer();
        addSubscription(workoutLogic.recordSetAmount(exercise, set, amount).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                EventBus.getDefault().post(new ExerciseSetUpdatedEvent(exercise, set));
            }
        }));
    }

    @Subscribe
    public void onCurrentExerciseSetClickedEvent(CurrentExerciseSetClickedEvent event) {
        // Precondition: onSetStarted, onSetUpdated or setWorkout must have set nextSetExercise
        // first.
        if (nextSetExercise == null) {
            throw new AssertionError("CurrentExerciseSetClickedEvent with nextSetExercise not set");
        }
        int setIdx = ExerciseUtils.findFirstUnstartedSetIndex(nextSetExercise);
        // Warmup sets are routed through FakeWarmupSetClickEvent and never reach
        // onExerciseSetSelected from here.
        if (nextSetExercise instanceof Warmup) {
            EventBus.getDefault().post(new FakeWarmupSetClickEvent((Warmup) nextSetExercise, setIdx));
        } else {
            // Set before selection so updateSet receives true.
            currentSetClicked = true;
            onExerciseSetSelected(nextSetExercise, nextSetExercise.getSet(setIdx));
        }
    }

    public void onExerciseSetSelected(final Exercise exercise, final Exercise.Set set) {
        currentExercise = exercise;
        // During a rest, tapping any set only ends the rest of the timer's set, using the elapsed
        // timer millis. The tapped set is not saved and no CurrentExerciseChangedEvent is posted,
        // although currentExercise still changes.
        if (timerActive) {
            finishRest(timerExercise, timerSet, timerStateManager.getTimerMillis());
            currentSetClicked = false;
        } else {
            // Outside a rest, the timer is cancelled, the set is saved asynchronously, and the
            // exercise change is announced right away, before the save completes.
            timerStateManager.cancelTimer();
            addSubscription(workoutLogic.updateSet(exercise, set, currentSetClicked)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            onSetSaved(exercise, set, o);
                        }
                    }));
            EventBus.getDefault().post(new CurrentExerciseChangedEvent(exercise, set));
        }
    }

    /**
     * Clears currentSetClicked only after the save emitted, so the flag covers the whole save.
     */
    void onSetSaved(Exercise exercise, Exercise.Set set, Object o) {
        EventBus.getDefault().post(new ExerciseSetUpdatedEvent(exercise, set));
        // before finishing this method we're sure that set was properly updated
        currentSetClicked = false;
    }

    public void refreshWear() {
        if (wearView != null) {
            // Sends the last started set, or the first set if none has started. currentExercise
            // must be non-null.
            Integer setIdx = ExerciseUtils.findLastStartedSetIndex(currentExercise);
            if (setIdx == null) {
                setIdx = 0;
            }
            wearView.scheduleSetSend(currentExercise, currentExercise.getSet(setIdx));
        }
    }

    public void onResume() {

    }

    public void loadWorkoutForDate(long dateInMillis) {
        // An already loaded workout is only shown again; no reload happens.
        if (workout != null) {
            notifyWorkoutLoaded();
        } else {
            addSubscription(workoutLogic.loadWorkoutForDate(dateInMillis)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            setWorkout((Workout) o);
                        }
                    }));
        }
    }

    public void loadWorkoutById(int id) {
        if (workout != null) {
            notifyWorkoutLoaded();
        } else {
            addSubscription(workoutLogic.loadWorkoutById(id)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            setWorkout((Workout) o);
                        }
                    }));
        }
    }

    @Subscribe
    public void onExerciseMarkedFinished(ExerciseMarkedFinishEvent event) {
        currentExercise = event.exercise;
        boolean fullMarked = true;
        // fullMarked stays true only if every set is complete, so 3 sets with 2 complete post
        // false. An exercise with zero sets posts true.
        for (int i = 0; i < event.exercise.getSetsCount(); i++) {
            fullMarked &= event.exercise.getSet(i).isComplete();
        }
        EventBus.getDefault().post(new ExerciseFinishEvent(event.exercise, fullMarked));

        // Needs a loaded workout. When there is no next exercise, currentExercise becomes null and
        // no change event is posted.
        currentExercise = workout.getNextExercise(currentExercise);
        if (currentExercise != null) {
            EventBus.getDefault().post(new CurrentExerciseChangedEvent(currentExercise, null));
        }
    }

    @Override
    public void onSetUpdated(final Exercise exercise, final Exercise.Set set, boolean updateTimer) {
        // Ignored until a workout is loaded and when the timer is disabled. Once no exercise is
        // unfinished, the whole-workout timer starts; otherwise a break starts towards the
        // resolved next exercise.
        if (workout != null) {
            CurrentWorkoutManager.setCurrentWorkout(workout);
            if (timerStateManager.isTimerEnabled()) {
                if (workout.firstUnfinishedExercise() == null) {
                    timerStateManager.startCurrentWorkoutTimer();
                } else {
                    setNextSetExercise(resolveNextExercise(exercise));
                    timerStateManager.startBreakBetween(exercise, set, nextSetExercise, updateTimer);
                }
            }
        }
    }

    /**
     * Focus stays on the given exercise while it has unstarted sets. A fully started warmup hands
     * focus to its exercise if that exercise still has unstarted sets, and otherwise focus moves
     * to the first unfinished exercise or warmup.
     */
    private Exercise resolveNextExercise(Exercise exercise) {
        Exercise currentFocusExercise = exercise;
        if (ExerciseUtils.allSetsStarted(exercise)) {
            if (exercise instanceof Warmup &&
                    workout.getExerciseForWarmup((Warmup) exercise) != null &&
                    !ExerciseUtils.allSetsStarted(workout.getExerciseForWarmup((Warmup) exercise))) {
                currentFocusExercise = workout.getExerciseForWarmup((Warmup) exercise);
            } else {
                currentFocusExercise = workout.firstUnfinishedExerciseOrWarmup();
            }
        }
        return currentFocusExercise;
    }

    @Subscribe
    public void onStartBreakAfterWarmupSetEvent(StartBreakAfterWarmupSetEvent event) {
        // Maps the warmup set to its exercise set and starts the break with updateTimer false.
        onSetUpdated(event.warmup, event.warmup.getSetByWarmupSet(event.warmupSet), false);
    }

    @Override
    public void onSetStarted(final Exercise exercise, final Exercise.Set set) {
        // Rest state is recorded before the timer starts, so a set tap during the rest reaches
        // finishRest.
        timerActive = true;
        timerExercise = exercise;
        timerSet = set;
        setNextSetExercise(exercise);
        Observable<Long> timer = timerStateManager.startTimerForExercise(exercise, set);
        // A null timer means no rest countdown started. timerActive then stays true until a set
        // tap calls finishRest.
        if (timer != null) {
            addSubscription(timer.g().subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    onRestFinished(exercise, set, (Long) o);
                }
            }));
        }
    }

    void onRestFinished(Exercise exercise, Exercise.Set set, Long restMillis) {
        finishRest(exercise, set, restMillis);
    }

    private void finishRest(Exercise exercise, Exercise.Set set, long millisElapsed) {
        // Makes finishRest run once per rest: both the timer emission and a set tap can call it,
        // and the later call does nothing.
        if (timerActive) {
            timerActive = false;
            timerExercise = null;
            timerSet = null;
            timerStateManager.cancelTimer();
            // floor the value to full seconds
            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisElapsed);
            // The elapsed time is floored to whole seconds, so 65,900 ms records 65.
            workoutLogic.completeTimedSet(exercise, set, seconds);
            EventBus.getDefault().post(new TimerStoppedEvent());
        }
    }

    private void notifyWorkoutLoaded() {
        android.util.Log.d("WorkoutMVPPresenter", "notifyWorkoutLoaded");
        // Falls back to the last exercise when all are done, which requires a non-empty exercise
        // list.
        currentExercise = workout.firstUnfinishedExercise();
        // when all exercises are done, fall back to the last one
        if (currentExercise == null) {
            currentExercise = workout.getExerciseList().get(workout.getExerciseList().size() - 1);
        }
        if (getView() != null) {
            getView().showWorkout(workout);
        }
        // While a wear connection exists, each load replaces the wear view after destroying the
        // old one.
        if (WearConnection.isConnected()) {
            if (wearView != null) {
                wearView.destroy();
            }
            wearView = new WorkoutWearRemoteView(BelvaroApplication.getContext(), this, workout);
        }
        if (wearView != null) {
            wearView.sendExercise(currentExercise);
        }
    }

    public void deleteWorkout() {
        // WorkoutDeleted is reported only for unfinished workouts. The timer is stopped and
        // detached before deletion, and the deletion subscription is not tracked.
        if (!workout.isFinished()) {
            WorkoutEventHandler.handleEvent(new WorkoutEventHandler.WorkoutEvent.Builder(WorkoutEventHandler.WorkoutEventType.WorkoutDeleted).build());
        }
        timerStateManager.stopTimer();
        timerStateManager.setWorkout(null);
        workoutLogic.deleteWorkout()
                .compose(ObservableUtils.<Void>applyDefaultSchedulers())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onWorkoutDeleted(aVoid);
                    }
                });
    }

    void onWorkoutDeleted(Object o) {
        // Clears the globally tracked workout before telling the view.
        CurrentWorkoutManager.setCurrentWorkout(null);
        if (getView() != null) {
            getView().showWorkoutDeleted();
        }
    }

    public void setWorkoutDate(Date date) {
        // The loaded workout takes the date when one exists; the view is updated either way.
        if (workout != null) {
            workout.setDate(date);
        }
        if (getView() != null) {
            getView().showDate(date);
        }
    }

    public void loadLatestWorkout() {
        // After switchRoutineType emits, the view only gets showWorkoutUpdated; the presenter's
        // workout is not reloaded here.
        workoutLogic.switchRoutineType().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onWorkoutUpdated(o);
            }
        });
    }

    void onWorkoutUpdated(Object o) {
        if (getView() != null) {
            getView().showWorkoutUpdated();
        }
    }

    private void setWorkout(Workout newWorkout) {
        // Order matters: the workout is published, the highlighted exercise is reset and chosen,
        // the timer manager learns both, and only then are the view and wear device notified.
        workout = newWorkout;
        CurrentWorkoutManager.setCurrentWorkout(workout);
        nextSetExercise = null;
        setNextSetExercise(workout.firstUnfinishedExerciseOrWarmup());
        timerStateManager.onWorkoutLoaded(workout, nextSetExercise);
        notifyWorkoutLoaded();
    }

    private void pauseWorkout() {
        // Saves the workout, then the timer parameters on the shared TimerStateManager.
        workoutLogic.saveWorkout().l().b();
        TimerStateManager.instance.saveParams();
    }

    private void setNextSetExercise(Exercise exercise) {
        nextSetExercise = exercise;
    }

    @Subscribe
    public void onFlickerFirstUnfilledSetEvent(FlickerFirstUnfilledSetRequest event) {
        // Handles only requests without an exercise and re-posts one naming nextSetExercise. The
        // re-posted event carries an exercise, so this handler ignores it and there is no loop.
        // Warmups and a null nextSetExercise are skipped.
        if (event.exercise == null) {
            if (nextSetExercise == null || nextSetExercise instanceof Warmup) {
                Log.d("WorkoutMVPPresenter", "no proper nextSetExercise to flicker");
            } else {
                EventBus.getDefault().post(new FlickerFirstUnfilledSetRequest(nextSetExercise));
            }
        }
    }

    final void onWorkoutFinished(Object o) {
        Log.info("WorkoutMVPPresenter", "workout finished");
        // Kept true so attachView can show the finished state to a view attached later.
        workoutFinished = true;
        CurrentWorkoutManager.setCurrentWorkout(null);
        timerStateManager.stopTimer();
        timerStateManager.setWorkout(null);
        WorkoutEventHandler.handleEvent(new WorkoutEventHandler.WorkoutEvent.Builder(WorkoutEventHandler.WorkoutEventType.WorkoutFinished).build());
        EventBus.getDefault().post(new WorkoutFinishedEvent());
        FacebookEventsManager.instance.logWorkoutFinished();
        if (getView() != null) {
            getView().showWorkoutFinished();
        }
    }
}

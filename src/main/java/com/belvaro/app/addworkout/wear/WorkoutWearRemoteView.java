/*
 * Keeps a connected watch in step with the workout in progress and turns watch input back into app
 * actions. App-side changes arrive as EventBus events; each is turned into a delayed send of the
 * whole exercise list, plus the index of the current exercise and set. Watch events arrive through
 * an Rx stream from WearConnection and become EventBus posts or presenter calls. Both directions
 * name exercises by their position in the workout's exercise list. currentExercise is set only
 * when a send actually happens, and it is read later for watch "exercise done" and workout
 * updates. Create it once per workout and call destroy when leaving, to unregister from the bus
 * and release the connection.
 */
package com.belvaro.app.addworkout.wear;

import android.content.Context;
import android.util.Log;

import com.belvaro.app.addworkout.mvp.events.model.ExerciseNewValuesSet;
import com.belvaro.app.addworkout.mvp.events.model.ExerciseSetUpdatedEvent;
import com.belvaro.app.addworkout.mvp.events.model.WorkoutFinishedEvent;
import com.belvaro.app.addworkout.mvp.events.model.WorkoutUpdatedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.CurrentExerciseChangedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseFinishEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseMarkedFinishEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseSetClickedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.TimerVibrateEvent;
import com.belvaro.app.addworkout.mvp.events.ui.WorkoutFinishRequestEvent;
import com.belvaro.app.addworkout.mvp.workout.WorkoutMVPPresenter;
import com.belvaro.app.managers.TimerStateManager;
import com.belvaro.app.model.Workout;
import com.belvaro.app.notification.NotificationParams;
import com.belvaro.app.wear.WearConnection;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.utils.ExerciseUtils;
import com.belvaro.common.utils.ObservableUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkoutWearRemoteView {

    private WearConnection wearConnection;
    /**
     * Holds the one pending delayed send; each new schedule replaces it.
     */
    private Subscription setUpdateSubscription;
    private Subscription subscriptions;
    /**
     * Last exercise actually sent to the watch. It stays null until the first delayed send
     * completes.
     */
    private Exercise currentExercise;
    private Workout workout;
    private WorkoutMVPPresenter presenter;

    public WorkoutWearRemoteView(Context context, WorkoutMVPPresenter presenter, Workout workout) {
        subscriptions = new CompositeSubscription();
        this.workout = workout;
        this.presenter = presenter;
        wearConnection = new WearConnection(context);
        // After this line, subscriptions holds the watch event stream subscription, and cleanup
        // unsubscribes it.
        subscriptions = wearConnection.observeEvents()
                .a(ObservableUtils.applyDefaultSchedulers())
                .subscribe(event -> handleWearEvent(event), error -> handleError(error));

        // Registration comes last so bus handlers never run before wearConnection exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering first stops bus events from reaching handlers while cleanup runs. cleanup
     * still needs wearConnection and presenter, so they are set to null only afterwards.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        cleanup();
        wearConnection = null;
        presenter = null;
    }

    @Subscribe
    public void onExerciseSetUpdated(ExerciseSetUpdatedEvent event) {
        scheduleSetSend(event.exercise, event.set);
    }

    @Subscribe
    public void onExerciseFinished(ExerciseFinishEvent event) {
        wearConnection.sendExerciseFinished();
    }

    @Subscribe
    public void onCurrentExerciseChange(CurrentExerciseChangedEvent event) {
        // A null set means no particular set was chosen, so sendExercise picks one.
        if (event.set == null) {
            sendExercise(event.exercise);
        } else {
            scheduleSetSend(event.exercise, event.set);
        }
    }

    @Subscribe
    public void onWorkoutFinished(WorkoutFinishedEvent event) {
        finishWatchWorkout();
    }

    @Subscribe
    public void onWorkoutUpdated(WorkoutUpdatedEvent event) {
        // Nothing is sent until a first exercise has been sent, because the watch has no current
        // position before then.
        if (currentExercise != null) {
            sendExercise(currentExercise);
        }
    }

    @Subscribe
    public void onExerciseNewValuesSet(ExerciseNewValuesSet event) {
        sendExercise(event.exercise);
    }

    @Subscribe
    public void onVibrate(TimerVibrateEvent event) {
        wearConnection.vibrate();
    }

    public void finishWatchWorkout() {
        wearConnection.finishWorkout();
    }

    /**
     * Calls that come within 100 ms collapse into one send. For example, calls at 0 ms and 50 ms
     * cancel the first, and only the second is sent, at about 150 ms.
     */
    public void scheduleSetSend(Exercise exercise, Exercise.Set set) {
        if (setUpdateSubscription != null) {
            setUpdateSubscription.unsubscribe();
        }

        //  Cancel any pending send; only the latest set is sent after a short wait
        setUpdateSubscription = Observable.just((Object) null)
                .a(100L, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .b(Schedulers.c())
                .subscribe(v -> sendSetToWatch(exercise, set, v));
    }

    void sendSetToWatch(Exercise exercise, Exercise.Set set, Object nothing) {
        currentExercise = exercise;
        NotificationParams params = TimerStateManager.instance.getParams();
        // The timer timestamp goes to the watch only during a workout and not between exercises;
        // otherwise null is sent.
        final Long targetTimerTime = (params == null || !params.isInWorkout() || params.isBetweenExercises())
                ? null
                : params.getTimestamp();
        // The full exercise array is sent every time, so the watch always gets the whole workout
        // and not just a change.
        wearConnection.sendWorkout(getExerciseArray(), indexOfExercise(exercise), set.getIndex(), targetTimerTime);
    }

    public void sendExercise(Exercise exercise) {
        //  Send first unstarted set if exercise is in progress
        //  or last set if exercise is finished
        Exercise.Set firstUnstartedSet = ExerciseUtils.findFirstUnstartedSet(exercise);
        // If every set is started, the last set is chosen. For 4 sets with none left unstarted,
        // getSet(3) is sent.
        scheduleSetSend(
                exercise,
                firstUnstartedSet == null
                        ? exercise.getSet(exercise.getSetsCount() - 1)
                        : firstUnstartedSet);
    }

    //region Private

    private void cleanup() {
        // Each resource is null-checked because cleanup is reached from both destroy and
        // handleError.
        if (setUpdateSubscription != null) {
            setUpdateSubscription.unsubscribe();
        }

        if (presenter != null) {
            presenter.onResume();
        }

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        if (wearConnection != null) {
            wearConnection.stopListening();
            wearConnection.release();
        }

        subscriptions = null;
    }

    private void handleError(Throwable error) {
        Log.e("WorkoutWearRemoteView", "Failed to listen to WearEvents", error);
        cleanup();
    }

    private void handleWearEvent(WearConnection.WearEvent event) {
        switch (event.getType()) {
            case REQUEST_WORKOUT:
                Log.i("WorkoutWearRemoteView", "Watch connected");
                presenter.refreshWear();
                break;
            case DISCONNECTED:
                Log.i("WorkoutWearRemoteView", "Watch disconnected: " + event.getReason());
                presenter.onResume();
                break;
            case EXERCISE_DONE:
                // currentExercise is the last exercise sent to the watch, or null if nothing has
                // been sent yet.
                EventBus.getDefault().post(new ExerciseMarkedFinishEvent(currentExercise));
                break;
            case SET_CLICKED:
                final Exercise clickedExercise = getExercise(event.getExerciseIndex());
                final Exercise.Set clickedExerciseSet = clickedExercise.getSet(event.getSetIndex());
                // One event is posted per click. A click count of 3 posts three identical
                // ExerciseSetClickedEvents, so the tap is applied three times.
                for (int i = 0; i < event.getClickCount(); i++) {
                    EventBus.getDefault().post(new ExerciseSetClickedEvent(clickedExercise, clickedExerciseSet));
                }
                break;
            case FINISH_WORKOUT:
                EventBus.getDefault().post(new WorkoutFinishRequestEvent());
                break;
            case SET_UPDATED:
                // The watch's indices refer to workout.getExerciseList(), in the same order
                // getExerciseArray sent them.
                Exercise exercise = getExercise(event.getExerciseIndex());
                Exercise.Set set = exercise.getSet(event.getSetIndex());
                presenter.onSetUpdated(exercise, set, event.getValue());
                break;
            default:
                Log.e("WorkoutWearRemoteView", "Got unsupported wear event: " + event.getType().toString());
        }
    }

    private Exercise[] getExerciseArray() {
        final List<Exercise> list = workout.getExerciseList();
        // The array keeps list order, so the indices the watch sends back match getExercise.
        return list.toArray(new Exercise[list.size()]);
    }

    private int indexOfExercise(Exercise exercise) {
        final List<Exercise> exerciseList = workout.getExerciseList();
        for (int i = 0; i < exerciseList.size(); ++i) {
            final Exercise listExercise = exerciseList.get(i);
            // Matching uses reference identity, not equals, so only the very instance held in the
            // workout list is found.
            if (listExercise == exercise) {
                return i;
            }
        }

        Log.w("WorkoutWearRemoteView", "No exercise like this found in workout, defaulting to 0");
        // Falls back to index 0 so the send still goes ahead, pointing the watch at the first
        // exercise.
        return 0;
    }

    private Exercise getExercise(int index) {
        // An index outside the list makes List.get throw IndexOutOfBoundsException.
        return workout.getExerciseList().get(index);
    }

    //endregion
}

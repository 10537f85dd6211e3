/*
 * Drives the workout screen over the global EventBus: attaching registers the presenter,
 * initializes views and posts a WorkoutUpdatedEvent, and detaching unregisters it. Finishing shows
 * a confirmation dialog for a stale current workout, and otherwise shows loading and posts a
 * finish request; a WorkoutFinishedEvent clears loading.
 */
package com.belvaro.app.addworkout.mvp.addworkout;

import com.belvaro.app.addworkout.mvp.events.model.ExerciseNewValuesSet;
import com.belvaro.app.addworkout.mvp.events.model.ExerciseSetUpdatedEvent;
import com.belvaro.app.addworkout.mvp.events.model.WorkoutFinishedEvent;
import com.belvaro.app.addworkout.mvp.events.model.WorkoutUpdatedEvent;
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseMarkedFinishEvent;
import com.belvaro.app.addworkout.mvp.events.ui.WorkoutFinishRequestEvent;
import com.belvaro.app.managers.CurrentWorkoutManager;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.mvp.BaseMVPPresenter;
import com.belvaro.common.utils.ExerciseUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter which handles the view logic of workout
 */
public class AddWorkoutMVPPresenter extends BaseMVPPresenter<AddWorkoutMVPView> {
    /**
     * Gate read by onSetUpdated: only while it is true can a set update on an exercise with all
     * sets complete post ExerciseMarkedFinishEvent, and every set update resets it to false.
     */
    private boolean awaitingSetUpdate = false;

    public void onResume() {
    }

    public void onPause() {

    }

    public void finishWorkout() {
        Workout workout = getCurrentWorkout();
        // A missing current workout, or one with no date, skips the dialog and finishes at once.
        if (workout != null && isWorkoutStale(workout)) {
            if (getView() != null) {
                getView().showFinishDialog();
            }
        } else {
            requestFinish();
        }
    }

    /**
     * Loading stays on until onWorkoutFinished runs; the null check lets this be called with no
     * view attached.
     */
    public void requestFinish() {
        if (getView() != null) {
            getView().setLoading(true);
        }
        EventBus.getDefault().post(new WorkoutFinishRequestEvent());
    }

    @Override
    public void attachView(AddWorkoutMVPView view) {
        super.attachView(view);
        // Registering and initViews come before the post, so events sent in reply can reach this
        // presenter with the views ready.
        EventBus.getDefault().register(this);
        getView().initViews();
        EventBus.getDefault().post(new WorkoutUpdatedEvent());
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUpdated(ExerciseSetUpdatedEvent event) {
        if (awaitingSetUpdate && ExerciseUtils.allSetsComplete(event.exercise)) {
            EventBus.getDefault().post(new ExerciseMarkedFinishEvent(event.exercise));
        }
        awaitingSetUpdate = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkoutFinished(WorkoutFinishedEvent event) {
        getView().setLoading(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExerciseNewValuesSet(ExerciseNewValuesSet set) {
        getView().showExercise(set.exercise);
    }

    //region Private methods

    private Workout getCurrentWorkout() {
        return CurrentWorkoutManager.getCurrentWorkout();
    }

    private boolean isWorkoutStale(Workout workout) {
        Date date = workout.getDate();
        // Stale means UtilityMethods.daysBetween from the workout date to now is at least 2; a
        // null date is never stale.
        return date != null && UtilityMethods.daysBetween(date.getTime(), System.currentTimeMillis()) >= 2;
    }

    //endregion


}

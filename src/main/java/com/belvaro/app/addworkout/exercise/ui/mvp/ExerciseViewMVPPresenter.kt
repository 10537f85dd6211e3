/*
 * Drives one exercise's set views. It listens on the default EventBus for set updates, timer
 * starts and flicker requests about its own exercise, and posts set clicks, value change requests
 * and finish events. attachView refreshes before registering, and detachView cancels any pending
 * complete message before unregistering. When every set is started it pairs a delay with the
 * program's exercise summary, shows the summary as the complete message and posts
 * ExerciseMarkedFinishEvent.
 */
package com.belvaro.app.addworkout.exercise.ui.mvp

import com.crashlytics.android.Crashlytics
import com.belvaro.app.addworkout.mvp.events.model.ExerciseSetUpdatedEvent
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseChangeValuesRequestEvent
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseMarkedFinishEvent
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseSetClickedEvent
import com.belvaro.app.addworkout.mvp.events.ui.ExerciseTimerStartedEvent
import com.belvaro.app.addworkout.mvp.events.ui.FlickerFirstUnfilledSetRequest
import com.belvaro.app.model.Workout
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise
import com.belvaro.common.mvp.BaseSubscriptionMVPPresenter
import com.belvaro.common.utils.ExerciseUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Scheduler
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class ExerciseViewMVPPresenter(
        private val workout: Workout,
        private val exercise: Exercise,
        private val workoutProgram: WorkoutProgram,
        private val subscribeScheduler: Scheduler = Schedulers.computation(),
        private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseSubscriptionMVPPresenter<ExerciseViewMVPView>() {

    /**
     * Holds the pending complete-message chain; each new check unsubscribes the previous one, so
     * at most one is pending.
     */
    private var subscription: Subscription? = null

    protected fun getExercise() : Exercise {
        return exercise
    }

    override fun attachView(view: ExerciseViewMVPView) {
        super.attachView(view)
        refresh()
        EventBus.getDefault().register(this)
    }

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
        EventBus.getDefault().unregister(this)
    }

    override fun destroy() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExerciseSetUpdated(e : ExerciseSetUpdatedEvent) {
        // Events match by identity, so a different Exercise instance is ignored even if it is
        // equal.
        if (e.exercise === exercise) {
            view?.updateSet(e.set.index, e.set.isStarted, e.set.currentAmount)
            showCompleteMessageIfDone()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExerciseTimerStarted(e : ExerciseTimerStartedEvent) {
        if (e.exercise === exercise) {
            // Any running timer is stopped first, so only the event's set is timed.
            view?.stopTimer()
            view?.startTimer(e.set.index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlickerFirstUnfilledSet(e: FlickerFirstUnfilledSetRequest) {
        if (e.exercise === exercise) {
            var setIndex = ExerciseUtils.findFirstUnstartedSetIndex(e.exercise)
            if (setIndex != null) {
                view?.highlightSet(setIndex)
            }
        }
    }

    fun onSetClicked(setIndex: Int) {
        view?.stopTimer()
        // The view may hold more set views than the exercise has sets, so a click on an extra
        // index only stops the timer.
        if (setIndex < exercise.setsCount) {
            EventBus.getDefault().post(ExerciseSetClickedEvent(exercise, exercise.getSet(setIndex)))
        }
    }

    fun requestValueChange(weight: Double?, reps: Long?) {
        EventBus.getDefault().post(ExerciseChangeValuesRequestEvent(exercise, weight, reps))
    }

    open fun refresh() {
        view?.resetSets()
        showCompleteMessageIfDone(true)
        hideUnusedSetViews()
    }

    private fun showCompleteMessageIfDone(instant: Boolean = false) {
        subscription?.unsubscribe()
        if (ExerciseUtils.allSetsStarted(exercise)) {
            subscription = Single
                    .just(null)
                    .delay(if (instant) 0 else ExerciseUtils.AFTER_PRESS_DELAY_MS, TimeUnit.MILLISECONDS, subscribeScheduler)
                    .zipWith(workoutProgram.getExerciseSummary(workout, exercise)) { left, right -> right }
                    .observeOn(observeScheduler)
                    .subscribe(object : Action1<String> {
                        override fun call(message: String) {
                            getView()?.showCompleteMessage(message, instant)
                            EventBus.getDefault().post(ExerciseMarkedFinishEvent(exercise))
                        }
                    }, object : Action1<Throwable> {
                        override fun call(throwable: Throwable) {
                            // Errors are only logged, so no message is shown and no finish event
                            // is posted.
                            Crashlytics.logException(throwable)
                        }
                    })
        } else {
            getView()?.stopTimer()
        }
    }

    private fun hideUnusedSetViews() {
        // With 5 set views and 3 sets, lastIndex is 4 and views 3 and 4 are hidden; with no view,
        // lastIndex is -1 and the range is empty.
        val lastIndex = (view?.getSetViewsCount() ?: 0) - 1
        for (i in exercise.setsCount..lastIndex) {
            view?.hideSetView(i)
        }
    }

    companion object
}

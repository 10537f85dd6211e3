/*
 * Shows one set of one exercise: its title, a set counter or rest time, a central count button,
 * two rest-adjusting buttons and a timer. Clicks go to a SetTimerPresenter, created on the first
 * onResume and reattached on every resume, which drives the count, timer progress and mode through
 * the SetView methods here. Turning skip on hides the main button and then reveals the timer;
 * turning it off hides the timer and brings the button back.
 */
package com.belvaro.app.workout.set.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvaro.app.R;
import com.belvaro.app.workout.set.timer.SetTimerPresenter;
import com.belvaro.app.workout.set.presenter.SetView;
import com.belvaro.app.workout.whole.ui.fragments.WorkoutFragment;
import com.belvaro.workout.model.Exercise;
import com.belvaro.workout.model.ExerciseSet;
import com.belvaro.workout.util.ArrayUtils;
import com.belvaro.workout.util.ClockFormatter;
import com.belvaro.workout.util.ExerciseFormatter;

public class SetFragment extends WorkoutFragment implements SetView {

    @InjectView(R.id.exercise_title) TextView exerciseTitle;
    @InjectView(R.id.exercise_set_text) TextView setText;
    @InjectView(R.id.exercise_button_center) ExerciseButton mainButton;
    @InjectView(R.id.exercise_button_left) ImageButton leftButton;
    @InjectView(R.id.exercise_button_right) ImageButton rightButton;
    @InjectView(R.id.exercise_timer) com.belvaro.app.workout.set.ui.TimerView timer;

    private SetTimerPresenter presenter;
    private boolean timerActive = false;
    /**
     * Set by setPaused and read only in updateViews, so a change shows after the next refresh of
     * the views.
     */
    private boolean resting = false;

    public static SetFragment newInstance(int exerciseIndex, int setIndex) {
        SetFragment fragment = new SetFragment();
        Bundle args = new Bundle();
        WorkoutFragment.putArguments(args, exerciseIndex, setIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private void onLeftButtonClick(View view) {
        presenter.subtractRest();
    }

    private void onHideComplete(Object ignored) {
        timer.setVisibility(View.VISIBLE);
        updateViews();
    }

    private void onRightButtonClick(View view) {
        presenter.addRest();
    }

    /**
     * Skips only while the timer is visible.
     */
    private void onTimerClick(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            presenter.skipSet();
        }
    }

    final void onMainButtonClick(View view) {
        presenter.completeSet();
    }

    private void bindClickListeners() {
        mainButton.setOnClickListener(this::onMainButtonClick);
        leftButton.setOnClickListener(this::onLeftButtonClick);
        rightButton.setOnClickListener(this::onRightButtonClick);
        timer.setOnClickListener(this::onTimerClick);
    }

    private void updateViews() {
        if (getExercise() != null) {
            Exercise exercise = getExercise();
            getSet();
            // Rewrites the exercise title from the exercise's short name and formatted set
            // details.
            this.hideTimer();
            int i = 0;
            String title;
            if (resting) {
                title = String.format(getString(R.string.rest_title),
                        ClockFormatter.format((int) timer.getCircleSeconds()));
            } else {
                // The set number is shown 1-based: set index 2 of a 4-set exercise passes 3 and 4
                // to the format string.
                title = String.format(getString(R.string.exercise_set_text),
                        getSetIndex() + 1, exercise.getSetCount());
            }
            setText.setText(title);
            setText.invalidate();
            // 8 is View.GONE, so the left button is hidden only on the first set of the first
            // exercise and visible (0) otherwise.
            if (isFirstSet() && getSetIndex() == 0) {
                i = 8;
            }
            leftButton.setVisibility(i);
        }
    }

    private boolean isFirstSet() {
        return getExerciseIndex() == 0;
    }

    @Override
    public Exercise getExercise() {
        return super.getExercise();
    }

    @Override
    public void setProgress(long frames) {
        timer.setCurrentSeconds(ArrayUtils.toSeconds(frames));
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
        timerActive = enabled;
        timer.setCurrentSeconds(0.0F);
        if (enabled) {
            // The value returned for the hide animation is handed onHideComplete, which makes the
            // timer visible and refreshes the views.
            mainButton.animateVisible(false).b(this::onHideComplete);
        } else {
            // The timer goes away at once and the views are refreshed before the button's show
            // animation starts.
            timer.setVisibility(View.GONE);
            this.updateViews();
            mainButton.animateVisible(true).d();
        }
    }

    @Override
    public ExerciseSet getSet() {
        return getExercise().getSet(getSetIndex());
    }

    @Override
    public void setRestMillis(long millis) {
        // Integer division truncates, so 90500 ms gives 90 seconds.
        timer.setCircleSeconds(millis / 1000L);
    }

    @Override
    public void setTimerRunning(boolean running) {
        mainButton.setStarted(running);
    }

    @Override
    public void hideTimer() {
        Exercise exercise = getExercise();
        ExerciseSet exerciseSet = getSet();
        String title = String.format(getString(R.string.exercise_title), exercise.getShortName(),
                ExerciseFormatter.formatDetails(getActivity(), exercise, exerciseSet));
        exerciseTitle.setText(title);
    }

    @Override
    public void setRemaining(long remaining) {
        // The remaining count is narrowed to int for display.
        mainButton.setCount((int)remaining);
    }

    @Override
    public void setPaused(boolean paused) {
        this.resting = paused;
    }

    @Override
    public void refresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_set, container, false);
        // Fields must be injected before click binding and updateViews touch them.
        ButterKnife.inject(this, view);
        bindClickListeners();
        updateViews();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume runs before any onPause, so the presenter exists here.
        presenter.clearValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created and reset only once per fragment instance, so it survives pause and resume
        // cycles; attachView still runs on every resume.
        if (presenter == null) {
            presenter = new SetTimerPresenter(b.h.j.a(), b.a.b.a_2.a());
            presenter.reset();
        }
        presenter.attachView(this);
    }

}

/*
 * Hosts a grid pager of workout sets and acts as the view for a WorkoutPresenter, which is created
 * and started in onCreate, attached in onStart and detached in onStop. The presenter drives the
 * screen through the WorkoutView methods. setLoading swaps the spinner and the pager.
 * showExercises feeds the adapter and keeps the array that highlightSet needs to turn an exercise
 * and set index into a flat page position. showError and showFinished stop WearService and close
 * the activity on the UI thread. Scroll requests arriving over EventBus move the pager one step
 * and report the new position back to the presenter.
 */
package com.belvaro.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.ProgressSpinner;
import android.support.wearable.view.ab;
import android.support.wearable.view.ac;
import android.support.wearable.view.t;
import android.view.View;
import android.widget.Toast;

import b.h.j;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvaro.app.connection.WearConnection;
import com.belvaro.app.connection.WearService;
import com.belvaro.app.workout.event.RestAdjustEvent;
import com.belvaro.app.workout.whole.presenter.WorkoutPresenter;
import com.belvaro.app.workout.whole.presenter.WorkoutView;
import com.belvaro.app.workout.whole.ui.WorkoutPagerAdapter;
import com.belvaro.workout.model.Exercise;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BelvaroActivity extends Activity implements ab, ac, WorkoutView {

    private Exercise[] workouts;
    /**
     * Shared by every instance: onStart raises it and onStop lowers it, so it counts the instances
     * that are currently between those two calls.
     */
    private static int startedCount = 0;

    public static boolean isStarted() {

        return startedCount != 0;
    }

    @InjectView(R.id.main_grid_pager)
    GridViewPager gridPager;

    @InjectView(R.id.loading_spnner)
    ProgressSpinner spinner;

    private WorkoutPagerAdapter pagerAdapter;
    private WorkoutPresenter presenter;
    private boolean finishing = false;

    @Override
    public void a() {
    }

    @Override
    public void a(int id) {
    }

    /**
     * Passes only the second argument on to the presenter as progress.
     */
    @Override
    public void a(int col, int row) {

        presenter.postProgress(row);
    }

    @Override
    public void a(int i, int i2, float v, float v2, int i3, int i4) {
    }

    @Override
    public void a(t gridPagerAdapter, t gridPagerAdapter2) {
    }

    @Override
    public void showError(String message) {

        WearService.stop(this);
        finishing = true;
        runOnUiThread(ShowErrorTask.create(this, message));
    }

    @Override
    public void setLoading(boolean loading) {

        // Acts only when the spinner's visible state differs from the requested one; the pager and
        // the spinner are always set opposite, one GONE and one VISIBLE.
        if ((spinner.getVisibility() == View.VISIBLE) != loading) {

            gridPager.setVisibility(loading ? View.GONE : View.VISIBLE);
            spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showExercises(Exercise[] exercises) {

        workouts = exercises;
        pagerAdapter.setExercises(exercises);
    }

    @Override
    public void highlightSet(int exerciseIndex, int setIndex) {

        // Position of the set counted across all exercises
        int totalOffset = 0;

        // Sums the set counts of the earlier exercises: with counts 3 and 4, exerciseIndex 1 and
        // setIndex 2 give 3 + 2 = 5. This needs showExercises to have stored workouts first.
        for (int i = 0; i < exerciseIndex; i++) {

            totalOffset += workouts[i].getSetCount();
        }

        // Posting to a Handler on the main looper runs the scroll on the main thread, whichever
        // thread calls this method.
        new Handler(getMainLooper()).post(ScrollToItemTask.create(this, totalOffset + setIndex));
    }

    public Exercise[] getWorkouts() {

        return workouts;
    }


    @Override
    public void showFinished() {

        WearService.stop(this);
        finishing = true;
        runOnUiThread(FinishActivityTask.create(this));
    }

    @Override
    public boolean shouldResume() {

        return spinner.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belvaro);

        // Must follow setContentView so the injected ids exist in the inflated layout; the adapter
        // wiring below relies on gridPager being set.
        ButterKnife.inject(this);

        pagerAdapter = new WorkoutPagerAdapter(getFragmentManager());
        gridPager.setAdapter(pagerAdapter);
        gridPager.setOnAdapterChangeListener(this);
        gridPager.setOnPageChangeListener(this);

        if (presenter == null) {

            presenter = new WorkoutPresenter(
                    b.a.b.a_2.a(), j.b(), new WearConnection(this));
        }

        presenter.start();
    }

    /**
     * Delivered on the main thread, and only while the activity is registered between onStart and
     * onStop; direction 0 scrolls back, 1 scrolls forward, and any other value throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageScrollRequested(RestAdjustEvent event) {

        switch (event.direction) {

            case 0: // back
                scrollToPrevious();
                break;

            case 1: // forward
                scrollToNext();
                break;

            default:
                throw new AssertionError("Unexpected scroll direction");
        }
    }

    private void scrollToNext() {

        // Keeps the current y, moves x by one, then reports the new x to the presenter.
        int page = gridPager.getCurrentItem().x + 1;

        gridPager.a(gridPager.getCurrentItem().y, page);
        presenter.postProgress(page);
    }

    private void scrollToPrevious() {


        int page = gridPager.getCurrentItem().x - 1;

        gridPager.a(gridPager.getCurrentItem().y, page);
        presenter.postProgress(page);
    }

    @Override
    protected void onStart() {

        super.onStart();
        EventBus.getDefault().register(this);

        presenter.attach(this);
        startedCount++;
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Undoes the steps of onStart in reverse order.
        startedCount--;

        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    void showErrorAndFinish(String message) {

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    void scrollToPage(int position) {

        gridPager.a(0, position, false);
    }
}

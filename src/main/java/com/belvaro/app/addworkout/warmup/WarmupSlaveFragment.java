/*
 * Shows the warmups of the current workout's three exercises in three WarmupView cards and reacts
 * to what happens in them. After the view is created, the fragment becomes each card's listener,
 * and refreshWarmups has every exercise build its warmup before binding it to its card. Between
 * onStart and onStop the fragment is registered on the event bus, where exercise value changes
 * rebind the matching card and warmup set updates redraw the matching set. Completed sets are
 * tracked and published, and once a warmup is fully done the pager returns to page 0 after 1.5 s.
 * Content is visible only while the warmup purchase is owned.
 */
package com.belvaro.app.addworkout.warmup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.WorkoutPageFragment;
import com.belvaro.app.addworkout.bus.events.commands.SetExerciseWeightEvent;
import com.belvaro.app.addworkout.bus.events.commands.UpdateWarmupSetEvent;
import com.belvaro.app.addworkout.bus.events.updates.ExerciseNewValuesSetEvent;
import com.belvaro.app.addworkout.bus.events.updates.ExerciseSetUpdatedEvent;
import com.belvaro.app.analytics.Analytics;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.Workout;
import com.belvaro.app.user.entities.PurchaseType;
import com.belvaro.app.util.EventBusManager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Slave fragment for the warmup.
 * <p>
 * This fragment shows the warmup sets for each of the three exercises of the current workout.
 */
public class WarmupSlaveFragment extends WorkoutPageFragment implements
        WarmupView.WarmupViewListener {
    @BindView(R.id.warmupView1)
    WarmupView warmupView1;
    @BindView(R.id.warmupView2)
    WarmupView warmupView2;
    @BindView(R.id.warmupView3)
    WarmupView warmupView3;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Bound to the main looper so the delayed page switch runs on the UI thread. It is cleared in
     * onStop and before each new post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Workout workout;

    /**
     * Sets up the warmups of all the exercises and shows them.
     */
    private void refreshWarmups() {
        // The workout is re-read on every refresh because onWeightChosen and
        // onExerciseNewValuesSet work on this cached field.
        workout = getWorkoutScreen().getWorkout();

        // setupWarmup must run before bind, since bind reads exercise.getWarmup() to build the
        // card.
        workout.getE1().setupWarmup();
        workout.getE2().setupWarmup();
        workout.getE3().setupWarmup();

        warmupView1.bind(workout, workout.getE1());
        warmupView2.bind(workout, workout.getE2());
        warmupView3.bind(workout, workout.getE3());
    }

    /**
     * @return all the warmup views for 3 exercises
     */
    private List<WarmupView> getWarmupViews() {
        // The list order E1, E2, E3 matches the order the cards are bound in refreshWarmups.
        return Arrays.asList(warmupView1, warmupView2, warmupView3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.warmup_slave_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        e(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.faq_menu, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first: the listener loop and refreshWarmups both read the bound card
        // fields.
        ButterKnife.bind(this, view);

        for (WarmupView warmupView : getWarmupViews()) {
            warmupView.setWarmupViewListener(this);
        }

        refreshWarmups();
    }

    @Override
    public void onWeightChosen(WarmupView warmupView, Warmup warmup, Double enteredWeight) {
        StandardExercise exercise = workout.getExerciseByType(warmup.getExerciseType());

        // A null weight means the dialog gave no value, so the exercise and its warmup stay
        // unchanged.
        if (enteredWeight != null) {
            exercise.setWarmup(null);

            // Drop the old warmup and publish the new work weight
            EventBus.getDefault().post(new SetExerciseWeightEvent(exercise, enteredWeight, null));
        }
    }

    @Override
    public void onExerciseTypeSelected(ExerciseType exerciseType) {
        // When no workout screen is available, the request is dropped.
        if (getWorkoutScreen() != null) {
            getWorkoutScreen().showExercise(exerciseType);
        }
    }

    @Override
    public void onWarmupSetCompleted(Warmup warmup, WarmupSet warmupSet) {
        // Tracking happens before the completion check, so unchecking a set is recorded too, with
        // completed false.
        Analytics.track(new Analytics.Event.Builder(Analytics.EventType.WarmupSetCompleted)
                .exerciseType(warmup.getExerciseType())
                .reps(warmupSet.getReps())
                .weight(warmupSet.getWeight())
                .setIndex(warmupSet.getSetIndex())
                .completed(warmupSet.isCompleted())
                .build()
        );

        if (!warmupSet.isCompleted()) {
            // Only completed sets are published
            return;
        }

        // The event carries the set the warmup holds at that index, looked up through
        // warmup.getSet.
        EventBus.getDefault().post(new UpdateWarmupSetEvent(
                warmup,
                warmup.getSet(warmupSet.getSetIndex())
        ));

        if (warmup.isAllCompleted()) {
            // Removing earlier callbacks keeps only one page switch pending. For example, warmup A
            // finishes at 0 s and warmup B at 1.0 s: the first switch is cancelled and the page
            // changes at 2.5 s.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::goToFirstPage, 1500);
        }
    }

    final void goToFirstPage() {
        // Nothing happens when the screen is gone or page 0 is already shown, so the scroll
        // animation does not replay.
        if (getWorkoutScreen() != null && getWorkoutScreen().getViewPager().getCurrentItem() != 0) {
            getWorkoutScreen().getViewPager().setCurrentItem(0, true);
        }
    }

    @Override
    protected void updateContentVisibility() {
        // Warmups are rebuilt only while the content is visible; without the purchase the layout
        // is just hidden.
        if (BelvaroApplication.getInstance().getPurchaseManager().isPurchased(PurchaseType.WARMUP)) {
            contentLayout.setVisibility(View.VISIBLE);

            refreshWarmups();
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the FAQ item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.faqMenuItem) {
            return super.onOptionsItemSelected(item);
        }

        getNavigator().open(new WarmupFaqScreen());

        return true;
    }

    @Override
    public void onStop() {
        // This balances the register call in onStart. Removing the handler callbacks stops a
        // pending page switch from firing while the fragment is stopped.
        EventBusManager.INSTANCE.unregister(this);

        handler.removeCallbacksAndMessages(null);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onPageShown() {
        // Each time the page is shown, the purchase is checked again and the warmups are
        // refreshed.
        updateContentVisibility();
    }

    /////
    // Event bus handlers
    /////
    @Subscribe
    public void onExerciseNewValuesSet(ExerciseNewValuesSetEvent event) {
        // Handle only standard exercises
        if (!(event.exercise instanceof StandardExercise)) {
            // Warmup cards are bound only to StandardExercise instances, so other exercise kinds
            // cannot match any card.
            return;
        }

        // Show content that depends on the workout and exercise
        for (WarmupView warmupView : getWarmupViews()) {
            // The comparison is by reference, so only the card bound to this exact exercise object
            // is rebuilt.
            if (warmupView.getExercise() == event.exercise) {
                ((StandardExercise) event.exercise).setupWarmup();
                // The card is rebound with the cached workout from the last refreshWarmups.
                warmupView.bind(workout, warmupView.getExercise());
            }
        }
    }

    @Subscribe
    public void onExerciseSetUpdatedEvent(ExerciseSetUpdatedEvent event) {
        // handle only warmup exercises
        if (!(event.exercise instanceof Warmup)) {
            return;
        }

        Warmup warmup = (Warmup) event.exercise;
        for (WarmupView warmupView : new WarmupView[]{warmupView1, warmupView2, warmupView3}) {
            // A card with no warmup yet returns null from getWarmup, which never equals the
            // event's warmup.
            if (!warmup.equals(warmupView.getWarmup())) {
                // skip - it's not that warmup
                continue;
            }
            // The event's set index counts only WarmupSetView children, because getWarmupSetView
            // skips the separator. onSetClicked redraws the circle and notifies the card, which
            // calls onWarmupSetCompleted here again.
            warmupView.getWarmupSetView(event.set.getIndex()).onSetClicked();
        }
    }

    /////
    // Event bus
    /////

    @Override
    public void onStart() {
        super.onStart();

        // Registration happens before the content refresh, so bus events sent after this point
        // reach the freshly bound cards.
        EventBusManager.INSTANCE.register(this);

        updateContentVisibility();
    }
}

/*
 * Shows the current workout as a vertical list of exercise views with a body weight field and a
 * finish button, and runs the finishing flow. renderWorkout rebuilds the whole list from
 * workout.getExerciseList(), while onExerciseUpdated swaps one view in place, so exerciseViews
 * must stay in the same order as the children of exercisesLayout. Finishing goes from
 * onFinishClicked through confirmation dialogs and an optional Google Fit prompt to
 * workoutPresenter.finish(). One Handler is shared by the delayed body weight prompt, Power Pack
 * and share actions, and scheduling any of them cancels whatever was pending. The scroll offset is
 * stored under SHARED_PREF_SCROLL_Y in f_() and restored once in z().
 */
package com.belvaro.app.addworkout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.core.exercise.events.FlickerNextSetEvent;
import com.belvaro.app.addworkout.core.exercise.events.NeedsWorkoutTypeSwitchEvent;
import com.belvaro.app.addworkout.core.presenter.WorkoutContract;
import com.belvaro.app.addworkout.core.presenter.WorkoutPresenter;
import com.belvaro.app.addworkout.dialogs.BodyWeightDialog;
import com.belvaro.app.addworkout.dialogs.DatePickerDialog;
import com.belvaro.app.addworkout.dialogs.GoogleFitDialog;
import com.belvaro.app.addworkout.dialogs.WorkoutStartDialog;
import com.belvaro.app.addworkout.exercise.ui.ExerciseView;
import com.belvaro.app.billing.BillingSetupEvent;
import com.belvaro.app.billing.PurchaseChecker;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.features.fit.GoogleFitPresenter;
import com.belvaro.app.features.sync.GoogleFitSyncHelper;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.onboarding.OnboardingState;
import com.belvaro.app.preference.workout.WorkoutSettingsFragment;
import com.belvaro.app.prefs.AppPreferences;
import com.belvaro.app.prefs.ExerciseSettings;
import com.belvaro.app.services.Analytics;
import com.belvaro.app.services.CloudSyncManager;
import com.belvaro.app.services.GoogleFitAuth;
import com.belvaro.app.services.GoogleFitSyncer;
import com.belvaro.app.store.DataStore;
import com.belvaro.app.ui.powerpack.BasePremiumFragment;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.utils.DensityUtils;
import com.belvaro.app.utils.FileIntents;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.views.TutorialOverlay;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.utils.Logger;
import com.belvaro.common.utils.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddWorkoutSlaveFragment extends BaseWorkoutFragment implements WorkoutContract {
    private static final String TAG = "AddWorkoutSlaveFragment";
    /**
     * Gap above each exercise card, converted once from 5 dp when the class is loaded.
     */
    private static final int exerciseMarginPx = DensityUtils.dpToPx(5);
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.bodyWeightTextView)
    TextView bodyWeightTextView;

    @BindView(R.id.finishButton)
    Button finishButton;

    @BindView(R.id.addCustomExerciseButton)
    Button addExerciseButton;

    @Inject
    PurchaseChecker billingChecker;

    @Inject
    Database database;

    @Inject
    OnboardingState onboardingHelper;

    @Inject
    GoogleFitPresenter googleFitPresenter;

    /**
     * Created in onViewCreated only when Google Fit is enabled or its prompt is not yet handled;
     * later view creations reconnect this same instance instead of replacing it.
     */
    private GoogleFitSyncer googleFitSyncer = null;
    /**
     * Created only if null, so an existing presenter is reused; it is started in a(), attached in
     * z(), paused in f_() and stopped in c().
     */
    private WorkoutPresenter workoutPresenter;
    /**
     * Shared by every delayed action; each schedule method clears its pending callbacks before
     * creating a new handler, so only the most recently scheduled action runs.
     */
    private Handler handler;
    private TutorialOverlay overlayView;
    /**
     * Index i here is always the view at index i in exercisesLayout, because both are cleared
     * together and grow or swap together; addExerciseView depends on this when replacing.
     */
    private List<ExerciseView> exerciseViews = new ArrayList<>();
    /**
     * Exercise types already prompted for a switch while this fragment exists; it is never
     * cleared, so each type gets at most one dialog.
     */
    private List<ExerciseType> switchedExerciseTypes = new ArrayList<>();

    @BindView(R.id.exercisesLayout)
    LinearLayout exercisesLayout;
    @Inject
    GoogleFitSyncHelper googleFitSyncHelper;

    /**
     * A null error means the connection succeeded; the toast is shown only while n() is non-null,
     * but the finishing flow continues in both cases.
     */
    final void onGoogleFitAuthResult(GoogleFitAuth.GoogleFitAuthError error) {
        if (m() != null) {
            int messageRes = (error == null) ? R.string.googlefit_was_connected : R.string.googlefit_auth_error;
            UiUtils.showToast(messageRes);
        }
        finishWorkout();
    }

    /**
     * While Google Fit is off, n() is non-null and onboarding still wants the prompt, the dialog
     * replaces finishing; otherwise the stored next body weight and its date are removed before
     * the presenter finishes.
     */
    void finishWorkout() {
        if (n() != null && !UserSession.getUser().getGoogleFitEnabled() && onboardingHelper.shouldShowGoogleFitPrompt()) {
            showGoogleFitDialog();
        } else {
            AppPreferences.get().edit().remove("NEXT_BODY_WEIGHT").remove("NEXT_BODY_WEIGHT_DATE").apply();
            workoutPresenter.finish();
        }
    }

    /**
     * Called only for a workout that isn't saved yet. Clearing SHARED_PREF_SCROLL_Y here keeps z()
     * from restoring an offset left over from another workout.
     */
    private void startNewWorkout() {
        Analytics.logEvent(new Analytics.Event.Builder(Analytics.Action.NewWorkout).withDate(workout.getDate()).withRoutineType(workout.getRoutineType()).build());
        AppPreferences.get()
                .edit()
                .remove("WARMUP_FRAGMENT_TAB")
                .remove("SHARED_PREF_SCROLL_Y")
                .apply();
        WorkoutStartDialog.show(n(), new DatePickerListener(this), workout);

        if (UserSession.getUser().getGoogleFitEnabled()) {
            fetchGoogleFitHistory();
        }
    }

    @Override
    protected void onWorkoutChanged() {
        renderWorkout();
    }

    @Override
    protected void onRefreshWorkoutView() {
        super.onRefreshWorkoutView();
        renderWorkout();
        scheduleBodyWeightPrompt();
    }

    /**
     * Full rebuild: the list and the layout are emptied first so they stay index-aligned, then one
     * view is appended per exercise in list order. A null or empty body weight shows the my_weight
     * placeholder instead.
     */
    private void renderWorkout() {
        if (workout == null) {
            Logger.warn(TAG, "Trying to create workout view without a workout");
            return;
        }

        exerciseViews.clear();
        exercisesLayout.removeAllViews();
        for (Exercise exercise : workout.getExerciseList()) {
            addExerciseView(exercise, false);
        }

        if ((workout.getBodyWeight() != null) && (workout.getBodyWeight().length() != 0)) {
            bodyWeightTextView.setText(workout.getBodyWeight());
        } else {
            bodyWeightTextView.setText(R.string.my_weight);
        }
    }

    /**
     * With replace false the view is appended to both the layout and the list. With replace true
     * the old view is matched by identity (==) of its exercise, not equals, and the new one takes
     * its index in both; if no view holds that exact object, nothing is added.
     */
    private void addExerciseView(Exercise exercise, boolean replace) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = exerciseMarginPx;

        ExerciseView exerciseView = ExerciseView.create(m(), exercise, workout, googleFitPresenter, googleFitSyncHelper);
        exerciseView.setLayoutParams(layoutParams);

        if (replace) {
            for (int i = 0; i < exerciseViews.size(); ++i) {
                ExerciseView originalView = exerciseViews.get(i);
                if (originalView.getExercise() == exercise) {
                    exercisesLayout.removeView(originalView);
                    exercisesLayout.addView(exerciseView, i);
                    exerciseViews.remove(i);
                    exerciseViews.add(i, exerciseView);
                    break;
                }
            }
        } else {
            exercisesLayout.addView(exerciseView);
            exerciseViews.add(exerciseView);
        }
    }

    /**
     * Runs only before the tutorial is done and while the view pager shows page 0; posts
     * ScheduleBodyWeightRunnable after 100 ms, cancelling any other pending delayed action.
     */
    private void scheduleBodyWeightPrompt() {
        if (!onboardingHelper.isTutorialDone() && getWorkoutActivity().viewPager.getCurrentItem() == 0) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            handler.postDelayed(new ScheduleBodyWeightRunnable(this), 100L);
        }
    }

    private void fetchGoogleFitHistory() {
        // Look back eight days when a body weight is set, otherwise three months
        Calendar yesterdayCal = Calendar.getInstance();
        // Taken before the calendar is moved back, so yesterdayMs holds the current time and ends
        // the window.
        long yesterdayMs = yesterdayCal.getTimeInMillis();
        long startTime;
        if (workout.getBodyWeight() != null && (!workout.getBodyWeight().isEmpty())) {
            int ignored = 6 ^ 0xfffffff8;
            yesterdayCal.add(Calendar.DAY_OF_YEAR, -8);
        } else {
            yesterdayCal.add(Calendar.MONTH, -3);
        }
        // For example, on 20 March with a body weight set the window starts on 12 March; without
        // one it starts on 20 December.
        startTime = yesterdayCal.getTimeInMillis();
        CloudSyncManager.getInstance().readBodyWeight(startTime, yesterdayMs).c(new GoogleFitHistoryConsumer(this));
    }

    /**
     * Posts PowerPackRunnable after 500 ms, dropping any pending body weight prompt or share.
     */
    private void scheduleShowPowerPack() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        handler.postDelayed(new PowerPackRunnable(this), 500L);
    }

    private void scheduleShareWorkout() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // Same 500 ms delay and cancellation rule as scheduleShowPowerPack.
        handler.postDelayed(() -> FileIntents.share(n(), y(), R.string.share, "Workout"), 500L);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Injection must come first, because billingChecker, onboardingHelper and the Google Fit
        // helpers are all used by later steps.
        BelvaroApplication.getSessionComponent().inject(this);
        e(true);
        if (workoutPresenter == null) {
            workoutPresenter = new WorkoutPresenter();
        }
        workoutPresenter.start();
        EventBus.getDefault().a(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_workout_slave_fragment, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_workout_slave_fragment, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The syncer is needed while Google Fit is on, or while the prompt may still be shown when
        // the workout is finished.
        if (UserSession.getUser().getGoogleFitEnabled() || !onboardingHelper.isGoogleFitPromptHandled()) {
            if (googleFitSyncer == null) {
                googleFitSyncer = new GoogleFitSyncer();
            } else {
                googleFitSyncer.reconnect();
            }
        }

        loadWorkout();
    }

    /**
     * Takes the workout from the activity; an unsaved one goes through startNewWorkout. Only an
     * unfinished workout gets the finish label, and a finished one keeps the text from the layout.
     */
    private void loadWorkout() {
        workout = getWorkoutActivity().getWorkout();
        if (!workout.isSaved()) {
            startNewWorkout();
        }

        if (!workout.isFinished()) {
            finishButton.setText(R.string.finish);
        }
    }

    @OnClick
    protected void onBodyWeightButtonClicked() {
        if (workout == null) {
            return;
        }
        BodyWeightDialog.showBodyWeightDialog(n(), workout.getBodyWeight(), new BodyWeightListener(this));
    }

    /**
     * A null or empty value is ignored. Analytics are logged only when the value differs from the
     * stored one, and the save runs on the background scheduler.
     */
    final void saveBodyWeight(String bodyWeight) {
        if (workout == null) {
            return;
        }

        if (!TextUtils.isEmpty(bodyWeight)) {
            if (!bodyWeight.equals(workout.getBodyWeight())) {
                Analytics.logEvent(new Analytics.Event.Builder(Analytics.Action.BodyWeightUpdated).withValue(bodyWeight).build());
            }

            workout.setBodyWeight(bodyWeight, true);
            bodyWeightTextView.setText(bodyWeight);
            workout.save().a(Schedulers.background()).l();
        }
    }

    @OnClick
    void onFinishClicked() {
        // Three outcomes: no completed sets goes to onNoSetsCompleted, some sets left unfilled
        // asks for confirmation first, and all sets filled finishes at once.
        if (!workout.isSomeSetsCompleted()) {
            onNoSetsCompleted();
        } else if (!workout.isAllSetsFilled()) {
            new CustomAlertDialog.AlertConfig(n())
                    .setTitle(R.string.finish_confirm)
                    .setMessage(R.string.finish_confirm_desc)
                    .setNegativeButton(R.string.cancel, FinishDialogs.DISMISS_LISTENER)
                    .setPositiveButton(R.string.finish, new FinishConfirmListener(this))
                    .show2();
        } else {
            finishWorkout();
        }
    }

    /**
     * Users without premium are shown the Power Pack after a delay and the Google Fit prompt is
     * marked handled; premium users sync to Google Fit.
     */
    final void onFinishWithoutBilling() {
        if (!billingChecker.isPremium()) {
            scheduleShowPowerPack();
            onboardingHelper.markGoogleFitPromptHandled();
        } else {
            syncGoogleFitData();
        }
    }

    final void onGoogleFitSkipped() {
        onboardingHelper.markGoogleFitPromptHandled();
        finishWorkout();
    }

    @Override
    public void setFinishEnabled(boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    @OnClick
    void addCustomExerciseButtonClicked() {
        getNavigator().showFragment(WorkoutSettingsFragment.newInstance(true));
    }

    @Override
    public void onExerciseUpdated(Exercise exercise) {
        addExerciseView(exercise, true);
    }

    /**
     * Null means no reading came back; otherwise the kilogram value is formatted, stored on the
     * workout and shown.
     */
    final void onBodyWeightReceived(Float bodyWeightKg) {
        if (bodyWeightKg == null) {
            return;
        }

        workout.setBodyWeight(UiUtils.formatWeight(bodyWeightKg));
        bodyWeightTextView.setText(workout.getBodyWeight());

        UiUtils.showToast(R.string.googlefit_bw_updated);
    }

    final void onSwitchConfirmed(String newExerciseType, ExerciseType oldExerciseType, NeedsWorkoutTypeSwitchEvent switchEvent, DialogInterface dialog, int which) {
        Logger.info(TAG, "confirmed switch to " + newExerciseType);
        // Stores the new variant for the old exercise type; users without premium are then shown
        // the Power Pack.
        ExerciseSettings.setVariant(oldExerciseType, switchEvent.getNewType());
        if (!billingChecker.isPremium()) {
            scheduleShowPowerPack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedsWorkoutTypeSwitchEvent(NeedsWorkoutTypeSwitchEvent switchEvent) {
        String exerciseName = switchEvent.getExercise().getExerciseNameLong();

        // ignore repeated attempts
        ExerciseType oldExerciseType = switchEvent.getExercise().getExerciseType();
        if (switchedExerciseTypes.contains(oldExerciseType)) {
            Logger.info(TAG, "ignoring repeated NeedsWorkoutTypeSwitch for " + exerciseName);
            return;
        }
        // Recorded before the dialog appears, so choosing either button, or dismissing it, still
        // blocks further prompts for this type.
        switchedExerciseTypes.add(oldExerciseType);

        Logger.info(TAG, "received NeedsWorkoutTypeSwitchEvent for " + exerciseName);
        String oldExerciseTypeName = switchEvent.getOldType().getTitle();
        String newExerciseTypeName = switchEvent.getNewType().getTitle();

        CustomAlertDialog.AlertConfig alertConfig = new CustomAlertDialog.AlertConfig(n());
        int ignored = 0 ^ 0;
        alertConfig.setTitle(getString(
                R.string.switch_dialog_title, oldExerciseTypeName));
        alertConfig.setMessage(getString(
                R.string.switch_dialog_message, exerciseName, oldExerciseTypeName, newExerciseTypeName));
        alertConfig.setPositiveButton(getString(
                R.string.switch_dialog_yes, newExerciseTypeName),
                new SwitchConfirmListener(this, newExerciseTypeName, oldExerciseType, switchEvent));
        // Declining only logs; the type stays in switchedExerciseTypes, so the question is not
        // asked again.
        alertConfig.setNegativeButton(c(R.string.switch_dialog_no), (dialog, which) -> Logger.info(TAG, "not yet switching to " + newExerciseTypeName));
        alertConfig.show2();
    }

    @Override
    public void showDateInFutureDialog() {
        // OK reopens the date picker at the workout's current date; Ignore is handled by
        // IgnoreDateListener.
        new CustomAlertDialog.AlertConfig(n())
                .setTitle(R.string.date_in_future_title)
                .setMessage(R.string.date_in_future_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> DatePickerDialog.showDatePickerDialog(n(), workout.getDate(), getWorkoutActivity()))
                .setNegativeButton(R.string.ignore, new IgnoreDateListener(this))
                .show2();
    }

    @Override
    public void z() {
        super.z();
        // The scroll offset is restored only for an unfinished workout that has a stored offset,
        // posted to the scroll view so it runs after layout. Each intent flag is removed once
        // read, so it acts only once.
        workoutPresenter.attach(this);
        if (workout != null && !workout.isFinished()) {
            if (AppPreferences.get().contains("SHARED_PREF_SCROLL_Y")) {
                scrollView.post(new ScrollRestoreRunnable(this));
            }
        }

        if (n().getIntent().getBooleanExtra("com.belvaro.app.extra.FLICKER_NEXT_SET", false)) {
            n().getIntent().removeExtra("com.belvaro.app.extra.FLICKER_NEXT_SET");
            EventBus.getDefault().d(new FlickerNextSetEvent(null));
        }

        if (n().getIntent().getBooleanExtra("com.belvaro.app.extra.SHOW_POWER_PACK", false)) {
            n().getIntent().removeExtra("com.belvaro.app.extra.SHOW_POWER_PACK");
            scheduleShowPowerPack();
        }

        if (n().getIntent().getBooleanExtra("com.stringlifts.app.extra.SHARE_WORKOUT", false)) {
            n().getIntent().removeExtra("com.stringlifts.app.extra.SHARE_WORKOUT");
            scheduleShareWorkout();
        }
    }

    /**
     * The auth error is not inspected; only the prompt is marked handled.
     */
    final void onGoogleFitResultHandled(GoogleFitAuth.GoogleFitAuthError googleFitAuthError) {
        onboardingHelper.markGoogleFitPromptHandled();
    }

    private void showGoogleFitDialog() {
        GoogleFitDialog.show(n(), new Slide(this), new GoogleFitCancelListener(this));
    }

    private void syncGoogleFitData() {
        // The sync runs on the background scheduler, and the subscription is handed to
        // addSubscription.
        addSubscription(CloudSyncManager.getInstance().sync()
                .a(Schedulers.background())
                .b(new GoogleFitSyncConsumer(this))
                .c(new GoogleFitSyncErrorConsumer(this)));
    }

    @Override
    public void b() {
        super.b();
        // Cancels every pending delayed action on the shared handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    final void openPowerPack() {
        getNavigator().showFragment(BasePremiumFragment.newInstance());
    }

    @Override
    public void f_() {
        super.f_();
        workoutPresenter.pause();
        // The saved offset is read back by z() and restoreScrollPosition when the fragment
        // returns.
        AppPreferences.get().edit().putInt("SHARED_PREF_SCROLL_Y", scrollView.getScrollY()).apply();
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void i() {
        // The syncer is disconnected before super.i() runs.
        if (googleFitSyncer != null) {
            googleFitSyncer.disconnect();
        }
        super.i();
    }

    @Override
    public void c() {
        super.c();
        workoutPresenter.stop();
    }

    @Override
    public void onRefreshRequested() {
        Logger.info(TAG, "refreshView");
        onRefreshWorkoutView();
        // The view is re-rendered and the body weight prompt rescheduled; DataStore refreshes only
        // when this workout is its current one.
        if (DataStore.instance.isCurrent(workout)) {
            DataStore.instance.refresh();
        }
    }

    @Override
    public boolean b(MenuItem item) {
        if (item.getItemId() == R.id.noteMenuItem) {
            getNavigator().showFragment(new NoteFragment());
        }
        return super.b(item);
    }

    @Override
    public boolean onBackPressed() {
        // Dismisses the tutorial overlay if one was shown; the back press still goes on to super.
        if (overlayView != null) {
            overlayView.dismiss();
        }
        return super.onBackPressed();
    }

    @Override
    @Subscribe
    public void onBillingSetupCompleted(BillingSetupEvent billingSetupEvent) {
        super.onBillingSetupCompleted(billingSetupEvent);
        // With premium, the workout's arm work is updated to match preferences on the background
        // scheduler.
        if (billingSetupEvent.hasPremium()) {
            workout.updateArmWorksDependingOnPreferences().a(Schedulers.background()).l();
        }
    }

    /**
     * Adds a full-screen overlay and cuts a round hole 55 dp from the right edge at the window
     * height of the second exercise view, so at least two exercise views must exist.
     */
    final void showTutorialOverlay() {
        if (n() != null) {
            overlayView = new TutorialOverlay(n());
            n().addContentView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlayView.show();

            int screenWidth = o().getDisplayMetrics().widthPixels;
            int[] pair = new int[2];

            exerciseViews.get(1).getLocationInWindow(pair);
            overlayView.getViewWithHole().setHole(screenWidth - DensityUtils.dpToPx(55), pair[1], DensityUtils.dpToPx(40));
        }
    }

    final void onDialogRetryClick(DialogInterface dialog, int which) {
        finishWorkout();
    }

    final void onDialogConfirmClick(DialogInterface dialog, int which) {
        workoutPresenter.acceptDate();
    }

    /**
     * The key is deleted after scrolling, so a later z() won't restore the same offset again.
     */
    final void restoreScrollPosition() {
        scrollView.scrollTo(0, AppPreferences.get().getInt("SHARED_PREF_SCROLL_Y", 0));
        AppPreferences.get().edit().remove("SHARED_PREF_SCROLL_Y").apply();
    }

    /**
     * Re-renders only while n() is non-null.
     */
    final void refreshWorkoutIfAttached() {
        if (n() != null) {
            renderWorkout();
        }
    }

    static final void ignoreDialogClick(DialogInterface dialog, int which) {
        // no-op
    }
}

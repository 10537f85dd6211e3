/*
 * Shows a four-page pager, with one warmup page for each of the workout's three exercises plus a
 * FAQ page, and a rest timer that runs after a warmup set is completed. loadWorkout picks the
 * workout and rebuilds each warmup. createPageView and getPageTitle map positions 0 to 3, and the
 * selected page is kept in preferences under PREF_TAB_NAME. Completing a set stores a timestamp,
 * rest length and position in preferences, schedules an alarm and starts a per-second
 * WorkoutTimer. restoreTimer reads those keys back to resume, and onTimerCloseClicked removes
 * them.
 */
package com.belvaro.app.warmup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.fragments.TabViewPagerFragment;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.Workout;
import com.belvaro.app.notification.NotificationService;
import com.belvaro.app.notification.NotificationService$WarmupNotification;
import com.belvaro.app.platecalculator.PlateCalculator;
import com.belvaro.app.platecalculator.PlateCalculatorFragment;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.purchases.Purchases$OnBillingSetupListener;
import com.belvaro.app.utils.AlarmScheduler;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.MyProgressDialog;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.app.utils.WorkoutTimer;

import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class WarmupFragment extends TabViewPagerFragment implements Purchases$OnBillingSetupListener, WarmupView$WarmupViewListener {
	/**
	 * Bundle key for newInstance's showFaq flag; when it is true, the view-creating override saves
	 * 3, the FAQ page's position, as the tab to select.
	 */
	private static final String FRAGMENT_ARGUMENT_OPEN_FAQ = "FRAGMENT_ARGUMENT_OPEN_FAQ";
	/**
	 * Holds the last selected pager index; u() writes it and t() and onBillingSetupFinished read
	 * it to reselect the page.
	 */
	private static final String PREF_TAB_NAME = "WARMUP_FRAGMENT_TAB";
	/**
	 * The three timer keys are written together in onWarmupChanged and removed together in
	 * clearTimerPreferences; restoreTimer resumes only if both duration and timestamp are present.
	 */
	private static final String SHARED_PREF_WARMUP_TIMER_LAST_DURATION = "SHARED_PREF_WARMUP_TIMER_LAST_DURATION";
	private static final String SHARED_PREF_WARMUP_TIMER_TS = "SHARED_PREF_WARMUP_TIMER_TS";
	private static final String SHARED_PREF_WARMUP_TIMER_POSITION = "SHARED_PREF_WARMUP_TIMER_POSITION";

	View timerView;
	TextView timerTitle;
	TextView timerDescription;
	TextView timerTime;

	private Workout workout;
	private WorkoutTimer workoutTimer;
	/**
	 * Rest length in seconds: 180 after the last warmup set and 90 after any other; it goes to the
	 * alarm and the cancel log.
	 */
	private int lastWarmupRestTime;
	/**
	 * Seconds shown on the timer label. restoreTimer sets it from the stored timestamp, each tick
	 * on the UI thread increments it, and cancelTimer resets it to 0.
	 */
	int workoutTime;
	private ProgressDialog purchasesProgressDialog;

	/**
	 * The showFaq flag travels in a Bundle under FRAGMENT_ARGUMENT_OPEN_FAQ, the key the
	 * view-creating override checks.
	 */
	public static WarmupFragment newInstance(boolean showFaq) {
		WarmupFragment fragment = new WarmupFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(FRAGMENT_ARGUMENT_OPEN_FAQ, showFaq);
		fragment.g(bundle);
		return fragment;
	}

	/**
	 * Only clears the stored timer keys and cancels the alarm, so a later restoreTimer finds
	 * nothing to resume.
	 */
	public static void setupTabs() {
		clearTimerPreferences();
		AlarmScheduler.cancelAlarm();
	}

	/**
	 * Stores the given index unless it is 3. For example, 1 becomes 0, passes the check, and 1 is
	 * stored; 3 becomes 2 and nothing is written.
	 */
	public static void saveTabPosition(int tabIndex) {
		tabIndex--;
		if (tabIndex != 2) BelvaroApplication.getPreferences().edit().putInt(PREF_TAB_NAME, tabIndex + 1).apply();
	}

	/**
	 * Calls e(true) and loads the workout; loadWorkout keeps an already loaded workout and only
	 * rebuilds its warmups.
	 */
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		this.e(true);
		loadWorkout();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_warmup;
	}

	/**
	 * Loads the workout before calling the superclass, because createPageView and getPageTitle
	 * dereference workout without a null check.
	 */
	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loadWorkout();
		View view = super.a(inflater, container, savedInstanceState);
		viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// With the open-FAQ flag set, saving 3 makes the next read of PREF_TAB_NAME select the FAQ
		// page.
		if (this.h() != null && this.h().getBoolean(FRAGMENT_ARGUMENT_OPEN_FAQ)) {
			BelvaroApplication.getPreferences().edit().putInt(PREF_TAB_NAME, 3).apply();
		}

		return view;
	}

	/**
	 * Must match createPageView and getPageTitle, which handle positions 0 to 3 and return null
	 * for any other.
	 */
	@Override
	protected int getPageCount() {
		return 4;
	}

	@Override
	protected View createPageView(Context context, int position) {
		switch (position) {
			case 0:
				return createWarmupView(workout.getE1());
			case 1:
				return createWarmupView(workout.getE2());
			case 2:
				return createWarmupView(workout.getE3());
			case 3:
				return new FaqView(context, null);
		}

		return null;
	}

	/**
	 * Every exercise gets a page, but only one with a warmup gets content and this fragment as
	 * listener, so completed sets there reach onWarmupChanged.
	 */
	private View createWarmupView(Exercise exercise) {
		WarmupView warmupView = new WarmupView(j(), null);
		if (exercise.getWarmup() != null) {
			warmupView.setWarmup(exercise.getWarmup());
			warmupView.setWarmupViewListener(this);
		}

		return warmupView;
	}

	@Override
	protected String getPageTitle(int position) {
		switch (position) {
			case 0:
				return workout.getE1().getExerciseType().getExerciseName(false);
			case 1:
				return workout.getE2().getExerciseType().getExerciseName(false);
			case 2:
				return workout.getE3().getExerciseType().getExerciseName(false);
			case 3:
				return a(R.string.FAQ);
		}
		return null;
	}

	/**
	 * Turns on keep-screen-on, reloads the workout, rebuilds the pager and reselects the saved
	 * tab, then resumes any stored timer. It also registers for billing setup when a navigation
	 * host exists; u() undoes the flag and the listener.
	 */
	@Override
	public void t() {
		super.t();
		this.j().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		loadWorkout();
		if (workout != null) {
			initPager();
			viewPager.setCurrentItem(BelvaroApplication.getPreferences().getInt(PREF_TAB_NAME, 0));
		}

		restoreTimer();

		if (this.getNavigationHost() != null) {
			Purchases.getInstance().addOnBillingSetupListener(this);
			// The progress dialog stays up while billing setup runs, and onBillingSetupFinished
			// dismisses it.
			if (Purchases.getInstance().isSetupInProgress()) purchasesProgressDialog = MyProgressDialog.showProgressDialog(j());
		}
	}

	/**
	 * Example: with rest 90 stored and a timestamp 45 s old, workoutTime becomes 45, the labels
	 * match the stored position, and the timer restarts at once without touching the alarm. At 180
	 * s or more, only the labels update.
	 */
	private void restoreTimer() {
		SharedPreferences prefs = BelvaroApplication.getPreferences();
		if (prefs.contains(SHARED_PREF_WARMUP_TIMER_LAST_DURATION) && prefs.contains(SHARED_PREF_WARMUP_TIMER_TS)) {
			lastWarmupRestTime = prefs.getInt(SHARED_PREF_WARMUP_TIMER_LAST_DURATION, 0);
			long timestamp = prefs.getLong(SHARED_PREF_WARMUP_TIMER_TS, 0);
			workoutTime = (int) TimeUnit.MILLISECONDS.toSeconds(new Date().getTime() - timestamp);
			WarmupSetPosition position = WarmupSetPosition.OTHER;
			try {
				// A missing name falls back to OTHER, and an unknown one makes valueOf throw,
				// which also leaves OTHER.
				position = WarmupSetPosition.valueOf(prefs.getString(SHARED_PREF_WARMUP_TIMER_POSITION, WarmupSetPosition.OTHER.toString()));
			}
			catch (Exception ignored) {
			}
			updateTimerLabels(position);

			// The condition holds exactly when fewer than 180 seconds have passed, whatever the
			// position.
			if (position == WarmupSetPosition.LAST && workoutTime < 180 || workoutTime < 180) {
				startTimer(true, false, position);
			}
		}
	}

	/**
	 * Falls back from the history workout to the current workout to a freshly initialized one. An
	 * already loaded workout is kept, but the three warmups are rebuilt on every call.
	 */
	private void loadWorkout() {
		if (workout == null) workout = Workout.getCurrentHistoryWorkout();
		if (workout == null) workout = Workout.getCurrentWorkout();
		if (workout == null) {
			workout = new Workout();
			workout.initialize();
		}

		workout.setWarmupOpened(true);

		prepareWarmup(workout.getE1());
		prepareWarmup(workout.getE2());
		prepareWarmup(workout.getE3());
	}

	/**
	 * Builds a warmup from the exercise type, its weight or default, and the warmup setting. If
	 * the exercise already had a warmup, that one is passed to applyWarmup before being replaced.
	 */
	private void prepareWarmup(Exercise exercise) {
		Warmup warmup = Warmup.getWarmup(exercise.getExerciseType(), exercise.getWeightOrDefault(), UtilityMethods.getWarmupSetting());
		if (exercise.getWarmup() != null) warmup.applyWarmup(exercise.getWarmup());
		exercise.setWarmup(warmup);
	}

	/**
	 * Unregisters the billing listener and clears keep-screen-on, then saves the current page
	 * index. It also saves the current workout when the workout's id is not -1.
	 */
	@Override
	public void u() {
		super.u();
		Purchases.getInstance().removeOnBillingSetupListener(this);
		this.j().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (workout != null) {
			BelvaroApplication.getPreferences().edit().putInt(PREF_TAB_NAME, viewPager.getCurrentItem()).apply();
			if (workout.getId() != -1) BaseFragment.saveCurrentWorkout();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		super.onTabChanged(tabId);
	}

	/**
	 * Clearing the preferences as well keeps restoreTimer from resuming this timer later.
	 */
	void onTimerCloseClicked() {
		NotificationService.cancelNotification();
		cancelTimer();
		clearTimerPreferences();
	}

	/**
	 * Only a completed set starts a timer, and any running timer is cancelled first.
	 */
	@Override
	public void onWarmupChanged(Warmup warmup, WarmupSet set) {
		if (set.isCompleted()) {
			cancelTimer();

			int setIndex = warmup.getSets().indexOf(set);
			// Example with 4 sets: completing index 3 gives LAST and 180 s; index 0 at exactly bar
			// weight gives FIRST and 90 s; any other gives OTHER and 90 s. A set not found in the
			// list has index -1, which also gives OTHER.
			lastWarmupRestTime = setIndex == warmup.getSets().size() - 1 ? 180 : 90;

			WarmupSetPosition position = WarmupSetPosition.OTHER;
			if (setIndex == warmup.getSets().size() - 1) {
				position = WarmupSetPosition.LAST;
			}
			else if (UtilityMethods.weightsEqual(set.getWeight(), PlateCalculator.getBarWeight(warmup.getExerciseType()))
					&& setIndex == 0) {
				position = WarmupSetPosition.FIRST;
			}
			updateTimerLabels(position);

			// Storing the completion time lets restoreTimer later work out the elapsed seconds.
			BelvaroApplication.getPreferences().edit()
					.putLong(SHARED_PREF_WARMUP_TIMER_TS, new Date().getTime())
					.putInt(SHARED_PREF_WARMUP_TIMER_LAST_DURATION, lastWarmupRestTime)
					.putString(SHARED_PREF_WARMUP_TIMER_POSITION, position.toString()).apply();

			// Unlike the restored path, counting starts after one second and a fresh alarm is
			// scheduled.
			startTimer(false, true, position);
		}
	}

	/**
	 * Titles and descriptions differ by position, but FIRST and OTHER share the
	 * rest_before_heavy_sets description.
	 */
	private void updateTimerLabels(WarmupSetPosition position) {
		switch (position) {
			case FIRST:
				timerDescription.setText(R.string.rest_before_heavy_sets);
				timerTitle.setText(R.string.first_warmup_set);
				break;
			case LAST:
				timerTitle.setText(R.string.last_warmup_set);
				timerDescription.setText(R.string.workout_timer_your_heavy_set);
				break;
			case OTHER:
				timerTitle.setText(R.string.warmup_set);
				timerDescription.setText(R.string.rest_before_heavy_sets);
				break;
			default:
				break;
		}
	}

	private void startTimer(boolean immediate, boolean scheduleAlarm, WarmupSetPosition position) {
		final NotificationService$WarmupNotification notification;
		// A null position, like OTHER or any unmatched value, uses the WARMUP_SET notification.
		if (position != null) {
			switch (position) {
				case FIRST:
					notification = NotificationService$WarmupNotification.FIRST_WARMUP_SET;
					break;
				case LAST:
					notification = NotificationService$WarmupNotification.LAST_WARMUP_SET;
					break;
				default:
				case OTHER:
					notification = NotificationService$WarmupNotification.WARMUP_SET;
					break;
			}
		}
		else {
			notification = NotificationService$WarmupNotification.WARMUP_SET;
		}

		// The old alarm is cancelled first. Before the last set, the new one gets
		// lastWarmupRestTime and 180; after the last set, it gets only lastWarmupRestTime.
		if (scheduleAlarm) {
			AlarmScheduler.cancelAlarm();
			if (position != WarmupSetPosition.LAST) {
				AlarmScheduler.scheduleAlarm(false, notification, new int[] {lastWarmupRestTime, 180});
			}
			else {
				AlarmScheduler.scheduleAlarm(false, notification, new int[] {lastWarmupRestTime});
			}
		}

		// The previous timer is cancelled so that only one ticks at a time.
		if (workoutTimer != null) workoutTimer.cancel();
		workoutTimer = new WorkoutTimer();
		// A single notification fires about one second in, with the workoutTime value at that
		// moment.
		workoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				NotificationService.showWarmupNotification(workoutTime, false, notification);
			}
		}, 1000);
		// With immediate set, the first tick runs at once, otherwise after 1000 ms; after that,
		// one tick runs every 1000 ms.
		workoutTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// A tick is dropped when j() is null or o() is true. Otherwise the update is
				// posted to timerView, so the counter and TextViews change on the UI thread.
				if (WarmupFragment.this.j() != null && !WarmupFragment.this.o()) {
					timerView.post(new Runnable() {
						@Override
						public void run() {
							workoutTime++;
							timerTime.setText(UtilityMethods.formatTime(workoutTime));
							timerView.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		}, immediate ? 0 : 1000, 1000);
	}

	/**
	 * Hides the timer and resets the count, but leaves the stored keys, so restoreTimer can still
	 * resume unless they are cleared.
	 */
	private void cancelTimer() {
		if (workoutTimer != null) workoutTimer.cancel();
		Log.debug("Unscheduling alarm at " + lastWarmupRestTime);
		AlarmScheduler.cancelAlarm();
		timerView.setVisibility(View.GONE);
		workoutTime = 0;
	}

	public static void clearTimerPreferences() {
		BelvaroApplication.getPreferences().edit()
				.remove(SHARED_PREF_WARMUP_TIMER_LAST_DURATION)
				.remove(SHARED_PREF_WARMUP_TIMER_TS)
				.remove(SHARED_PREF_WARMUP_TIMER_POSITION).apply();
	}

	/**
	 * The dialog is dismissed first. The pager is reloaded and the saved tab reselected only when
	 * o() is false and j() is non-null.
	 */
	@Override
	public void onBillingSetupFinished() {
		if (purchasesProgressDialog != null) purchasesProgressDialog.dismiss();
		if (!o() && j() != null) {
			reloadPager();
			int currentItem = BelvaroApplication.getPreferences().getInt(PREF_TAB_NAME, 0);
			viewPager.setCurrentItem(currentItem);
		}
	}

	/**
	 * Adds the fragment_warmup menu on top of whatever the superclass adds.
	 */
	@Override
	public void a(Menu menu, MenuInflater inflater) {
		super.a(menu, inflater);
		inflater.inflate(R.menu.fragment_warmup, menu);
	}

	/**
	 * The plate calculator item opens PlateCalculatorFragment after prepareNavigation; any other
	 * item goes to the superclass.
	 */
	@Override
	public boolean a(MenuItem item) {
		if (item.getItemId() == R.id.plate_calculator_action) {
			prepareNavigation();
			getNavigationHost().showFragment(new PlateCalculatorFragment());
			return true;
		}

		return super.a(item);
	}

	/**
	 * Stored in preferences by name, so renaming a constant makes older stored values fall back to
	 * OTHER in restoreTimer.
	 */
	enum WarmupSetPosition {
	  FIRST,
	  OTHER,
	  LAST
	}
}

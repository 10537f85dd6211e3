/*
 * Shows and drives the rest timer between warmup sets. start picks a duration and a set position,
 * stores a WarmupTimerState in the TimerStateManager singleton, schedules alarms and posts a
 * delayed start. resume rebuilds the display from that stored state when it belongs to the same
 * workout, and stop and clearTimerState drop it. The position is stored as its enum ordinal and
 * mapped back in resume. Notification type 2 marks a warmup notification: it decides whether a
 * start sound plays and whether stop cancels alarms and hides the notification.
 */
package com.belvaro.app.addworkout.warmup;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.TimerView;
import com.belvaro.app.managers.TimerStateManager;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.WarmupSet;
import com.belvaro.app.model.Workout;
import com.belvaro.app.model.timerstate.WarmupTimerState;
import com.belvaro.app.notification.NotificationParams;
import com.belvaro.app.notification.NotificationService;
import com.belvaro.app.notification.NotificationService$WarmupNotification;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.AlarmScheduler;
import com.belvaro.app.utils.TimerHandler;
import com.belvaro.app.utils.UtilityMethods;

public class WarmupTimerView extends TimerView {
    /**
     * Pending delayed start posted by scheduleTimer, kept so a later scheduleTimer or stop can
     * remove it before it fires.
     */
    private TimerStartRunnable startRunnable;

    public WarmupTimerView(Context context) {
        this(context, null);
    }

    public WarmupTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmupTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears both the three persisted preference keys and the in-memory state, without needing a
     * view instance.
     */
    public static void clearTimerState() {
        AndroidFlags.getPreferences().edit().remove("SHARED_PREF_WARMUP_TIMER_LAST_DURATION")
                .remove("SHARED_PREF_WARMUP_TIMER_TS")
                .remove("SHARED_PREF_WARMUP_TIMER_POSITION")
                .apply();
        TimerStateManager.getInstance().setWarmupTimerState((WarmupTimerState) null);
    }

    /**
     * True only when a state exists and its workout id matches this workout.
     */
    public static boolean isActiveFor(Workout workout) {
        WarmupTimerState state = TimerStateManager.getInstance().getWarmupTimerState();
        return state != null && state.getWorkoutId() == workout.getId();
    }

    public void start(Workout workout, Warmup warmup, WarmupSet warmupSet) {
        // Called before the enabled check, so an earlier display is reset even when warmup timers
        // are off.
        reset();
        if(Settings.isWarmupTimerEnabled()) {
            int index = warmup.getSets().indexOf(warmupSet);
            // Only the set at the end of the list gets 180 seconds and every other set gets 90.
            // For example, with 4 sets, index 3 gives 180 and index 1 gives 90.
            int duration = index == warmup.getSets().size() - 1 ? 180 : 90;
            WarmupSlaveFragment$WarmupSetPosition position = WarmupSlaveFragment$WarmupSetPosition.OTHER;
            // LAST wins when the set is last or all warmups are completed. Otherwise a set at bar
            // weight is FIRST at index 0 or BEFORE_WEIGHT elsewhere, and anything else stays
            // OTHER. Duration depends only on the index, so a non-last set with all completed gets
            // LAST but 90 seconds.
            if (index == warmup.getSets().size() - 1 || warmup.isAllCompleted()) {
                position = WarmupSlaveFragment$WarmupSetPosition.LAST;
            } else if (UtilityMethods.floatEquals(warmupSet.getWeight(), BarWeightSettings.getBarWeight(warmup.getExerciseType()))) {
                if (index == 0) {
                    position = WarmupSlaveFragment$WarmupSetPosition.FIRST;
                } else {
                    position = WarmupSlaveFragment$WarmupSetPosition.BEFORE_WEIGHT;
                }
            }

            setupTimerView(position);
            // The position ordinal is saved so resume can decode it through values().
            WarmupTimerState state = new WarmupTimerState(workout.getId(), duration, position.ordinal());
            TimerStateManager.getInstance().setWarmupTimerState(state);
            scheduleTimer(state, false, true, position);
        }
    }

    public void resume(Workout workout) {
        WarmupTimerState state = TimerStateManager.getInstance().getWarmupTimerState();
        if(state != null && state.getWorkoutId() == workout.getId()) {
            WarmupSlaveFragment$WarmupSetPosition position = WarmupSlaveFragment$WarmupSetPosition.OTHER;
            // An ordinal past the end of values() falls back to OTHER.
            if(WarmupSlaveFragment$WarmupSetPosition.values().length > state.getTimerPosition()) {
                position = WarmupSlaveFragment$WarmupSetPosition.values()[state.getTimerPosition()];
            }
            setupTimerView(position);
            // A timer at 180 seconds or more is treated as finished: its state is dropped and the
            // view hidden. Otherwise it continues from the stored start without scheduling alarms
            // again.
            if(state.getSecondsPassed() < 180) {
                scheduleTimer(state, true, false, position);
            } else {
                TimerStateManager.getInstance().setWarmupTimerState((WarmupTimerState) null);
                setVisibility(GONE);
            }
        } else {
            // No state for this workout, so the handler is stopped and the view hidden.
            timerHandler.stop();
            setVisibility(GONE);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Removes a pending delayed start so it cannot restart the timer after stop.
        removeCallbacks(startRunnable);
        // 2 is the warmup notification type
        if(NotificationService.getCurrentNotificationType() == 2) {
            // Alarms and the notification are cleared only when the current notification is a
            // warmup one, leaving other notification types alone.
            AlarmScheduler.cancelAlarms();
            NotificationService.hideNotification();
        }

        TimerStateManager.getInstance().setWarmupTimerState((WarmupTimerState) null);
        setVisibility(GONE);
    }

    /**
     * FIRST and BEFORE_WEIGHT pass 0 for the second string, so they show only the title.
     */
    private void setupTimerView(WarmupSlaveFragment$WarmupSetPosition position) {
        switch(position) {
            case FIRST:
                setTimerText(R.string.warmup_timer_first_set, 0);
                break;
            case BEFORE_WEIGHT:
                setTimerText(R.string.warmup_timer_before_first_work_set, 0);
                break;
            case LAST:
                setTimerText(R.string.warmup_timer_before_last_work_set, R.string.warmup_timer_before_last_work_set_static);
                break;
            case OTHER:
                setTimerText(R.string.warmup_timer_before_next_warmup_set, R.string.warmup_timer_before_next_warmup_set_static);
                break;
        }
    }

    /**
     * A basic of 0 means no second string. The result is the title alone, or title and basic
     * joined by one space.
     */
    private void setTimerText(int title, int basic) {
        String titleStr = getResources().getString(title);
        String basicStr = null;
        if(basic != 0) {
            basicStr = getResources().getString(basic);
        }
        timerText.setText(titleStr + (TextUtils.isEmpty(basicStr) ? "" : " " + basicStr));
    }

    private void scheduleTimer(WarmupTimerState state, boolean alreadyRunning, boolean scheduleAlarms, WarmupSlaveFragment$WarmupSetPosition timerPosition) {
        // Read before clearCurrentNotification is called. The start sound is requested only when
        // no warmup notification is already current.
        boolean playStartSound = NotificationService.getCurrentNotificationType() != 2;
        NotificationService.clearCurrentNotification();

        NotificationService$WarmupNotification type = notificationFor(timerPosition);

        if(scheduleAlarms) {
            // Positions other than LAST get a second alarm at 180 seconds after the one at the
            // state's last duration. LAST gets only the last-duration alarm.
            if(timerPosition != WarmupSlaveFragment$WarmupSetPosition.LAST) {
                AlarmScheduler.scheduleAlarms(false, type,
                        new int[]{state.getLastDuration(), 180});
            } else {
                AlarmScheduler.scheduleAlarms(false, type,
                        new int[]{state.getLastDuration()});
            }
        }

        if(alreadyRunning) {
            // A resumed timer restarts the handler at once from the stored start time.
            timerHandler.start(state.getStart());
        } else {
            // A new timer stays hidden until the runnable fires 1000 ms later. The current timer
            // text is captured now as the notification text.
            setVisibility(GONE);

            removeCallbacks(startRunnable);
            startRunnable = new TimerStartRunnable(timerHandler, state, playStartSound, type, timerText.getText().toString());
            postDelayed(startRunnable, 1000);
        }
    }

    /**
     * BEFORE_WEIGHT has no case, so it keeps the default WARMUP_SET, the same as null and OTHER.
     */
    private NotificationService$WarmupNotification notificationFor(WarmupSlaveFragment$WarmupSetPosition timerPosition) {
        NotificationService$WarmupNotification type = NotificationService$WarmupNotification.WARMUP_SET;
        if(timerPosition != null) {
            switch(timerPosition) {
                case FIRST:
                    type = NotificationService$WarmupNotification.FIRST_WARMUP_SET;
                    break;
                case LAST:
                    type = NotificationService$WarmupNotification.LAST_WARMUP_SET;
                    break;
                case OTHER:
                    type = NotificationService$WarmupNotification.WARMUP_SET;
                    break;
            }
        }

        return type;
    }

    /**
     * Runs once after the delay. It starts the handler from the state's start time and, when
     * asked, shows a notification carrying the seconds passed at that moment.
     */
    static class TimerStartRunnable implements Runnable {
        private WarmupTimerState state;
        private boolean sendNotification;
        private TimerHandler timerHandler;
        private NotificationParams params;

        public TimerStartRunnable(TimerHandler timerHandler, WarmupTimerState state, boolean sendNotification, NotificationService$WarmupNotification notification, String text) {
            this.timerHandler = timerHandler;
            this.state = state;
            this.sendNotification = sendNotification;
            // Notification kind and text are fixed here, and only secondsPassed is filled in at
            // run time.
            this.params = new NotificationParams()
                    .setWarmupNotification(notification)
                    .setText(text);
        }

        @Override
        public void run() {
            timerHandler.start(state.getStart());
            if(sendNotification) {
                params.setSecondsPassed(state.getSecondsPassed());
                NotificationService.showNotification(params);
            }
        }
    }
}

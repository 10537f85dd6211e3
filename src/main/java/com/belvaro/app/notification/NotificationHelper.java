/*
 * Builds and refreshes the workout notification from a NotificationParams.
 * buildWorkoutNotification prepares a builder with the tap intent, big text style, timestamp and
 * action entries. buildNotification and applyNotification finish it with ticker and LED settings,
 * and updateSetIndex moves params to a new elapsed second and reports whether a rebuild is needed.
 * Message, sub text, title and subtitle are chosen by comparing elapsed seconds with rest
 * thresholds, mostly from CommonConstants, depending on warmup type, set failure and timed sets;
 * getVibrationPattern picks the matching threshold array.
 */
package com.belvaro.app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.model.PlanksAdditionalExercise;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.settings.BarWeightSettings;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.utils.CommonConstants;
import com.belvaro.common.utils.ExerciseUtils;
import com.belvaro.common.utils.WeightUtils;

/**
 * Helper methods to build the workout notification
 */
public abstract class NotificationHelper {

    /**
     * Build a default notification with proper title, message, buttons, etc.
     */
    protected static Notification buildNotification(Context context, final NotificationCompat.Builder builder,
                                                    final NotificationParams params) {
        // Non-silent, so a ticker is set whenever isAlertSet holds.
        return applyNotification(context, builder, params, false);
    }

    /**
     * Update timer seconds field
     *
     * @return true in case LED state or message changed
     */
    public static boolean updateSetIndex(Context context, final NotificationParams params, int seconds) {
        // LED state is compared under the old and new seconds before params.setSeconds overwrites
        // the old value. For example, with the latest alarm at 90 s, going from 99 to 100 s turns
        // the LED off (9 is under 10, 10 is not), so true is returned.
        boolean shouldUpdateLED = isLedEnabled(params, params.getSeconds()) != isLedEnabled(params, seconds);
        params.setSeconds(seconds);
        // Text is recomputed only when params asks for a set prompt, and only a changed message
        // updates both texts and forces a refresh even if the LED state is unchanged.
        if (params.needsSetPrompt()) {
            String message = getNotificationText(context, params);
            if (!message.equals(params.getMessage())) {
                params.setMessage(message);
                params.setLongMessage(getNotificationSubText(context, params));
                shouldUpdateLED = true;
            }
        }
        return shouldUpdateLED;
    }

    /**
     * Build the notification with ticker and LED settings
     *
     * @param silent don't show the ticker
     */
    protected static Notification applyNotification(Context context, NotificationCompat.Builder wrapper, final NotificationParams params,
                                                    boolean silent) {

        int seconds = params.getSeconds();

        // Only normal sets get the current message and a fresh big text style here; other sets
        // keep whatever the builder already holds.
        if (params.isNormalSet()) {
            wrapper.b(params.getMessage());
            NotificationCompat.Style style = createBigTextStyle(context, params);
            wrapper.a(style);
        }

        if (isAlertSet(params, seconds) && !silent) {
            // we only set ticker if either reaching a set change exactly or just started workout
            wrapper.c(params.getMessage());
        } else {
            // Passing null clears any ticker set on this builder by an earlier call.
            wrapper.c(null);
        }

        Notification notification = wrapper.a();
        // Zero turns off the platform's default sound, vibration and lights, so only the LED
        // settings below apply.
        notification.defaults = 0;

        // always enable LED if blinking notification
        if (isLedEnabled(params, seconds)) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledARGB = 0xFFFFFFFF;
            notification.ledOnMS = 500;
            notification.ledOffMS = 250;
        }

        return notification;
    }

    /**
     * Create a big text style object that will be used as a notification builder's style.
     */
    protected static NotificationCompat.Style createBigTextStyle(Context context, NotificationParams params) {
        return new NotificationCompat.BigTextStyle().a(params.getMessage());
    }

    /**
     * returns notification text
     */
    protected static String getNotificationText(Context context, final NotificationParams params) {
        final String text;
        // Outside a workout the current message is returned unchanged, so updateSetIndex then sees
        // no change.
        if (!params.isInWorkout()) {
            text = params.getMessage();
        } else {
            final Warmup.SetType warmupSetType = params.getWarmupSetType();
            final int seconds = params.getSeconds();
            final boolean lastSetFailed = params.isLastSetFailed();
            // Warmup types take precedence over failure and timed-set state, and each branch
            // checks its highest threshold first.
            if (warmupSetType != null) {
                if (warmupSetType == Warmup.SetType.LAST) {
                    // A warmup set of type LAST compares only against the first entry of
                    // restDurationLong; the other warmup types use both entries of
                    // restDurationsPair.
                    if (seconds >= CommonConstants.restDurationLong[0]) {
                        text = context.getString(R.string.long_rest_time);
                    } else {
                        text = context.getString(R.string.ready);
                    }
                } else {
                    if (seconds >= CommonConstants.restDurationsPair[1]) {
                        text = context.getString(R.string.long_rest_time);
                    } else if (seconds >= CommonConstants.restDurationsPair[0]) {
                        text = context.getString(R.string.medium_rest_time);
                    } else {
                        if (warmupSetType == Warmup.SetType.BEFORE_WEIGHT) {
                            text = context.getString(R.string.warmup_reminder);
                        } else if (warmupSetType == Warmup.SetType.FIRST_WITH_WEIGHT) {
                            text = context.getString(R.string.set_the_rack);
                        } else {
                            text = context.getString(R.string.short_rest_time);
                        }
                    }
                }
            } else if (lastSetFailed) {
                if (params.isAfterTimedSet()) {
                    if (seconds >= 180) {
                        text = context.getString(R.string.rest_time_complete);
                    } else {
                        text = context.getString(R.string.medium_rest_time_plank);
                    }
                } else {
                    if (seconds >= 300) {
                        text = context.getString(R.string.rest_time_exceeded);
                    } else {
                        text = context.getString(R.string.short_rest_time_failed);
                    }
                }
            } else if (params.isAfterTimedSet()) {
                if (seconds >= CommonConstants.restDurationShort[0]) {
                    text = context.getString(R.string.rest_time_complete);
                } else {
                    text = context.getString(R.string.short_rest_time_plank);
                }
            } else {
                // Normal sets walk restDurationsFull from index 2 down, so the array needs at
                // least three entries in ascending order for every message to be reachable.
                if (seconds >= CommonConstants.restDurationsFull[2]) {
                    text = context.getString(R.string.rest_time_exceeded);
                } else if (seconds >= CommonConstants.restDurationsFull[1]) {
                    text = context.getString(R.string.rest_time_complete);
                } else if (seconds >= CommonConstants.restDurationsFull[0]) {
                    text = context.getString(R.string.medium_rest_time_normal);
                } else {
                    text = context.getString(R.string.short_rest_time_normal);
                }
            }
        }
        return text;
    }

    /**
     * returns notification sub text
     */
    protected static String getNotificationSubText(Context context, final NotificationParams params) {
        final String text;
        if (!params.isInWorkout()) {
            text = params.getDisplayMessage();
        } else {
            // Warmup sets get a sub text only for OTHER before the first restDurationsPair
            // threshold, and it is then the main text followed by the detailed reminder.
            if (params.getWarmupSetType() != null) {
                if (params.getWarmupSetType() == Warmup.SetType.OTHER && params.getSeconds() < CommonConstants.restDurationsPair[0]) {
                    text = getNotificationText(context, params) + " " + context.getString(R.string.warmup_reminder_detailed);
                } else {
                    text = null;
                }
            } else if (params.hasNextAlarm() && params.getSeconds() >= params.findNextAlarmAtOrAfter(0)) {
                text = null;
            } else {
                final boolean lastSetFailed = params.isLastSetFailed();
                if (lastSetFailed) {
                    if (params.isAfterTimedSet()) {
                        // A failed timed set shows only the target line. Every other case appends
                        // the main text after a space, for example the set_succeed_sub text for
                        // the last target, a space, then the current rest message.
                        text = context.getString(R.string.set_failed_sub_plank, params.getLastSetTarget());
                    } else {
                        text = context.getString(R.string.failed_last_set) + " " + getNotificationText(context, params);
                    }
                } else {
                    if (params.isAfterTimedSet()) {
                        text = context.getString(R.string.set_succeed_sub_plank, params.getLastSetTarget()) + " " + getNotificationText(context, params);
                    } else {
                        text = context.getString(R.string.set_succeed_sub, params.getLastSetTarget()) + " " + getNotificationText(context, params);
                    }
                }
            }
        }
        return text;
    }

    public static String getNotificationTitle(Context context, final NotificationParams params, Exercise exercise) {
        final String title;
        // Checks run in priority order: a timed set target wins over a finished workout, which
        // wins over a just loaded one, then switching exercises, and only then the rest message.
        if (params.hasTimedSetTarget()) {
            title = getRestTimeText(context, params, exercise);
        } else if (params.isWorkoutDone()) {
            title = context.getString(R.string.workout_done);
        } else if (params.isWorkoutJustLoaded()) {
            title = context.getString(R.string.tap_to_start);
        } else if (params.isBetweenExercises()) {
            title = context.getString(R.string.switch_exercises);
        } else {
            title = getNotificationText(context, params);
        }
        return title;
    }

    public static String getExerciseSubtitle(Context context, final NotificationParams params, Exercise exercise) {
        final String title;
        if (params.hasTimedSetTarget()) {
            title = getPlankTimeText(context, params, exercise);
        } else if (params.isWorkoutDone() || params.isWorkoutJustLoaded() || params.isBetweenExercises()) {
            title = null;
        } else {
            title = getNotificationSubText(context, params);
        }
        return title;
    }

    /**
     * Return true whether current alarm should be of type Alert instead of silent notification
     */
    protected static boolean isAlertSet(NotificationParams params, int seconds) {
        // Second 0 always counts, as does any second that is exactly an alarm time; updates in
        // between stay silent.
        return seconds == 0 || params.hasAlarmTime(seconds);
    }

    /**
     * Return true whether LEDs should be active
     */
    protected static boolean isLedEnabled(NotificationParams params, int seconds) {
        // The LED stays on for the first 10 seconds after the most recent alarm at or before
        // seconds. For example, with an alarm at 60 s it is on from 60 to 69 s and off from 70 s.
        return params.isInWorkout() && params.isTimerRunning() && (seconds - params.findLastAlarmAtOrBefore(seconds)) < 10;
    }

    /**
     * Creates the notification builder for the current workout.
     */
    protected static NotificationCompat.Builder buildWorkoutNotification(Context context, NotificationParams params) {
        // Tapping opens MainActivity without a transition and with the FLICKER_NEXT_SET extra;
        // this same PendingIntent is reused as the log workout target in addActions.
        Intent notificationIntent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("com.belvaro.app.extra.FLICKER_NEXT_SET", true);
        // Each PendingIntent here gets its own request code (0, 1, 3, 4, 5). Extras do not make
        // intents distinct, so sharing a code under FLAG_UPDATE_CURRENT would let one MainActivity
        // intent overwrite another's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Falls back to the generic notification string when the set description is null.
        builder.a(params.getSetDescription() == null ? context.getString(R.string.current_notification_text) : params.getSetDescription());
        builder.b(params.getMessage());
        builder.a(R.drawable.ic_action);
        builder.a(contentIntent);
        builder.c(true);
        builder.a(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.transparent_icon));
        NotificationCompat.Style style = createBigTextStyle(context, params);
        builder.a(style);
        builder.a(params.getTimestamp());
        builder.d(true);
        if (params.isInWorkout()) {
            builder.a(true);
        }

        addActions(context, builder, params, contentIntent);
        builder.b(!params.isWorkoutJustLoaded());

        return builder;
    }

    private static void addActions(Context context, NotificationCompat.Builder builder, final NotificationParams params,
                                   PendingIntent logWorkoutIntent) {
        int iconResId;
        int titleResId;
        PendingIntent intent;

        // A finished workout gets two entries, finish and share, each passed to a three-argument
        // builder.a call. Otherwise there is a set-done entry and, for non-timed, non-warmup sets,
        // a log workout entry.
        if (params.isWorkoutDone()) {
            iconResId = R.drawable.ic_notification_set_done;
            titleResId = R.string.finish_workout;
            intent = createFinishWorkoutIntent(context);
            builder.a(iconResId, context.getString(titleResId), intent);

            iconResId = R.drawable.ic_notification_share;
            titleResId = R.string.share_workout;
            intent = createShareIntent(context);
            builder.a(iconResId, context.getString(titleResId), intent);
        } else {
            iconResId = R.drawable.ic_notification_set_done;
            titleResId = R.string.done;
            // Label and icon precedence: a timed set target gives accomplished_plank with the log
            // icon, otherwise a timed exercise gives set_done, otherwise plain done.
            if (params.hasTimedSetTarget()) {
                titleResId = R.string.accomplished_plank;
                iconResId = R.drawable.ic_notification_log_workout;
            } else if (params.isTimedExercise()) {
                titleResId = R.string.set_done;
                iconResId = R.drawable.ic_notification_set_done_p;
            }

            builder.a(iconResId, context.getString(titleResId), createSetDoneIntent(context));

            if (!params.isTimedExercise() && !params.hasWarmupSetType()) {
                iconResId = R.drawable.ic_notification_log_workout;
                titleResId = R.string.log_workout;
                // Without the power pack, both set done and log workout open MainActivity with the
                // SHOW_POWER_PACK extra instead.
                if (!PurchaseManager.getInstance().hasPowerPack()) {
                    intent = createPowerPackIntent(context);
                } else {
                    intent = logWorkoutIntent;
                }
                builder.a(iconResId, context.getString(titleResId), intent);
            }
        }
    }

    private static PendingIntent createSetDoneIntent(Context context) {
        if (!PurchaseManager.getInstance().hasPowerPack()) {
            return createPowerPackIntent(context);
        }
        // Set done and finish both go to NotificationService and are told apart by their action
        // strings.
        return PendingIntent.getService(context,
                5,
                new Intent(context, NotificationService.class).setAction("com.belvaro.app.action.SET_DONE"),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent createFinishWorkoutIntent(Context context) {
        return PendingIntent.getService(context,
                4,
                new Intent(context, NotificationService.class).setAction("com.belvaro.app.action.FINISH_WORKOUT"),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent createShareIntent(Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("com.stringlifts.app.extra.SHARE_WORKOUT", true);
        return PendingIntent.getActivity(context, 3,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent createPowerPackIntent(Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class)
                .putExtra("com.belvaro.app.extra.SHOW_POWER_PACK", true);
        return PendingIntent.getActivity(context, 1,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static String formatExerciseTitle(Exercise exercise, Context context) {
        String text;
        // A null exercise yields the set_changed_to_unknown string instead of a formatted title.
        if (exercise == null) {
            text = context.getString(R.string.set_changed_to_unknown);
        } else {
            // For example, with 2 of 5 sets started the counter reads 3/5, and the target shown
            // belongs to the first unstarted set.
            int currentSetCounter = ExerciseUtils.countStartedSets(exercise);
            int currentSetIndex = ExerciseUtils.findFirstUnstartedSetIndex(exercise);
            String exerciseNameShort = exercise.getExerciseNameShort();
            String warmupSuffix = context.getString(exercise instanceof Warmup ? R.string.warmup_title : R.string.exercise_title);

            text = String.format("%s %s - %s %d/%d", exerciseNameShort,
                    WeightUtils.describeSetTarget(context, exercise, exercise.getSet(currentSetIndex)),
                    warmupSuffix,
                    currentSetCounter + 1,
                    exercise.getSetsCount());
        }
        return text;
    }

    public static String getRestTimeText(Context context, final NotificationParams params, Exercise exercise) {
        String title;
        // PlanksAdditionalExercise instances get a generic rest title; other exercises show the
        // timed target from params.
        if (exercise instanceof PlanksAdditionalExercise) {
            title = context.getString(R.string.time_to_rest);
        } else {
            title = context.getString(R.string.set_target_time, params.getTimedSetTarget());
        }
        return title;
    }

    public static String getPlankTimeText(Context context, final NotificationParams params, Exercise exercise) {
        // exercise is dereferenced before the type check, so it must not be null even though only
        // PlanksAdditionalExercise yields a title; other types get null.
        int setIndex = ExerciseUtils.findFirstUnstartedSetIndex(exercise);
        Exercise.Set set = exercise.getSet(setIndex);
        String title = null;
        if (exercise instanceof PlanksAdditionalExercise) {
            title = context.getString(R.string.set_target_time, set.getTargetAmount());
            title += " " + context.getString(R.string.threshold_success_check_hint);
        }
        return title;
    }

    public static Warmup.SetType getSetType(Exercise oldExercise, Exercise newExercise) {
        boolean isOldWarmup = oldExercise instanceof Warmup;
        boolean isNewWarmup = newExercise instanceof Warmup;
        Warmup.SetType newWarmupType = null;
        // Entering a warmup from a non-warmup exercise gives LAST; leaving warmups or staying
        // outside them gives null.
        if (!isOldWarmup && isNewWarmup) {
            newWarmupType = Warmup.SetType.LAST;
        } else if (isOldWarmup && isNewWarmup) {
            // The weight of newExercise's last started set and of oldExercise's first unstarted
            // set are each compared with the bar weight for oldExercise's type. With a bar of 20,
            // values 20 and 40 give FIRST_WITH_WEIGHT, 20 and 20 give BEFORE_WEIGHT, and a first
            // value of 40 gives OTHER.
            Exercise.Set oldSet = newExercise.getSet(
                    ExerciseUtils.findLastStartedSetIndex(newExercise));
            Exercise.Set newSet = oldExercise.getSet(ExerciseUtils.findFirstUnstartedSetIndex(oldExercise));
            double barWeight = BarWeightSettings.getBarWeight(((Warmup)oldExercise).getExerciseType());
            if (UtilityMethods.doublesEqual(oldSet.getWeight().getValue(), barWeight)) {
                newWarmupType = !UtilityMethods.doublesEqual(newSet.getWeight().getValue(), barWeight)
                        ? Warmup.SetType.FIRST_WITH_WEIGHT
                        : Warmup.SetType.BEFORE_WEIGHT;
            } else {
                newWarmupType = Warmup.SetType.OTHER;
            }
        }
        return newWarmupType;
    }

    public static long[] getVibrationPattern(NotificationParams params) {
        long[] pattern;
        // Picks the same threshold arrays getNotificationText reads for warmup, successful timed
        // and normal sets. The checks run in a different order, though: a timed target and
        // switching exercises are handled before failure.
        if (params.getWarmupSetType() != null) {
            pattern = params.getWarmupSetType() == Warmup.SetType.LAST
                    ? CommonConstants.restDurationLong
                    : CommonConstants.restDurationsPair;
        } else if (params.hasTimedSetTarget()) {
            // A timed set target becomes a single-entry pattern, and between exercises the pattern
            // is empty.
            pattern = new long[] { params.getTimedSetTarget() };
        } else if (params.isBetweenExercises()) {
            pattern = new long[] { };
        } else if (params.isLastSetFailed()) {
            pattern = params.isAfterTimedSet()
                    ? CommonConstants.restDurationMedium
                    : CommonConstants.restDurationExtraLong;
        } else if (params.isAfterTimedSet()) {
            pattern = CommonConstants.restDurationShort;
        } else {
            pattern = CommonConstants.restDurationsFull;
        }
        return pattern;
    }
}

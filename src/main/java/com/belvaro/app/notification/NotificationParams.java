/*
 * Holds a snapshot of workout state used to build a notification: flags for where the user is in
 * the workout, set targets, display texts, the workout id and a list of vibration alarm times. The
 * private constructor derives every field from the workout and the previous and current exercise,
 * and calls NotificationHelper for titles, set type and vibration pattern. The public constructor
 * and the static factories fix the flag inputs to that constructor. The state can be written to a
 * Parcel and read back through CREATOR, or turned into JSON with toJson and rebuilt by the
 * JSONObject constructor, so both formats must cover the same fields. Setters return this so calls
 * can chain.
 */
package com.belvaro.app.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.model.Warmup;
import com.belvaro.app.model.Workout;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.ExerciseTargetType;
import com.belvaro.common.utils.ExerciseUtils;
import com.belvaro.common.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Various parameters needed for notifications, which can be parcelled and converted to and from JSON.
 */
public class NotificationParams implements Parcelable {
    /**
     * Seconds value given by setSeconds; isNextAlarmPending compares it against the first alarm
     * time.
     */
    private int seconds = 0;
    /**
     * Creation time in epoch milliseconds; getElapsedMillis subtracts it from the current clock,
     * and JSON stores it under the key "when".
     */
    private long timestamp = 0L;
    private String message;
    /**
     * Kept null when it equals message, so getDisplayMessage falls back to message.
     */
    private String longMessage;
    private String setDescription;
    private boolean lastSetFailed;
    /**
     * Null means no set type; it is parcelled as its ordinal or -1, and left out of JSON when
     * null.
     */
    private Warmup.SetType warmupSetType;
    /**
     * -1 means no timed target; hasTimedSetTarget tests this exact value.
     */
    private long timedSetTarget = -1;
    private long lastSetTarget = -1;
    private boolean afterTimedSet = false;
    private boolean workoutDone = false;
    private boolean workoutJustLoaded = false;
    private boolean timedExercise = false;
    private boolean betweenExercises = false;
    /**
     * -1 stands for no workout, both here and in setWorkout.
     */
    private int workoutId = -1;
    private boolean timerRunning = false;
    /**
     * Starts as an empty array, so alarm lookups on params built without alarms find nothing.
     */
    private long[] alarmTimes = new long[0];

    // DO NOT REMOVE! Used by Parcel to populate from Bundle
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<NotificationParams> CREATOR
        = new Parcelable.Creator<NotificationParams>() {
            // Reads fields in exactly the order writeToParcel writes them; Parcel values carry no
            // names, so a change to one order must be mirrored in the other.
            public NotificationParams createFromParcel(Parcel in) {
                NotificationParams notificationParams = new NotificationParams();

                notificationParams.seconds = in.readInt();
                notificationParams.timestamp = in.readLong();
                notificationParams.message = in.readString();
                notificationParams.longMessage = in.readString();
                notificationParams.setDescription = in.readString();
                // Booleans travel as a single byte, 1 for true and 0 for false.
                notificationParams.lastSetFailed = in.readByte() == 1;
                notificationParams.timedSetTarget = in.readLong();
                notificationParams.lastSetTarget = in.readLong();
                notificationParams.afterTimedSet = in.readByte() == 1;
                notificationParams.workoutDone = in.readByte() == 1;
                notificationParams.timedExercise = in.readByte() == 1;
                notificationParams.workoutJustLoaded = in.readByte() == 1;
                notificationParams.betweenExercises = in.readByte() == 1;
                notificationParams.workoutId = in.readInt();
                notificationParams.timerRunning = in.readByte() == 1;
                notificationParams.alarmTimes = in.createLongArray();

                // -1 marks a null set type; any other value indexes Warmup.SetType.values(), so it
                // depends on the enum's declaration order.
                int warmupSetTypeOrdinal = in.readInt();
                if (warmupSetTypeOrdinal != -1) {
                    notificationParams.warmupSetType = Warmup.SetType.values()[warmupSetTypeOrdinal];
                }

                return notificationParams;
            }

            public NotificationParams[] newArray(int size) {
                return new NotificationParams[size];
            }
        };

    /**
     * Empty constructor, used when reading from a Parcel.
     */
    private NotificationParams() {
    }

    /**
     * Main constructor for use by the static factories.
     */
    private NotificationParams(Workout workout, Exercise previousExercise, Exercise exercise,
                              boolean isLastSetFailed, boolean isTimedSet, boolean isWorkoutJustLoaded) {
        // Fields are filled in an order where each check below reads only fields already set, and
        // the NotificationHelper calls that take this object come after the fields they may use.
        BelvaroApplication application = BelvaroApplication.getInstance();

        // Fresh params start at the current time with zero seconds.
        setTimestamp(System.currentTimeMillis());
        setSeconds(0);
        setLastSetFailed(isLastSetFailed);
        // Timed when the current exercise's target type is TIME; a null exercise gives false.
        setTimedExercise(exercise != null && exercise.getTargetType() == ExerciseTargetType.TIME);
        setAfterTimedSet(previousExercise != null && previousExercise.getTargetType() == ExerciseTargetType.TIME);
        // isTimedSet needs a non-null exercise: the target is read from the set whose index equals
        // countStartedSets(exercise), so two started sets select the set at index 2.
        if (isTimedSet) {
            setTimedSetTarget(exercise.getSet(ExerciseUtils.countStartedSets(exercise)).getTargetAmount());
        }
        setSetDescription(NotificationHelper.formatExerciseTitle(exercise, application));
        // A null exercise marks the workout as done; forWorkout relies on this.
        setWorkoutDone(null == exercise);
        setWorkoutJustLoaded(isWorkoutJustLoaded);
        // Between exercises only when both exercises are present, they are different objects, and
        // the previous one is not a warmup whose exercise from workout.getExerciseForWarmup equals
        // the current one. For example, moving from a warmup to the exercise it belongs to does
        // not count as between exercises.
        setBetweenExercises(!(
            exercise == null ||
            previousExercise == null ||
            exercise == previousExercise ||
            (previousExercise instanceof Warmup && exercise.equals(workout.getExerciseForWarmup((Warmup) previousExercise))
        )));
        // setWorkout itself maps null to -1, so skipping the call leaves the same -1.
        if (workout != null) {
            setWorkout(workout);
        }
        setWarmupSetType(NotificationHelper.getSetType(exercise, previousExercise));
        // isInWorkout reads workoutDone and workoutJustLoaded, which are set above; done or
        // just-loaded params keep the empty alarm list.
        if (isInWorkout()) {
            setAlarmTimes(NotificationHelper.getVibrationPattern(this));
        }
        // isNormalSet also reads timedSetTarget, so timed sets skip this block and lastSetTarget
        // stays -1.
        if (isNormalSet()) {
            if (previousExercise != null) {
                // Null when the previous exercise has no started set, which leaves lastSetTarget
                // at -1.
                Integer lastAddedSetIndex = ExerciseUtils.findLastStartedSetIndex(previousExercise);
                if (lastAddedSetIndex != null) {
                    setLastSetTarget(previousExercise.getSet(ExerciseUtils.findLastStartedSetIndex(previousExercise)).getTargetAmount());
                }
            }
        }
        // message must be set before longMessage because setLongMessage compares against it.
        setMessage(NotificationHelper.getNotificationTitle(application, this, exercise));
        setLongMessage(NotificationHelper.getExerciseSubtitle(application, this, exercise));
    }

    /**
     * Constructor used to re-create {@link NotificationParams} from passed-in {@link org.json.JSONObject}.
     */
    public NotificationParams(JSONObject jsonObject) throws JSONException {
        // Missing keys fall back to the fields' starting values, e.g. -1 for timedSetTarget,
        // lastSetTarget and workoutId, and 0 for the timestamp read from "when".
        seconds = jsonObject.optInt("seconds", 0);
        timestamp = jsonObject.optLong("when", 0L);
        message = jsonObject.optString("message");
        // The null default keeps an absent long message null, so getDisplayMessage uses message.
        longMessage = jsonObject.optString("longMessage", null);
        setDescription = jsonObject.optString("setDescription");
        lastSetFailed = jsonObject.optBoolean("lastSetFailed");
        timedSetTarget = jsonObject.optLong("timedSetTarget", -1);
        lastSetTarget = jsonObject.optLong("lastSetTarget", -1);
        afterTimedSet = jsonObject.optBoolean("afterTimedSet");
        workoutDone = jsonObject.optBoolean("workoutDone");
        timedExercise = jsonObject.optBoolean("timedExercise");
        workoutJustLoaded = jsonObject.optBoolean("workoutJustLoaded");
        betweenExercises = jsonObject.optBoolean("betweenExercises");
        workoutId = jsonObject.optInt("workoutId", -1);
        timerRunning = jsonObject.optBoolean("timerRunning");

        JSONArray jsonAlarmTimesArray = jsonObject.optJSONArray("alarmTimes");
        // A missing array yields an empty alarm list, not null.
        alarmTimes = new long[jsonAlarmTimesArray == null ? 0 : jsonAlarmTimesArray.length()];
        if (jsonAlarmTimesArray != null) {
            for (int i = 0; i < jsonAlarmTimesArray.length(); i++) {
                alarmTimes[i] = jsonAlarmTimesArray.getInt(i);
            }
        }
        // The stored number is an index into Warmup.SetType.values(); an absent key means null,
        // matching toJson, which omits the key for a null type.
        warmupSetType = jsonObject.has("warmupSetType")
            ? Warmup.SetType.values()[jsonObject.getInt("warmupSetType")]
            : null;
    }

    /**
     * Sets the number of seconds of the notification.
     */
    public NotificationParams setSeconds(int seconds) {
        this.seconds = seconds;

        return this;
    }

    /**
     * Sets the timestamp of the creation of the notification.
     */
    public NotificationParams setTimestamp(long timestamp) {
        this.timestamp = timestamp;

        return this;
    }

    /**
     * Sets whether the last set was failed.
     */
    public NotificationParams setLastSetFailed(boolean lastSetFailed) {
        this.lastSetFailed = lastSetFailed;

        return this;
    }

    /**
     * Sets the warmup set type for which notification should be displayed.
     */
    public NotificationParams setWarmupSetType(Warmup.SetType warmupSetType) {
        this.warmupSetType = warmupSetType;

        return this;
    }

    /**
     * Sets the main body of the notification.
     */
    public NotificationParams setMessage(String message) {
        this.message = message;

        return this;
    }

    /**
     * Sets an alternate (more descriptive) message for the notification.
     */
    public NotificationParams setLongMessage(String longMessage) {
        // Stores null when the long text equals the current message: with message "Rest", a long
        // message "Rest" becomes null while "Rest 60s" is kept. Because the comparison uses the
        // current message, setMessage should be called first.
        if (longMessage == null || message == null || !longMessage.equals(message)) {
            this.longMessage = longMessage;
        } else {
            this.longMessage = null;
        }

        return this;
    }

    /**
     * Sets the short description of the set, used in the main body of the notification.
     */
    public NotificationParams setSetDescription(String setDescription) {
        this.setDescription = setDescription;

        return this;
    }

    /**
     * Sets the target amount of the timed set, if applicable.
     */
    public NotificationParams setTimedSetTarget(long timedSetTarget) {
        this.timedSetTarget = timedSetTarget;

        return this;
    }

    /**
     * Sets the target amount (timed or not) of the last set.
     */
    public NotificationParams setLastSetTarget(long lastSetTarget) {
        this.lastSetTarget = lastSetTarget;

        return this;
    }

    /**
     * Sets whether rest notification should follow a timed set.
     */
    public NotificationParams setAfterTimedSet(boolean afterTimedSet) {
        this.afterTimedSet = afterTimedSet;

        return this;
    }

    /**
     * Sets whether this notification is used after a workout is over.
     */
    public NotificationParams setWorkoutDone(boolean workoutDone) {
        this.workoutDone = workoutDone;

        return this;
    }

    /**
     * Sets whether the current exercise is timed.
     */
    public NotificationParams setTimedExercise(boolean timedExercise) {
        this.timedExercise = timedExercise;

        return this;
    }

    /**
     * Sets whether this notification is used to notify about a workout just loaded.
     */
    public NotificationParams setWorkoutJustLoaded(boolean workoutJustLoaded) {
        this.workoutJustLoaded = workoutJustLoaded;

        return this;
    }

    /**
     * Sets whether rest notification is used between exercises.
     */
    public NotificationParams setBetweenExercises(boolean betweenExercises) {
        this.betweenExercises = betweenExercises;

        return this;
    }

    /**
     * Sets the workout, if applicable, to which notification relates.
     */
    public NotificationParams setWorkout(Workout workout) {
        workoutId = workout != null ? workout.getId() : -1;

        return this;
    }

    /**
     * Sets whether a timer is running.
     */
    public NotificationParams setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;

        return this;
    }

    /**
     * Sets the list of all vibration alarm times in seconds.
     */
    public NotificationParams setAlarmTimes(long... alarmTimes) {
        // The array is assigned as given, without a copy, so later changes to it by the caller
        // show here.
        this.alarmTimes = alarmTimes;

        return this;
    }

    public int getSeconds() {
        return seconds;
    }

    public long getElapsedMillis() {
        // Milliseconds since timestamp, measured on the wall clock.
        return System.currentTimeMillis() - timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isLastSetFailed() {
        return lastSetFailed;
    }

    public Warmup.SetType getWarmupSetType() {
        return warmupSetType;
    }

    public String getMessage() {
        return message;
    }

    public String getDisplayMessage() {
        // Prefers the long message whenever one was kept.
        return longMessage == null ? message : longMessage;
    }

    public String getSetDescription() {
        return setDescription;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public boolean hasTimedSetTarget() {
        return timedSetTarget != -1;
    }

    public long getTimedSetTarget() {
        return timedSetTarget;
    }

    public long getLastSetTarget() {
        return lastSetTarget;
    }

    public boolean isAfterTimedSet() {
        return afterTimedSet;
    }

    public boolean isWorkoutDone() {
        return workoutDone;
    }

    public boolean isTimedExercise() {
        return timedExercise;
    }

    public boolean isWorkoutJustLoaded() {
        return workoutJustLoaded;
    }

    public boolean isBetweenExercises() {
        return betweenExercises;
    }

    public boolean hasWarmupSetType() {
        // LAST counts as having no warmup set type here.
        return warmupSetType != null && warmupSetType != Warmup.SetType.LAST;
    }

    public boolean isNormalSet() {
        // A normal set is one inside the workout, not done or just loaded, that has no timed
        // target.
        return !isWorkoutDone() && !isWorkoutJustLoaded() && !hasTimedSetTarget();
    }

    public boolean isInWorkout() {
        return !isWorkoutDone() && !isWorkoutJustLoaded();
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public long[] getAlarmTimes() {
        return alarmTimes;
    }

    public boolean hasAlarmTime(long alarmTime) {
        // Linear search for an exact value; false for an empty list.
        boolean result = false;
        for (long myAlarmTime : alarmTimes) {
            if (myAlarmTime == alarmTime) {
                result = true;
                break;
            }
        }
        return result;
    }

    public Long findNextAlarmAtOrAfter(long alarmTime) {
        // Smallest alarm not below alarmTime, or null if none: with alarms {30, 90, 60} and 45 the
        // result is 60, and with 100 it is null.
        Long lowestViableAlarm = null;
        for (long myAlarmTime : alarmTimes) {
            if (myAlarmTime >= alarmTime && (lowestViableAlarm == null || myAlarmTime < lowestViableAlarm)) {
                lowestViableAlarm = myAlarmTime;
            }
        }
        return lowestViableAlarm;
    }

    public long findLastAlarmAtOrBefore(long alarmTime) {
        // Largest alarm not above alarmTime, starting from 0, so 0 comes back when none qualifies
        // and only positive alarms can be chosen: with {30, 60, 90} and 45 the result is 30, with
        // 10 it is 0.
        long lowestViableAlarm = 0;
        for (long myAlarmTime : alarmTimes) {
            lowestViableAlarm = myAlarmTime <= alarmTime && myAlarmTime > lowestViableAlarm
                ? myAlarmTime
                : lowestViableAlarm;
        }
        return lowestViableAlarm;
    }

    public boolean hasNextAlarm() {
        // Any alarm at or above -1 qualifies, so this is true as soon as such an alarm exists,
        // e.g. any non-negative alarm time.
        return findNextAlarmAtOrAfter(-1L) != null;
    }

    public boolean needsSetPrompt() {
        // True for a normal set inside the workout that is not a rest between exercises.
        return isNormalSet() && isInWorkout() && !isBetweenExercises();
    }

    public int getNextAlarmTime() {
        // Returns the first entry, cast to int, not the smallest; -1 for an empty list, which
        // hasNextAlarmTime reads as no alarm.
        return alarmTimes.length == 0 ? -1 : (int) alarmTimes[0];
    }

    public boolean hasNextAlarmTime() {
        return getNextAlarmTime() != -1;
    }

    public boolean isNextAlarmPending() {
        // Pending while seconds is below the first alarm, or below twice that value when there are
        // two or more alarms: with a first alarm of 30 and seconds 45, it is pending only with
        // multiple alarms, since 45 < 60.
        return hasNextAlarmTime() && (
            seconds < getNextAlarmTime() || (hasMultipleAlarms() && seconds < getNextAlarmTime() * 2));
    }

    public boolean hasMultipleAlarms() {
        return alarmTimes.length >= 2;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order must match createFromParcel exactly; the alarm array goes in with its
        // length, and the set type last as its ordinal or -1.
        parcel.writeInt(seconds);
        parcel.writeLong(timestamp);
        parcel.writeString(message);
        parcel.writeString(longMessage);
        parcel.writeString(setDescription);
        parcel.writeByte((byte) (lastSetFailed ? 1 : 0));
        parcel.writeLong(timedSetTarget);
        parcel.writeLong(lastSetTarget);
        parcel.writeByte((byte) (afterTimedSet ? 1 : 0));
        parcel.writeByte((byte) (workoutDone ? 1 : 0));
        parcel.writeByte((byte) (timedExercise ? 1 : 0));
        parcel.writeByte((byte) (workoutJustLoaded ? 1 : 0));
        parcel.writeByte((byte) (betweenExercises ? 1 : 0));
        parcel.writeInt(workoutId);
        parcel.writeByte((byte) (timerRunning ? 1 : 0));
        parcel.writeLongArray(alarmTimes);

        if (warmupSetType != null) {
            parcel.writeInt(warmupSetType.ordinal());
        } else {
            parcel.writeInt(-1);
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Key names must match the JSONObject constructor; the timestamp is written under "when".
        jsonObject.put("seconds", seconds);
        jsonObject.put("when", timestamp);
        jsonObject.put("message", message);
        // With org.json, putting a null value removes the key, and the reader's null default turns
        // its absence back into null.
        jsonObject.put("longMessage", longMessage);
        jsonObject.put("setDescription", setDescription);
        jsonObject.put("lastSetFailed", lastSetFailed);
        jsonObject.put("timedSetTarget", timedSetTarget);
        jsonObject.put("lastSetTarget", lastSetTarget);
        jsonObject.put("afterTimedSet", afterTimedSet);
        jsonObject.put("workoutDone", workoutDone);
        jsonObject.put("timedExercise", timedExercise);
        jsonObject.put("workoutJustLoaded", workoutJustLoaded);
        jsonObject.put("betweenExercises", betweenExercises);
        jsonObject.put("workoutId", workoutId);
        jsonObject.put("timerRunning", timerRunning);

        JSONArray jsonAlarmTimes = new JSONArray();
        for (long alarmTime : alarmTimes) {
            jsonAlarmTimes.put(alarmTime);
        }
        jsonObject.put("alarmTimes", jsonAlarmTimes);

        // A null set type leaves the key out, which the reader treats as null.
        if (warmupSetType != null) {
            jsonObject.put("warmupSetType", warmupSetType.ordinal());
        }

        return jsonObject;
    }

    @Override
    public boolean equals(Object otherObject) {
        // Equality compares the JSON strings, so every serialized field counts, including the
        // timestamp; a JSONException is logged and treated as unequal.
        if (this == otherObject) {
            return true;
        } else if (otherObject == null || getClass() != otherObject.getClass()) {
            return false;
        } else {
            NotificationParams otherParams = (NotificationParams) otherObject;

            try {
                return toJson().toString().equals(otherParams.toJson().toString());
            } catch (JSONException e) {
                Log.d("NotificationParams", "JsonException in equals: " + e.getMessage());

                return false;
            }
        }
    }

    /**
     * Constructor for main use.
     */
    public NotificationParams(Workout workout, Exercise previousExercise, Exercise exercise,
                              boolean isLastSetFailed, boolean isTimedSet) {
        // Same as the main constructor with workoutJustLoaded false.
        this(workout, previousExercise, exercise, isLastSetFailed, isTimedSet, false);
    }

    public static NotificationParams forExercise(Workout workout, Exercise exercise) {
        // Params for a workout just loaded at this exercise: no previous exercise, no failed set,
        // not timed.
        return new NotificationParams(workout, null, exercise, false, false, true);
    }

    public static NotificationParams forWorkout(Workout workout) {
        // The null exercise makes workoutDone true.
        return new NotificationParams(workout, null, null, false, false, false);
    }

    public static NotificationParams forTimedExercise(Workout workout, Exercise exercise) {
        // Timed set with no previous exercise; exercise must be non-null because the target of its
        // set at index countStartedSets(exercise) is read.
        return new NotificationParams(workout, null, exercise, false, true);
    }
}

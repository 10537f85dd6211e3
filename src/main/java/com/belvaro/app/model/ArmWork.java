/*
 * Holds one workout's arm-work entry: reps for three sets, an optional weight and the chosen
 * assistance exercise. It is saved to and loaded from JSON, and its next weight is planned from
 * the previous entry. The sign of the weight sets the mode: positive means weighted, negative
 * means assisted, and zero or unset means plain bodyweight. That mode drives the display names,
 * the target type, the per-set rep targets and the success checks. updateFromLastArmWork raises
 * the weight after full success, deloads after three entries at the same weight, or adds a first
 * increment once bodyweight reps are high enough. SetProxy exposes each set by writing straight
 * into the owning entry.
 */
package com.belvaro.app.model;

import android.text.TextUtils;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.database.Database;
import com.belvaro.app.preferences.ExerciseIncrements;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.user.UserSession;
import com.belvaro.common.utils.ExerciseChecks;
import com.belvaro.common.utils.Logger;
import com.belvaro.common.utils.Schedulers;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.ExerciseTargetType;
import com.belvaro.common.entities.ExerciseWeightType;
import com.belvaro.common.entities.MutableExercise;
import com.belvaro.common.entities.Weight;

import g.f_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArmWork implements MutableExercise {

    private static final String LOG_TAG = "ArmWork";
    /**
     * Per-set rep target while a positive weight is added; three sets of exactly 5 count as
     * success.
     */
    public static final int MAX_REPS_WITH_WEIGHT = 5;
    /**
     * Per-set rep target without added weight, assisted sets included; three sets of exactly 10
     * with a negative weight count as success.
     */
    public static final int MAX_REPS_WITHOUT_WEIGHT = 10;
    /**
     * Total reps over the three sets that a bodyweight entry needs before updateFromLastArmWork
     * starts adding weight.
     */
    public static final int ADD_WEIGHT_REPS_THRESHOLD = 25;
    /**
     * Cached previous entry, read without a lock in getPreviousArmWork and written under the
     * ArmWork.class lock; volatile so the unlocked read sees those writes.
     */
    protected volatile ArmWork previousArmWork;
    private boolean messageDismissed;
    private WeightAdapter weight = new WeightAdapter();
    protected AssistanceExercise armExercise = ArmExercise.DIPS;
    /**
     * -1 marks a set not yet done; getSetsSum and getRepsString treat it as 0.
     */
    private int set1 = -1;
    private int set2 = -1;
    private int set3 = -1;

    public static ArmWork fromJSON(String jsonString) {
        // A null or empty string and unparsable JSON both give null.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return fromJSON(jsonObject);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "Failed to parse json", e);
            }
        }
        return null;
    }

    public static ArmWork fromJSON(JSONObject json) {
        // set1 to set3, messageDismissed and one exercise key must be present; a missing key
        // throws JSONException, which is logged and gives null, while weight is optional and the
        // default adapter is kept.
        try {
            ArmWork w = new ArmWork();
            w.set1 = json.getInt("set1");
            w.set2 = json.getInt("set2");
            w.set3 = json.getInt("set3");
            // The stored value is an ordinal of ArmExercise, or of BasicAssistanceExercise under
            // "basicExercise", so reordering or inserting constants changes which exercise old
            // JSON loads as; an out-of-range ordinal throws rather than returning null.
            w.armExercise = json.has("basicExercise") ? BasicAssistanceExercise.values()[json.getInt("basicExercise")]
                    : ArmExercise.values()[json.getInt("exercise")];
            w.messageDismissed = json.getBoolean("messageDismissed");
            if (json.has("weight") && json.get("weight") != null) {
                w.weight = new WeightAdapter(json.getJSONObject("weight"));
            }
            return w;
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "fromJSON", e);
        }
        return null;
    }

    /**
     * The deload is computed on the top weight plus the extra value from the last date, then the
     * extra is taken off again, so it applies to the total load. Example: top 40, extra 60,
     * deloaded total is then reduced by 60. For a positive top weight the result never drops below
     * one increment step, 1.25 metric or 2.5 otherwise; assisted (negative) weights are not clamped.
     */
    public static f_2<Double> getDeloadedWeight(final double topWeight) {
        return Database.getInstance().getLastDate().c(currentDate -> {
            return Schedulers.fromCallable(() -> {
                double extraWeight = UiUtils.parseDouble(currentDate);
                double currentWeight;
                if (extraWeight > 0) {
                    currentWeight = topWeight + extraWeight;
                } else {
                    currentWeight = topWeight;
                }
                double deloadedWeight = Workout.deloadWeight(currentWeight, true);
                deloadedWeight = deloadedWeight - extraWeight;
                if (topWeight > 0 && deloadedWeight < (UserSession.isMetric() ? 1.25 : 2.5)) {
                    deloadedWeight = (UserSession.isMetric() ? 1.25 : 2.5);
                }
                return deloadedWeight;
            });
        });
    }

    /**
     * True only when there are at least three entries and the second and third either carry no
     * weight or the same weight as the first; null entries are skipped. Example: 40, 40, 40 gives
     * true, 40, none, 40 gives true, and 40, 40, 42.5 gives false.
     */
    public static boolean isDeloadNeeded(List<? extends ArmWork> lastArmWorks) {
        if (lastArmWorks.size() < 3) {
            return false;
        }
        double w = lastArmWorks.get(0).getWeight().get();
        for (int i = 1; i < Math.min(lastArmWorks.size(), 3); i++) {
            ArmWork armWork = lastArmWorks.get(i);
            if (armWork != null) {
                if (armWork.hasWeight() && !UiUtils.isEqual(w, armWork.getWeight().get())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArmWork w = (ArmWork) o;

        if (set1 != w.set1) return false;
        if (set2 != w.set2) return false;
        if (set3 != w.set3) return false;
        if (!weight.equals(w.weight)) return false;
        return armExercise.equals(w.armExercise);
    }

    public AssistanceExercise getArmExercise() {
        return armExercise;
    }

    /**
     * Only dips, chin-ups, pull-ups and push-ups have an assisted name; any other exercise gives
     * 0.
     */
    public int getAssistedStringRes() {
        if (armExercise == ArmExercise.DIPS) {
            return R.string.assisted_dips;
        } else if (armExercise == ArmExercise.CHINUPS) {
            return R.string.assisted_chinups;
        } else if (armExercise == BasicAssistanceExercise.PULL_UPS) {
            return R.string.assisted_pull_ups;
        } else if (armExercise == BasicAssistanceExercise.PUSH_UPS) {
            return R.string.assisted_push_ups;
        }
        return 0;
    }

    @Override
    public String getExerciseNameLong() {
        // The assisted check comes first, but the two cannot both hold because they test opposite
        // signs; with no weight the exercise's own name is used.
        if (isAssisted()) {
            return BelvaroApplication.getInstance().getResources().getString(getAssistedStringRes());
        }
        if (isWeighted()) {
            return BelvaroApplication.getInstance().getResources().getString(getWeightedStringRes());
        }
        return getArmExercise().getExerciseName();
    }

    @Override
    public String getExerciseNameShort() {
        return getExerciseNameLong();
    }

    public double getIncrement() {
        // Uses the user's stored increment for this exercise, else 1.25 for metric units or 2.5
        // otherwise.
        Double d = ExerciseIncrements.getIncrement(armExercise);
        if (d == null) {
            d = UserSession.isMetric() ? 1.25 : 2.5;
        }
        return d;
    }

    @Override
    public Exercise.Set getSet(int index) {
        // A new proxy each call; it keeps only this entry and the index, so reads and writes go to
        // this entry's fields.
        return new SetProxy(this, index);
    }

    public f_2<ArmWork> getPreviousArmWork(Workout workout) {
        // The first check runs without the lock and the second under a lock on ArmWork.class,
        // which is shared by every instance. When nothing is cached, the database is asked by
        // workout and routine type and the answer is stored; a null answer leaves the cache empty,
        // so the next call asks again.
        if (previousArmWork == null) {
            synchronized (ArmWork.class) {
                if (previousArmWork == null) {
                    return Database.getInstance().getPreviousArmWork(workout, armExercise.getRoutineType())
                            .c(previous -> {
                                synchronized (ArmWork.class) {
                                    previousArmWork = previous;
                                }
                                return f_2.b(previous);
                            });
                }
            }
        }
        return f_2.b(previousArmWork);
    }

    public String getRepsString() {
        // Example: 10, 10, 10 gives "3×10"; 8, unset, 6 gives "8/0/6"; no sets done gives "3×0".
        int set1 = getSetValue(StandardExercise.Set.SET_1);
        int set2 = getSetValue(StandardExercise.Set.SET_2);
        int set3 = getSetValue(StandardExercise.Set.SET_3);
        if (set1 == -1) {
            set1 = 0;
        }
        if (set2 == -1) {
            set2 = 0;
        }
        if (set3 == -1) {
            set3 = 0;
        }
        if (set1 == set2 && set2 == set3) {
            return "3×" + set1;
        }

        return set1 + "/" + set2 + "/" + set3;
    }

    public int getSetValue(StandardExercise.Set setId) {
        switch (setId) {
            case SET_1:
                return set1;
            case SET_2:
                return set2;
            case SET_3:
                return set3;
        }
        // Any Set value other than the first three gives -1, the same as an unset set.
        return -1;
    }

    @Override
    public int getSetsCount() {
        // Always three, whatever getSets of the chosen exercise returns.
        return 3;
    }

    public int getSetsSum() {
        // Example: 10, 8 and unset give 18.
        return (set1 == -1 ? 0 : set1) + (set2 == -1 ? 0 : set2) + (set3 == -1 ? 0 : set3);
    }

    @Override
    public ExerciseTargetType getTargetType() {
        // Any nonzero weight, added or assisting, makes weight the target; otherwise the target is
        // reps.
        if (isWeighted() || isAssisted()) {
            return ExerciseTargetType.WEIGHT;
        }
        return ExerciseTargetType.REPS;
    }

    public WeightAdapter getWeight() {
        return weight;
    }

    @Override
    public ExerciseWeightType getWeightType() {
        // Reported as bodyweight even when weight is added or assisting; the sign of the weight
        // carries that mode.
        return ExerciseWeightType.BODYWEIGHT;
    }

    public int getWeightedStringRes() {
        if (armExercise == ArmExercise.DIPS) {
            return R.string.weighted_dips;
        } else if (armExercise == ArmExercise.CHINUPS) {
            return R.string.weighted_chinups;
        } else if (armExercise == BasicAssistanceExercise.PULL_UPS) {
            return R.string.weighted_pull_ups;
        } else if (armExercise == BasicAssistanceExercise.PUSH_UPS) {
            return R.string.weighted_push_ups;
        }
        return 0;
    }

    public boolean hasWeight() {
        // An unset weight and a weight equal to zero under isEqual both count as no weight.
        return weight != null && weight.isSet() && !UiUtils.isEqual(weight.get(), 0);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal entries hash alike.
        int result = set1;
        result = 31 * result + set2;
        result = 31 * result + set3;
        result = 31 * result + weight.hashCode();
        result = 31 * result + armExercise.hashCode();
        return result;
    }

    public boolean isAssisted() {
        return hasWeight() && getWeight().get() < 0;
    }

    public boolean isEnoughForWeight() {
        // Example: 10 + 10 + 5 = 25 qualifies; a total of 24 does not.
        return getSetsSum() >= ADD_WEIGHT_REPS_THRESHOLD;
    }

    public boolean isFullyCompleted() {
        return set1 != -1 && set2 != -1 && set3 != -1;
    }

    public boolean isMessageDismissed() {
        return messageDismissed;
    }

    public boolean isSkipped() {
        // Skipped means all three sets are still -1.
        return !isSomeCompleted();
    }

    public boolean isSomeCompleted() {
        return set1 != -1 || set2 != -1 || set3 != -1;
    }

    public boolean isSuccessWithAssist() {
        // Exact equality, so 10 reps in every set with a negative weight is needed.
        return isAssisted() && set1 == MAX_REPS_WITHOUT_WEIGHT && set2 == MAX_REPS_WITHOUT_WEIGHT
                && set3 == MAX_REPS_WITHOUT_WEIGHT;
    }

    public boolean isSuccessWithWeight() {
        return isWeighted() && set1 == MAX_REPS_WITH_WEIGHT && set2 == MAX_REPS_WITH_WEIGHT
                && set3 == MAX_REPS_WITH_WEIGHT;
    }

    @Override
    public boolean isSuccessful() {
        // Weighted and assisted entries go to the weight check, bodyweight entries to the reps
        // check.
        if (isWeighted() || isAssisted()) {
            return ExerciseChecks.isWeightSuccessful(this);
        }
        return ExerciseChecks.isRepsSuccessful(this);
    }

    public boolean isWeighted() {
        return hasWeight() && getWeight().get() > 0;
    }

    public void setArmExercise(AssistanceExercise assistanceExercise) {
        // Changing the exercise leaves the weight and sets as they were.
        this.armExercise = assistanceExercise;
    }

    public void setMessageDismissed(boolean messageDismissed) {
        this.messageDismissed = messageDismissed;
    }

    public void setSetValue(StandardExercise.Set setId, int value) {
        // Set values other than the first three are ignored.
        switch (setId) {
            case SET_1:
                set1 = value;
                break;
            case SET_2:
                set2 = value;
                break;
            case SET_3:
                set3 = value;
                break;
        }
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("set1", set1);
            json.put("set2", set2);
            json.put("set3", set3);
            json.put("messageDismissed", messageDismissed);
            // ArmExercise values go under "exercise" and BasicAssistanceExercise values under
            // "basicExercise", so fromJSON can tell them apart.
            if (armExercise instanceof ArmExercise) {
                json.put("exercise", ((ArmExercise) armExercise).ordinal());
            } else if (armExercise instanceof BasicAssistanceExercise) {
                json.put("basicExercise", ((BasicAssistanceExercise) armExercise).ordinal());
            }
            if (weight != null) {
                json.put("weight", weight.toJSON());
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "toJSON", e);
        }
        return json;
    }

    public void updateFromLastArmWork(Workout currentWorkout, ArmWork lastArmWork) {
        Double increment = ExerciseIncrements.getIncrement(armExercise);
        if (increment == null) {
            increment = UserSession.isMetric() ? 1.25 : 2.5;
        }

        // The previous entry is stored before the checks, so a null or a different-exercise entry
        // still replaces the cache.
        synchronized (ArmWork.class) {
            previousArmWork = lastArmWork;
        }
        if (lastArmWork == null) {
            return;
        }
        // Compared by reference; for a different exercise the weight stays as it was.
        if (lastArmWork.getArmExercise() != armExercise) {
            return;
        }
        // The last entry was weighted or assisted.
        if (lastArmWork.hasWeight()) {
            double currentWeight = lastArmWork.getWeight().get();
            List<ArmWork> previousResults = Database.getInstance()
                    .getLastArmWorks(currentWorkout, armExercise.getRoutineType(), 3).m().a();
            if (lastArmWork.isSuccessWithWeight() || lastArmWork.isSuccessWithAssist()) {
                // Example: an assisted -10 with increment 2.5 becomes -7.5, and a weighted 20
                // becomes 22.5.
                double newWeight = currentWeight + increment;
                // Progressing out of assistance stops at plain bodyweight
                if (lastArmWork.getWeight().get() < 0 && newWeight >= 0) {
                    // Example: -1.25 plus 2.5 gives 1.25, which is set back to 0 here.
                    newWeight = 0;
                }
                weight.set(newWeight);
            } else {
                // Only when the last three entries held the same weight is it deloaded; otherwise
                // the failed weight is repeated.
                if (isDeloadNeeded(previousResults)) {
                    currentWeight = getDeloadedWeight(currentWeight).m().a();
                }
                weight.set(currentWeight);
            }
        } else if (lastArmWork.isEnoughForWeight()) {
            weight.set(increment);
        } else {
            // Otherwise the next workout stays at plain bodyweight.
            weight.set(0);
        }
    }

    /**
     * One set of an ArmWork seen as a MutableSet; index 0 to 2 maps to SET_1 to SET_3.
     */
    private static class SetProxy implements MutableExercise.MutableSet {

        private ArmWork armWork;
        private int index;

        private SetProxy(ArmWork armWork, int index) {
            this.armWork = armWork;
            this.index = index;
        }

        @Override
        public long getCurrentAmount() {
            // The index is used as an ordinal of StandardExercise.Set, so an index outside its
            // range throws.
            return armWork.getSetValue(StandardExercise.Set.values()[index]);
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public long getTargetAmount() {
            // Assisted sets keep the 10-rep target of plain bodyweight.
            if (armWork.isWeighted()) {
                return MAX_REPS_WITH_WEIGHT;
            }
            return MAX_REPS_WITHOUT_WEIGHT;
        }

        @Override
        public Weight getWeight() {
            // With no weight, a zero weight in the session's unit is returned.
            return armWork.hasWeight() ? armWork.getWeight().getWeight() : new Weight(0, UserSession.getWeightUnit());
        }

        @Override
        public boolean isComplete() {
            // An unset set is -1, below every target, so it is never complete.
            return getCurrentAmount() >= getTargetAmount();
        }

        @Override
        public boolean isStarted() {
            return getCurrentAmount() != -1;
        }

        @Override
        public void restart() {
            setCurrentAmount(-1);
        }

        @Override
        public void setCurrentAmount(long amount) {
            // The long is narrowed to int.
            armWork.setSetValue(StandardExercise.Set.values()[index], (int) amount);
        }

        @Override
        public void setTargetAmount(long amount) {
            // Targets come from the fixed constants and cannot be changed.
            throw new UnsupportedOperationException();
        }

        @Override
        public void setWeight(Weight weight) {
            // Only the numeric value is written into the entry's weight adapter.
            this.armWork.getWeight().set(weight.getValue());
        }
    }
}

/*
 * Builds display strings for exercises and sets from a Context's string resources and the symbols
 * in ExerciseUtils. Each describe method fills a StringBuilder using the append helpers.
 * appendSetSummary writes count×target, appendSetAmounts writes per-set progress joined by '/',
 * and appendSetWeight writes seconds or a weight.
 */
package com.belvaro.common.utils;

import android.content.Context;

import com.belvaro.app.R;
import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.ExerciseTargetType;
import com.belvaro.common.entities.ExerciseWeightType;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WeightUtils {

    /**
     * '##.##' prints at most two fraction digits and drops trailing zeros: 62.5 stays "62.5", 60.0
     * becomes "60", 1.234 becomes "1.23"; US symbols keep '.' as the decimal point on any device
     * locale.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

    public static String getUnitLabel(Context context, WeightUnit unit) {
        return unit == WeightUnit.KG ? context.getString(R.string.kg) : context.getString(R.string.lb);
    }

    public static String describeSet(Context context, Exercise exercise, Exercise.Set set) {
        StringBuilder sb = new StringBuilder();
        appendSetSummary(context, exercise, set, sb);
        return sb.toString();
    }

    public static String describeExercise(Context context, Exercise exercise) {
        // When every set is complete, the first set's summary stands for the whole exercise;
        // otherwise per-set progress is shown, such as "5/5/3".
        if (ExerciseUtils.allSetsComplete(exercise)) {
            return describeSet(context, exercise, exercise.getSet(0));
        } else {
            StringBuilder sb = new StringBuilder();
            appendSetAmounts(context, exercise, sb);
            if (exercise.getTargetType() == ExerciseTargetType.TIME) {
                sb.append(context.getString(R.string.seconds_short));
            }
            return sb.toString();
        }
    }

    public static String describeSetWithUnit(Context context, Exercise exercise, Exercise.Set set) {
        StringBuilder sb = new StringBuilder();
        appendSetSummary(context, exercise, set, sb);
        // Timed exercises omit the weight part here because appendSetWeight would only repeat the
        // seconds.
        if (exercise.getTargetType() != ExerciseTargetType.TIME) {
            sb.append(' ');
            appendSetWeight(context, exercise, set, sb);
        }
        return sb.toString();
    }

    public static String describeExerciseWithSets(Context context, Exercise exercise) {
        StringBuilder sb = new StringBuilder();
        appendSetAmounts(context, exercise, sb);
        // getSet(0) is read below, so at least one set is required; the assert checks this only
        // with assertions enabled.
        assert exercise.getSetsCount() > 0;
        // A single set with amount 8 and weight 60 yields "8×60" followed by the unit label;
        // several sets put a space after the amounts instead.
        if (exercise.getSetsCount() == 1) {
            sb.append(ExerciseUtils.timesSymbol);
        } else {
            sb.append(' ');
        }
        //use first set to describe weight.
        appendSetWeight(context, exercise, exercise.getSet(0), sb);
        return sb.toString();
    }

    public static void appendSetAmounts(Context context, Exercise exercise, StringBuilder sb) {
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (i > 0) {
                sb.append(ExerciseUtils.valueSeparator);
            }
            // Unstarted sets print 0 whatever getCurrentAmount holds, so three sets with only the
            // first started at 5 give "5/0/0".
            if (!exercise.getSet(i).isStarted()) {
                sb.append('0');
            } else {
                sb.append(exercise.getSet(i).getCurrentAmount());
            }
        }
    }

    public static String describeWeight(Context context, Exercise exercise, Exercise.Set set) {
        StringBuilder sb = new StringBuilder();
        appendSetWeight(context, exercise, set, sb);
        return sb.toString();
    }

    public static void appendSetWeight(Context context, Exercise exercise, Exercise.Set set, StringBuilder sb) {
        if (exercise.getTargetType() == ExerciseTargetType.TIME) {
            sb.append(set.getTargetAmount());
            sb.append(context.getString(R.string.seconds_short));
        } else {
            Weight weight = set.getWeight();
            if (exercise.getWeightType() == ExerciseWeightType.BODYWEIGHT) {
                sb.append(context.getString(R.string.body_weight_short));
                // signum is zero for 0 and -0, so plain bodyweight shows only the label; positive
                // extra weight gets '+', and negative values show the minus sign from the format.
                if (Math.signum(weight.getValue()) != 0) {
                    sb.append(' ');
                    if (weight.getValue() > 0) {
                        sb.append('+');
                    }
                    appendWeight(context, weight, sb);
                }
            } else {
                appendWeight(context, weight, sb);
            }
        }
    }

    private static void appendSetSummary(Context context, Exercise exercise, Exercise.Set set, StringBuilder sb) {
        // With exactly three sets whose first weight exceeds the second, the count printed is 1
        // instead of 3, so weights 100, 90, 90 with target 5 give "1×5".
        if (exercise.getSetsCount() == 3 && exercise.getSet(0).getWeight().getValue() > exercise.getSet(1).getWeight().getValue()) {
            sb.append(1);
        } else {
            sb.append(exercise.getSetsCount());
        }
        sb.append(ExerciseUtils.timesSymbol);
        sb.append(set.getTargetAmount());
        if (exercise.getTargetType() == ExerciseTargetType.TIME) {
            sb.append(context.getString(R.string.seconds_short));
        }
    }

    private static void appendWeight(Context context, Weight weight, StringBuilder sb) {
        sb.append(decimalFormat.format(weight.getValue()));
        // Lowercasing with the US locale keeps the unit label's casing independent of the device
        // locale.
        sb.append(getUnitLabel(context, weight.getUnit()).toLowerCase(Locale.US));
    }

    public static String describeSetTarget(Context context, Exercise exercise, Exercise.Set set) {
        StringBuilder sb = new StringBuilder();
        // Only non-timed exercises get the "target×" prefix; timed ones show just the seconds from
        // appendSetWeight.
        if (exercise.getTargetType() != ExerciseTargetType.TIME) {
            sb.append(set.getTargetAmount());
            sb.append(ExerciseUtils.timesSymbol);
        }
        appendSetWeight(context, exercise, set, sb);
        return sb.toString();
    }
}

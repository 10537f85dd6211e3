/*
 * Read-only queries over an Exercise's sets. Each walks indices 0 to getSetsCount()-1 through
 * getSet(i) and checks completion, started state, weight or amounts. The times and separator
 * characters are used by WeightUtils when it builds text.
 */
package com.belvaro.common.utils;

import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.Weight;

public class ExerciseUtils {

    public static final Character timesSymbol = '×';
    public static final Character valueSeparator = '/';

    public static final Long secondMillis = 1000L;

    /**
     * With zero sets the loop never runs, so an exercise with no sets counts as all complete.
     */
    public static boolean allSetsComplete(Exercise exercise) {
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (!exercise.getSet(i).isComplete()) {
                return false;
            }
        }
        return true;
    }

    public static boolean allSetsSameWeight(Exercise exercise) {
        // An empty exercise counts as uniform; otherwise each later set's weight is compared with
        // set 0's weight through Weight.equals.
        if (exercise.getSetsCount() == 0) {
            return true;
        }

        Weight firstWeight = exercise.getSet(0).getWeight();
        for (int i = 1; i < exercise.getSetsCount(); i++) {
            if (!firstWeight.equals(exercise.getSet(i).getWeight())) {
                return false;
            }
        }
        return true;
    }

    public static boolean allSetsStarted(Exercise exercise) {
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (!exercise.getSet(i).isStarted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when there are no sets, whereas allSetsStarted returns true for that case.
     */
    public static boolean anySetStarted(Exercise exercise) {
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (exercise.getSet(i).isStarted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums into a long, so current amounts 5, 5 and 3 give 13; unstarted sets add whatever
     * getCurrentAmount reports.
     */
    public static long totalCurrentAmount(Exercise exercise) {
        long sum = 0;
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            sum += exercise.getSet(i).getCurrentAmount();
        }
        return sum;
    }

    public static long totalTargetAmount(Exercise exercise) {
        long sum = 0;
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            sum += exercise.getSet(i).getTargetAmount();
        }
        return sum;
    }

    public static int countStartedSets(Exercise exercise) {
        int sum = 0;
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (exercise.getSet(i).isStarted()) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Returns null rather than -1 when every set is started or there are none, so callers must
     * null-check before unboxing.
     */
    public static Integer findFirstUnstartedSetIndex(Exercise exercise) {
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (!exercise.getSet(i).isStarted()) {
                return i;
            }
        }
        return null;
    }

    public static Exercise.Set findFirstUnstartedSet(Exercise exercise) {
        for (int i = 0; i < exercise.getSetsCount(); i++) {
            if (!exercise.getSet(i).isStarted()) {
                return exercise.getSet(i);
            }
        }
        return null;
    }

    /**
     * Scans from the last index down: for started flags true, true, false it returns 1, and it
     * returns null if none is started.
     */
    public static Integer findLastStartedSetIndex(Exercise exercise) {
        for (int i = exercise.getSetsCount() - 1; i >= 0; i--) {
            if (exercise.getSet(i).isStarted()) {
                return i;
            }
        }
        return null;
    }
}

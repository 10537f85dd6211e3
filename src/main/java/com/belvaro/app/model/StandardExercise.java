package com.belvaro.app.model;

import com.belvaro.app.utils.UiUtils;

/**
 * One main exercise of a workout: its type, weight, up to five set rep counts (-1 means not
 * filled) and the sets-by-reps mode as a {@link WorkoutType} ordinal.
 */
public class StandardExercise {

	private ExerciseType exerciseType;
	private double weight;
	private int workoutType;
	private final int[] sets = {-1, -1, -1, -1, -1};

	public ExerciseType getExerciseType() {
		return exerciseType;
	}

	/**
	 * The weight in the user's unit; 0 when none was entered.
	 */
	public double getWeight() {
		return weight;
	}

	public boolean isSomeSetFilled() {
		for (int reps : sets) {
			if (reps != -1) return true;
		}
		return false;
	}

	/**
	 * An exercise with no set filled was skipped.
	 */
	public boolean isSkipped() {
		return !isSomeSetFilled();
	}

	/**
	 * Deadlift and the 1x5 mode give "1xN"; a complete exercise gives its mode, e.g. "5x5";
	 * otherwise per-set counts with unfilled sets as 0, e.g. "5/5/4/0/0". In THREE_ONE a general
	 * ending gives only reps, "3, 2/0"; otherwise the weights follow, sets 2 and 3 at 5% less.
	 */
	public String getRepsString(boolean generalEnding) {
		WorkoutType type = getWorkoutType();
		if (type == WorkoutType.THREE_ONE) {
			String reps = repsAt(0) + ", " + repsAt(1) + "/" + repsAt(2);
			if (generalEnding) {
				return reps;
			}
			return repsAt(0) + "x" + UiUtils.formatWeight(weight) + ", " + repsAt(1) + "/" + repsAt(2)
					+ " " + UiUtils.formatWeight(weight * 0.95);
		}
		if (exerciseType == ExerciseType.DEADLIFT || type == WorkoutType.ONE_FIVE) {
			return "1x" + repsAt(0);
		}

		boolean threeSets = type == WorkoutType.THREE_FIVE || type == WorkoutType.THREE_THREE;
		int setsCount = threeSets ? 3 : 5;
		int targetReps = type == WorkoutType.THREE_THREE ? 3 : 5;
		if (isAllComplete(setsCount, targetReps)) {
			return setsCount + "x" + targetReps;
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < setsCount; i++) {
			if (i > 0) result.append("/");
			result.append(repsAt(i));
		}
		return result.toString();
	}

	/**
	 * Out-of-range stored ordinals fall back to FIVE_FIVE instead of throwing.
	 */
	private WorkoutType getWorkoutType() {
		for (WorkoutType type : WorkoutType.values()) {
			if (workoutType == type.ordinal()) {
				return type;
			}
		}
		return WorkoutType.FIVE_FIVE;
	}

	private boolean isAllComplete(int setsCount, int targetReps) {
		for (int i = 0; i < setsCount; i++) {
			if (sets[i] != targetReps) return false;
		}
		return true;
	}

	/**
	 * Shows an unfilled set as 0.
	 */
	private int repsAt(int index) {
		return sets[index] == -1 ? 0 : sets[index];
	}
}

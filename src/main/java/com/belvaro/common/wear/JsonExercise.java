/*
 * Represents a workout exercise as a mutable object and converts it to and from a JSON object with
 * the keys "exerciseName", "exerciseNameShort", "exerciseType", "exerciseWeight" and "sets". Each
 * set is a nested JsonSet holding "current", "target" and a "weight" object, and the weight is
 * handed to WeightJsonSerializer. fromJson and fromExercise both number sets by their array
 * position, so a set's index always matches where it sits in the array. The enum fields are stored
 * by constant name and parsed back with valueOf.
 */
package com.belvaro.common.wear;

import com.belvaro.common.entities.Exercise;
import com.belvaro.common.entities.ExerciseTargetType;
import com.belvaro.common.entities.ExerciseWeightType;
import com.belvaro.common.entities.MutableExercise;
import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;
import com.belvaro.common.utils.ExerciseUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonExercise implements MutableExercise {

	private String exerciseNameShort;
	private String exerciseNameLong;
	/**
	 * Starts as an empty array so getSetsCount returns 0, rather than failing, before fromJson,
	 * fromExercise or setSets fills it.
	 */
	private JsonSet[] sets = new JsonSet[0];
	private ExerciseTargetType targetType;
	private ExerciseWeightType weightType;

	@Override
	public Exercise.Set getSet(int index) {
		// Returns the stored JsonSet instance itself, so changes made through it change this
		// exercise.
		return getJsonSet(index);
	}

	/**
	 * The index has no setter; only fromJson and fromExercise assign it.
	 */
	public static class JsonSet implements MutableExercise.MutableSet {
		private int index;
		private Weight weight = new Weight(WeightUnit.LB);
		private long currentAmount;
		private long targetAmount;

		/**
		 * The index comes from the caller, not from the JSON. A missing "current", "target" or
		 * "weight" key throws JSONException.
		 */
		public static JsonSet fromJson(int index, JSONObject json)
				throws JSONException {
			JsonSet set = new JsonSet();
			set.index = index;
			set.currentAmount = json.getLong("current");
			set.targetAmount = json.getLong("target");
			JSONObject weightJson = json.getJSONObject("weight");
			set.weight = WeightJsonSerializer.fromJson(weightJson);
			return set;
		}

		/**
		 * The index is not written, because the set's position in the "sets" array is enough to
		 * restore it in JsonExercise.fromJson.
		 */
		public static JSONObject toJson(Exercise.Set set) throws JSONException {
			JSONObject result = new JSONObject();
			result.put("current", set.getCurrentAmount());
			result.put("target", set.getTargetAmount());
			result.put("weight",
					WeightJsonSerializer.toJson(set.getWeight()));
			return result;
		}

		@Override
		public boolean isStarted() {
			// -1 is the not-started marker, and restart writes it. For example, current -1 with
			// target 5 gives false.
			return currentAmount != -1;
		}

		@Override
		public boolean isComplete() {
			// Compares amounts only. current 5 with target 5 gives true; the not-started value -1
			// with target 5 gives false.
			return currentAmount >= targetAmount;
		}

		@Override
		public long getCurrentAmount() {
			return currentAmount;
		}

		@Override
		public long getTargetAmount() {
			return targetAmount;
		}

		@Override
		public Weight getWeight() {
			return weight;
		}

		@Override
		public int getIndex() {
			return index;
		}

		@Override
		public void restart() {
			setCurrentAmount(-1);
		}

		@Override
		public void setCurrentAmount(long currentAmount) {
			this.currentAmount = currentAmount;
		}

		@Override
		public void setTargetAmount(long targetAmount) {
			this.targetAmount = targetAmount;
		}

		@Override
		public void setWeight(Weight weight) {
			this.weight = weight;
		}

		@Override
		public boolean equals(final Object obj) {
			// Accepts any Exercise.Set implementation and compares amounts and weight but not
			// index, so equal sets at different positions match.
			if (obj == null || !(obj instanceof Exercise.Set))
				return false;
			final Exercise.Set other = (Exercise.Set) obj;
			return getCurrentAmount() == other.getCurrentAmount()
					&& getTargetAmount() == other.getTargetAmount()
					&& getWeight().equals(other.getWeight());
		}
	}

	public static JsonExercise fromJson(JSONObject json) throws JSONException {
		JsonExercise exercise = new JsonExercise();
		exercise.exerciseNameLong = json.getString("exerciseName");
		exercise.exerciseNameShort = json.getString("exerciseNameShort");
		// valueOf throws IllegalArgumentException for an unknown constant name, and that is not a
		// JSONException.
		exercise.targetType = ExerciseTargetType.valueOf(json
				.getString("exerciseType"));
		exercise.weightType = ExerciseWeightType.valueOf(json
				.getString("exerciseWeight"));
		JSONArray setsJson = json.getJSONArray("sets");
		// The array is sized from the JSON, so an empty "sets" array gives an exercise with zero
		// sets.
		exercise.sets = new JsonSet[setsJson.length()];
		for (int i = 0; i < setsJson.length(); i++) {
			exercise.sets[i] = JsonSet.fromJson(i, setsJson.getJSONObject(i));
		}
		return exercise;
	}

	public static JSONObject toJson(Exercise exercise) throws JSONException {
		JSONObject exerciseJson = new JSONObject();
		exerciseJson.put("exerciseName", exercise.getExerciseNameLong());
		exerciseJson.put("exerciseNameShort", exercise.getExerciseNameShort());
		// name() writes the constant name that fromJson reads back with valueOf; a null target or
		// weight type throws here.
		exerciseJson.put("exerciseType", exercise.getTargetType().name());
		exerciseJson.put("exerciseWeight", exercise.getWeightType().name());
		JSONArray setsArray = new JSONArray();
		// Goes only through getSetsCount and getSet, so any Exercise implementation can be
		// serialized.
		for (int i = 0; i < exercise.getSetsCount(); i++) {
			JSONObject setJson = JsonSet.toJson(exercise.getSet(i));
			setsArray.put(setJson);
		}
		exerciseJson.put("sets", setsArray);
		return exerciseJson;
	}

	public static JsonExercise fromExercise(Exercise exercise) {
		JsonSet[] sets = new JsonSet[exercise.getSetsCount()];
		for (int i = 0; i < sets.length; i++) {
			Exercise.Set src = exercise.getSet(i);
			JsonSet set = new JsonSet();
			set.index = i;
			// The weight is cloned so the copy and the source do not share one Weight object; the
			// amounts are primitives and are copied by value.
			set.setWeight(src.getWeight().clone());
			set.setCurrentAmount(src.getCurrentAmount());
			set.setTargetAmount(src.getTargetAmount());
			sets[i] = set;
		}

		JsonExercise newExercise = new JsonExercise();
		newExercise.setExerciseNameLong(exercise.getExerciseNameLong());
		newExercise.setExerciseNameShort(exercise.getExerciseNameShort());
		newExercise.setTargetType(exercise.getTargetType());
		newExercise.setWeightType(exercise.getWeightType());
		newExercise.setSets(sets);
		return newExercise;
	}

	@Override
	public String getExerciseNameLong() {
		return exerciseNameLong;
	}

	@Override
	public String getExerciseNameShort() {
		return exerciseNameShort;
	}

	@Override
	public int getSetsCount() {
		return sets.length;
	}

	public JsonSet getJsonSet(int index) {
		return sets[index];
	}

	@Override
	public ExerciseTargetType getTargetType() {
		return targetType;
	}

	@Override
	public ExerciseWeightType getWeightType() {
		return weightType;
	}

	public void setExerciseNameShort(String exerciseNameShort) {
		this.exerciseNameShort = exerciseNameShort;
	}

	public void setExerciseNameLong(String exerciseNameLong) {
		this.exerciseNameLong = exerciseNameLong;
	}

	/**
	 * Keeps the given array itself and does not renumber the indices of its sets, so callers must
	 * pass sets whose index matches their position.
	 */
	public void setSets(JsonSet[] sets) {
		this.sets = sets;
	}

	public void setTargetType(ExerciseTargetType targetType) {
		this.targetType = targetType;
	}

	public void setWeightType(ExerciseWeightType weightType) {
		this.weightType = weightType;
	}

	@Override
	public boolean isSuccessful() {
		return ExerciseUtils.allSetsComplete(this);
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null || !(obj instanceof Exercise))
			return false;
		final Exercise other = (Exercise) obj;
		// Checking the count first lets the loop below call other.getSet(i) for every i up to this
		// exercise's count.
		if (getSetsCount() != other.getSetsCount())
			return false;
		// Calls equals on this object's own names, so both names must be non-null here; the other
		// side may hold null.
		boolean eq = exerciseNameLong.equals(other.getExerciseNameLong())
				&& exerciseNameShort.equals(other.getExerciseNameShort())
				&& getSetsCount() == other.getSetsCount()
				&& getTargetType().equals(other.getTargetType())
				&& getWeightType().equals(other.getWeightType());
		for (int i = 0; i < getSetsCount(); i++) {
			// Each pair of sets is compared by JsonSet.equals, that is by amounts and weight.
			eq = eq & getJsonSet(i).equals(other.getSet(i));
		}
		return eq;
	}
}

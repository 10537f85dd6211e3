/*
 * Holds one exercise's results in a workout: reps for up to five sets, where -1 means not entered,
 * plus a weight, a success flag, an optional warmup and a workout type stored as an enum ordinal.
 * Two JSON forms are supported. toJSON and fromJSON mirror each other field for field.
 * toBackupJSON and fromBackupJSON translate to a backup format that uses text names for the
 * exercise and mode, -2/-3 markers for sets, and a weight in pounds only. The workout type decides
 * which sets count in isAllCompete and how getRepsString lays out its text. The default type for
 * each exercise is kept under a per-exercise key through BelvaroApplication.c().
 */
package com.belvaro.app.model;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.ParseUtils;
import com.belvaro.app.utils.UtilityMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class Exercise {

	/**
	 * Starts empty, so isSet() is false until a value is set; fromJSON replaces it only when a
	 * "weight" key exists.
	 */
	private Weight weight = new Weight();
	private boolean success;
	/**
	 * Each set holds a rep count, with -1 meaning not entered; every helper below treats -1 that
	 * way, and resetSets restores it.
	 */
	private int set1 = -1;
	private int set2 = -1;
	private int set3 = -1;
	private int set4 = -1;
	private int set5 = -1;

	private boolean messageDismissed;
	/**
	 * Stored as a WorkoutType ordinal, here and in toJSON output and saved settings, so reordering
	 * WorkoutType constants would change what stored data means; getWorkoutType maps it back.
	 */
	private int workoutType;
	private ExerciseType exerciseType;
	/**
	 * Null when the exercise has no warmup; isWarmupComplete then reports true and
	 * isSomeWarmupComplete reports false.
	 */
	private Warmup warmup;

	/**
	 * exerciseType is not written, so an exercise read back through fromJSON has a null
	 * exerciseType.
	 */
	protected JSONObject toJSON() throws JSONException {
		JSONObject exerciseJSON = new JSONObject();
		if(this.weight != null){
			exerciseJSON.put("weight", this.weight.toJSON());
		}
		
		exerciseJSON.put("success", this.success);
		exerciseJSON.put("set1", this.set1);
		exerciseJSON.put("set2", this.set2);
		exerciseJSON.put("set3", this.set3);
		exerciseJSON.put("set4", this.set4);
		exerciseJSON.put("set5", this.set5);
		exerciseJSON.put("messageDismissed", this.messageDismissed);
        exerciseJSON.put("workoutType", this.workoutType);
        if (this.warmup != null) {
            exerciseJSON.put("warmup", this.warmup.toJSONObject());
        }
		return exerciseJSON;
	}

	/**
	 * Requires exerciseType to be set, because a switch on a null enum throws
	 * NullPointerException. deloaded is always 0, and the weight always goes out in pounds, so an
	 * empty weight is written as val 0.
	 */
	protected JSONObject toBackupJSON() throws JSONException {
		JSONObject json = new JSONObject();
		int deloaded = 0;
		json.put("deloaded", deloaded);

		int success = this.success ? 1 : 0;
		json.put("success", success);

		JSONObject weightJSON = new JSONObject();
		weightJSON.put("val", weight.getLb());
		weightJSON.put("unit", "lb");

		json.put("weight", weightJSON);

		// SQUAT and DEADLIFT use the enum name itself; the other three types get the short labels
		// that fromBackupJSON matches case-insensitively.
		switch (this.exerciseType) {

		case BARBELL_ROW: {
			json.put("exercise_type", "ROW");
			break;
		}

		case DEADLIFT:
		case SQUAT: {
			json.put("exercise_type", exerciseType.toString());
			break;
		}

		case OVERHEAD_PRESS: {
			json.put("exercise_type", "OH PRESS");
			break;
		}

		case BENCH_PRESS: {
			json.put("exercise_type", "BENCH");
			break;
		}
		}

		// Deadlift is always written as "1x5" whatever its workout type; workout types without a
		// case here, such as ONE_FIVE, write no "mode" key at all.
		if (this.exerciseType == ExerciseType.DEADLIFT) {
			json.put("mode", "1x5");

		} else {

			switch (getWorkoutType()) {
			case FIVE_FIVE: {
				json.put("mode", "5x5");
				break;
			}

			case THREE_FIVE: {
				json.put("mode", "3x5");
				break;
			}
			case THREE_THREE: {
				json.put("mode", "3x3");
				break;
			}
			case THREE_ONE: {
				json.put("mode", "3x1");
				break;
			}
			}

		}

		// In the backup format -2 marks an unfilled set and -3 a set the mode does not use
		int set1to = this.set1 == -1 ? -2 : this.set1;
		json.put("set1", set1to);

		// Deadlift keeps only set1, so sets 2 to 5 are marked unused (-3) no matter what they
		// hold.
		if (this.exerciseType == ExerciseType.DEADLIFT) {
			json.put("set2", -3);
			json.put("set3", -3);
			json.put("set4", -3);
			json.put("set5", -3);

		} else {

			int set2to = this.set2 == -1 ? -2 : this.set2;
			json.put("set2", set2to);

			int set3to = this.set3 == -1 ? -2 : this.set3;
			json.put("set3", set3to);

			switch (getWorkoutType()) {

			case FIVE_FIVE: {
				int set4to = this.set4 == -1 ? -2 : this.set4;
				json.put("set4", set4to);
				int set5to = this.set5 == -1 ? -2 : this.set5;
				json.put("set5", set5to);
				break;
			}

			// THREE_FIVE and THREE_THREE fall through into THREE_ONE, so all three modes mark sets
			// 4 and 5 as unused; a workout type with no case writes neither key.
			case THREE_FIVE: {
			}
			case THREE_THREE: {
			}
			case THREE_ONE: {
				json.put("set4", -3);
				json.put("set5", -3);
			}

			}
		}
		
		 if (this.warmup != null) {
	            json.put("warmups", this.warmup.toBackupJSON());
	        }

		return json;
	}

	/**
	 * Any failure, including malformed text or a missing required key, is printed and turned into
	 * a null return, so callers must check for null.
	 */
	public static Exercise fromJSON(String exerciseStr) {
		Exercise exercise = null;
		try {
			exercise = fromJSON(new JSONObject(exerciseStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exercise;
	}
	
	/**
	 * Keys that are absent or null leave the defaults in place: empty weight, workoutType 0, null
	 * exerciseType, success false, sets -1 and no warmup.
	 */
	public static Exercise fromBackupJSON(JSONObject json) throws JSONException {
		Exercise exercise = new Exercise();
		
		if(!json.isNull("weight")){
			JSONObject weightJSON = json.getJSONObject("weight");
			float value = (float) ParseUtils.c(weightJSON.get("val"));
            String unitStr = ParseUtils.d(weightJSON.get("unit"));
			// Any unit other than exactly "lb" is read as kilograms.
			WeightUnit u = unitStr.equals("lb")? WeightUnit.LB : WeightUnit.KG;
			exercise.weight.set(value, u);
		}
		
		if(!json.isNull("mode")){
		 String type = ParseUtils.d(json.get("mode"));
		 // An unrecognised mode, including the "1x5" written for deadlifts, becomes FIVE_FIVE; for
		 // example, a deadlift backup restores with workout type FIVE_FIVE.
		 exercise.workoutType = WorkoutType.FIVE_FIVE.ordinal();
		 if("3x5".equals(type)){
			 exercise.workoutType =  WorkoutType.THREE_FIVE.ordinal();
		 }else if("3x3".equals(type)){
			 exercise.workoutType = WorkoutType.THREE_THREE.ordinal();
		 }else if("3x1".equals(type)){
			 exercise.workoutType = WorkoutType.THREE_ONE.ordinal();
		 }
		}
		
		// An unrecognised exercise_type leaves exerciseType null.
		if(!json.isNull("exercise_type")){
		 String exerciseTypeString = ParseUtils.d(json.get("exercise_type"));
		 if(exerciseTypeString.equalsIgnoreCase("SQUAT")){
			 exercise.exerciseType = ExerciseType.SQUAT;
		 }else if(exerciseTypeString.equalsIgnoreCase("OH PRESS")){
			 exercise.exerciseType = ExerciseType.OVERHEAD_PRESS;
		 }else if(exerciseTypeString.equalsIgnoreCase("DEADLIFT")){
			 exercise.exerciseType = ExerciseType.DEADLIFT;
		 }else if(exerciseTypeString.equalsIgnoreCase("BENCH")){
			 exercise.exerciseType = ExerciseType.BENCH_PRESS;
		 }else if(exerciseTypeString.equalsIgnoreCase("ROW")){
			 exercise.exerciseType = ExerciseType.BARBELL_ROW;
		 }
		}
		
		if(!json.isNull("success")){
		 int successInt = ParseUtils.a(json.get("success"));
		 // Only the value 1 counts as success; 0 or any other number gives false.
		 exercise.success = successInt == 1;
		}

		exercise.set1 = getSetValueFromBackupJSON(json, "set1");
		exercise.set2 = getSetValueFromBackupJSON(json, "set2");
		exercise.set3 = getSetValueFromBackupJSON(json, "set3");
		exercise.set4 = getSetValueFromBackupJSON(json, "set4");
		exercise.set5 = getSetValueFromBackupJSON(json, "set5");
		
		if(!json.isNull("warmups")) {
            // The warmup receives this exercise after every other field has been filled in.
            exercise.warmup = Warmup.fromBackupJSON(json.getJSONObject("warmups"), exercise);
		}
		return exercise;
	}

	/**
	 * Reads one set from the backup format and folds every negative marker back to -1: -2
	 * (unfilled) and -3 (unused) both become -1, while 4 stays 4. Absent or null keys also give
	 * -1.
	 */
	private static int getSetValueFromBackupJSON(JSONObject json, String setName) throws JSONException {
        int set1 = -1;
		if(!json.isNull(setName)) {
			set1 = ParseUtils.a(json.get(setName));
			set1 = set1 > -1 ? set1 : -1;
		}
		return set1;
	}
	
	/**
	 * Returns null instead of throwing when serialisation fails, after printing the stack trace.
	 */
	public String toJSONString() {
		String result = null;
		try {
			result = toJSON().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * success and all five set keys are required, and getBoolean/getInt throw JSONException when
	 * they are missing. weight, messageDismissed, workoutType and warmup are optional and keep
	 * their defaults when absent.
	 */
	protected static Exercise fromJSON(JSONObject exerciseJSON)
			throws JSONException {
		Exercise result = new Exercise();
		if(exerciseJSON.has("weight")){
			result.weight =new Weight(exerciseJSON.getJSONObject("weight"));
		}	
		result.success = exerciseJSON.getBoolean("success");
		result.set1 = exerciseJSON.getInt("set1");
		result.set2 = exerciseJSON.getInt("set2");
		result.set3 = exerciseJSON.getInt("set3");
		result.set4 = exerciseJSON.getInt("set4");
		result.set5 = exerciseJSON.getInt("set5");
		
		if(exerciseJSON.has("messageDismissed")){
			result.messageDismissed = exerciseJSON.getBoolean("messageDismissed");
		}
		
		if(exerciseJSON.has("workoutType")){
			result.workoutType = exerciseJSON.getInt("workoutType");
		}

        if (exerciseJSON.has("warmup")) {
            result.warmup = Warmup.fromJSON(exerciseJSON.getJSONObject("warmup"));
        }
		return result;
	}

	/**
	 * Checks all five slots, including ones the current workout type does not use.
	 */
	public boolean isSomeSetFilled() {
		return (set1 != -1) || (set2 != -1) || (set3 != -1) || (set4 != -1) || (set5 != -1);
	}
	
	/**
	 * Only the sets the mode uses are checked. THREE_FIVE needs 5,5,5 in sets 1 to 3; THREE_THREE
	 * and THREE_ONE need 3,3,3; every other type needs 5 in all five sets. For example,
	 * THREE_THREE with 3,3,2 gives false.
	 */
	public boolean isAllCompete(){
		boolean allSets = true;
		if(getWorkoutType() == WorkoutType.THREE_FIVE){
			allSets = allSets && this.set1 == 5;
			allSets = allSets && this.set2 == 5;
			allSets = allSets && this.set3 == 5;
		}else if(getWorkoutType() == WorkoutType.THREE_THREE || getWorkoutType() == WorkoutType.THREE_ONE){
			allSets = allSets && this.set1 == 3;
			allSets = allSets && this.set2 == 3;
			allSets = allSets && this.set3 == 3;
		}else {
			allSets = allSets && this.set1 == 5;
			allSets = allSets && this.set2 == 5;
			allSets = allSets && this.set3 == 5;		
			allSets = allSets && this.set4 == 5;
			allSets = allSets && this.set5 == 5;	
		}
		
		return allSets;
	}
	
	/**
	 * Returns -1 for an unfilled set. The trailing -1 is reached only if no case matches, and a
	 * null argument throws NullPointerException in the switch.
	 */
	public int getSetValue(Set set){
		switch(set){
		case SET_1: {
			return set1;
		}
		case SET_2: {
			return set2;
		}
		case SET_3: {
			return set3;
		}
		case SET_4: {
			return set4;
		}
		case SET_5: {
			return set5;
		}
		}		
		return -1;
	}
	
	/**
	 * Display form of a set, in which an unfilled set (-1) shows as 0.
	 */
	private int formatSetValue(Set set){
		int setValue = getSetValue(set);
		return setValue == -1 ? 0 : setValue;
	}
	
	/**
	 * No range check is made: any int is stored, and passing -1 marks the set as unfilled again.
	 */
	public void setSetValue(Set set, int repsValue){
		switch(set){
		case SET_1: {
			set1 = repsValue;
			break;
		}
		case SET_2: {
			set2 = repsValue;
			break;
		}
		case SET_3: {
			set3 = repsValue;
			break;
		}
		case SET_4: {
			set4 = repsValue;
			break;
		}
		case SET_5: {
			set5 = repsValue;
			break;
		}
		}
	}

	/**
	 * Counts every slot that is not -1, across all five; for example, 5,5,-1,-1,-1 gives 2.
	 */
	public int getFilledSetsCount(){
		int count = 0;
		count = set1 == -1 ? count : count + 1;
		count = set2 == -1 ? count : count + 1;
		count = set3 == -1 ? count : count + 1;
		count = set4 == -1 ? count : count + 1;
		count = set5 == -1 ? count : count + 1;
		return count;
	}
	
	public boolean isSetSetToSomeValue(Set set){
		return getSetValue(set) != -1;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public Weight getWeight() {
		return weight;
	}

	public static String getRepsString(ExerciseType exerciseType,Exercise exercise) {
		return getRepsString(exerciseType, exercise, false);
	}
	
	/**
	 * Deadlift and the 1x5 mode give "1xN"; a complete exercise gives "5x5", "3x5" or "3x3";
	 * otherwise per-set counts, e.g. sets 5,5,4 unfilled,unfilled in FIVE_FIVE give "5/5/4/0/0".
	 */
	public static String getRepsString(ExerciseType exerciseType, Exercise exercise, boolean generalEnding) {

        // THREE_ONE is handled before the deadlift check, so a deadlift in THREE_ONE also gets the
        // 1x3 format.
        if (exercise.getWorkoutType() == WorkoutType.THREE_ONE) {
            return getRepsStringFor1x3(exerciseType, exercise, generalEnding);
        }

		String repType = "5";
		// repType only affects complete output outside THREE_THREE: a complete THREE_FIVE becomes
		// "3x5" and a complete FIVE_FIVE becomes "5x5".
		if(exercise.getWorkoutType() == WorkoutType.THREE_FIVE || exercise.getWorkoutType() == WorkoutType.THREE_THREE){
			repType = "3";
		}
		StringBuilder suffix = new StringBuilder();
		if (exerciseType == ExerciseType.DEADLIFT || exercise.getWorkoutType() == WorkoutType.ONE_FIVE) {
			if(!exercise.isSetSetToSomeValue(Set.SET_1)){
				suffix.append("1x0");
			}else {
				suffix.append("1x" + Integer.toString(exercise.getSetValue(Set.SET_1)));
			}
		} else {

            if (exercise.isAllCompete()) {
				if(exercise.getWorkoutType() == WorkoutType.THREE_THREE){
					suffix.append("3x3");
				}else {
					suffix.append(repType + "x5");	
				}
			}
			else {
				appendSetValue(suffix, exercise, Set.SET_1);
				suffix.append("/");
				appendSetValue(suffix, exercise, Set.SET_2);
				suffix.append("/");
				appendSetValue(suffix, exercise, Set.SET_3);
				
				// Partial THREE_FIVE and THREE_THREE results show only three slots; for example,
				// 3,2,unfilled in THREE_THREE gives "3/2/0". Other types show all five.
				if(exercise.getWorkoutType() != WorkoutType.THREE_FIVE && 
				   exercise.getWorkoutType() != WorkoutType.THREE_THREE){
					suffix.append("/");
					appendSetValue(suffix, exercise, Set.SET_4);
					suffix.append("/");
					appendSetValue(suffix, exercise, Set.SET_5);
				}
			}
		}
		return suffix.toString();
	}

	/**
	 * With generalEnding the result lists only reps; for example, sets 3,3,unfilled give "3, 3/0".
	 * Otherwise the working weight is the exercise's own weight when set, or else the starting
	 * weight of the given exerciseType. A second weight comes from Workout.fivePercentWeight, and
	 * both are passed through UtilityMethods.a(..., true).
	 */
	private static String getRepsStringFor1x3(ExerciseType exerciseType, Exercise exercise, boolean generalEnding) {
        String result;
        if (generalEnding) {
            result = exercise.formatSetValue(Set.SET_1) + ", " +
                    exercise.formatSetValue(Set.SET_2) + "/" + exercise.formatSetValue(Set.SET_3);
        } else {
            float weight = exerciseType.getStartingWeight();
            if(exercise.getWeight().isSet()) {
                weight = exercise.getWeight().get();
            }
            float fivePercent = Workout.fivePercentWeight(weight);

            // A complete exercise gives "3x<weight>, 2x3 <second weight>". Otherwise set 1's reps
            // replace the leading 3, and sets 2 and 3 are joined by a slash, with unfilled sets
            // shown as 0.
            if (exercise.isAllCompete()) {
                result = "3x" + UtilityMethods.a(weight, true) + ", 2x3 " + UtilityMethods.a(fivePercent, true);
            } else {
                result = exercise.formatSetValue(Set.SET_1) + "x" + UtilityMethods.a(weight, true) + ", "
                        + exercise.formatSetValue(Set.SET_2) + "/" + exercise.formatSetValue(Set.SET_3) + " "
                        + UtilityMethods.a(fivePercent, true);

            }
        }

        return result;
	}

	/**
	 * Unfilled sets print as 0, so the slash-separated string keeps a fixed number of slots.
	 */
	private static void appendSetValue(StringBuilder suffix,Exercise exercise,Set set) {
		if(!exercise.isSetSetToSomeValue(set)){
			suffix.append("0");
		}else {
			suffix.append(Integer.toString(exercise.getSetValue(set)));
		}		
	}
	
	/**
	 * Falls back to the exercise type's starting weight when no weight has been set; that path
	 * needs exerciseType to be non-null.
	 */
	public float getWeightOrDefault(){
		float weightToUse;
		if(weight.isSet()){
			weightToUse = weight.get();
		}else {
			weightToUse = exerciseType.getStartingWeight();
		}
		return weightToUse;
	}
	
	public Warmup getWarmup() {
		return warmup;
	}
	
	public void setWarmup(Warmup warmup) {
		this.warmup = warmup;
	}
	
	/**
	 * True when there is no warmup or it has no sets; otherwise every set must be completed.
	 */
	public boolean isWarmupComplete(){
		boolean result = true;
		if(warmup != null){
			for(WarmupSet set : warmup.getSets()){
				result = result && set.isCompleted();
			}
		}
		
		return result;
	}
	
	public boolean isSomeWarmupComplete(){
		return warmup != null ? warmup.isSomeCompleted() : false;
	}
	
	public void setMessageDismissed(boolean messageDismissed) {
		this.messageDismissed = messageDismissed;
	}
	
	public boolean isMessageDismissed() {
		return messageDismissed;
	}
	
	/**
	 * Only the rep counts are cleared; success, weight, warmup and workout type are left as they
	 * are.
	 */
	public void resetSets() {
		set1 = -1;
		set2 = -1;
		set3 = -1;
		set4 = -1;
		set5 = -1;
	}
	
	public void setWorkoutType(WorkoutType type){
		this.workoutType = type.ordinal();
	}
	
	/**
	 * Any stored ordinal that matches no constant falls back to FIVE_FIVE.
	 */
	public WorkoutType getWorkoutType(){
		for(WorkoutType type : WorkoutType.values()){
			if(workoutType == type.ordinal()){
				return type;
			}
		}
		return WorkoutType.FIVE_FIVE;
	}
	
	/**
	 * Deadlift has no key, so it always gets FIVE_FIVE, as does a stored value outside the enum's
	 * range; 0 is read when nothing is stored. THREE_FIVE is kept only when Purchases.l() returns
	 * true, and THREE_THREE and THREE_ONE only when Purchases.o() does; otherwise FIVE_FIVE is
	 * returned.
	 */
	public static WorkoutType getSavedWorkoutType(ExerciseType exerciseType){
		String key= getSavedWorkoutKey(exerciseType);
		if(key != null){
			int typeValue = BelvaroApplication.c().getInt(key, 0);
			if(typeValue < WorkoutType.values().length && typeValue > -1){
				WorkoutType type = WorkoutType.values()[typeValue];
				if((type == WorkoutType.THREE_FIVE && !Purchases.l()) || 
				   ((type == WorkoutType.THREE_THREE || type == WorkoutType.THREE_ONE) && !Purchases.o())){
					type = WorkoutType.FIVE_FIVE;
				}
				return type;
				
			}else {
				return WorkoutType.FIVE_FIVE;
			}
		}
		
		return WorkoutType.FIVE_FIVE;
	}
	
	/**
	 * Does nothing for exercise types that have no key, such as deadlift.
	 */
	public static void setSavedWorkoutType(ExerciseType exerciseType, WorkoutType workoutType){
		String key = getSavedWorkoutKey(exerciseType);
		if(key != null){
			BelvaroApplication.c().edit().putInt(key, workoutType.ordinal()).apply();	
		}
	}
	
    /**
     * Only squat, bench press, overhead press and row have keys; every other type, deadlift
     * included, gets null.
     */
    private static String getSavedWorkoutKey(ExerciseType exerciseType) {
        String key = null;
        switch (exerciseType) {
        case SQUAT: {
            key = "WORKOUT_TYPE_SQUAT";
            break;
        }
        case BENCH_PRESS: {
            key = "WORKOUT_TYPE_BP";
            break;
        }
        case OVERHEAD_PRESS: {
            key = "WORKOUT_TYPE_OP";
            break;
        }
        case BARBELL_ROW: {
            key = "WORKOUT_TYPE_ROW";
            break;
        }
        default:
            break;
        }
        return key;
    }

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Exercise [weight=");
		builder.append(weight);
		builder.append(", success=");
		builder.append(success);
		builder.append(", set1=");
		builder.append(set1);
		builder.append(", set2=");
		builder.append(set2);
		builder.append(", set3=");
		builder.append(set3);
		builder.append(", set4=");
		builder.append(set4);
		builder.append(", set5=");
		builder.append(set5);
		builder.append(", workoutType=");
		builder.append(workoutType);
		builder.append(", exerciseType=");
		builder.append(exerciseType);
		builder.append("]");
		return builder.toString();
	}

	public ExerciseType getExerciseType() {
		return exerciseType;
	}
	
	public void setExerciseType(ExerciseType exerciseType) {
		this.exerciseType = exerciseType;
	}

	/**
	 * Each constant's key matches that set's name in the JSON written by toJSON.
	 */
	public enum Set{
		SET_1("set1"),
		SET_2("set2"),
		SET_3("set3"),
		SET_4("set4"),
		SET_5("set5");
		
		private String jsonKey;
		
		private Set(String jsonKey) {
			this.jsonKey = jsonKey;
		}
		
		public String getJsonKey() {
			return jsonKey;
		}
		
		/**
		 * Searches all constants and ignores the instance it is called on; returns null when no
		 * key matches.
		 */
		public Set fromKey(String key){
			for(Set set : Set.values()){
				if(set.jsonKey.equals(key)){
					return set;
				}
			}
			
			return null;
		}

	}
}

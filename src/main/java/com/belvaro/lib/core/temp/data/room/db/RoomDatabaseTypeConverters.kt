/*
 * Turns model values, lists, a set and a map into JSON text for Room columns and parses that text
 * back, all through one shared Moshi instance. Each "from" method writes JSON and each "to" method
 * reads it, and a null on either side is returned as null without calling Moshi. Collection and
 * map converters build a parameterized type with Types.newParameterizedType so Moshi knows the
 * element types; single values use their class directly. Room pairs a writer with a reader by the
 * declared Kotlin type, not by method name, so both methods of a pair must agree on that type and
 * on the JSON shape.
 */
package com.belvaro.lib.core.temp.data.room.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.base.WorkoutProgram
import com.belvaro.lib.core.temp.data.model.purchase.DeviceType
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.user.Equipment
import com.belvaro.lib.core.temp.data.model.user.MainGoal
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.moshi.LengthUnitMoshiAdapter
import com.belvaro.lib.core.temp.data.moshi.WeightUnitMoshiAdapter
import java.io.IOException

/**
 * The only state is the Moshi instance, and methods can be called in any order. Stored text
 * outlives app updates, so changing how a type serializes changes what new rows hold, and rows
 * already written must still parse with the new reader.
 */
class RoomDatabaseTypeConverters {

    /**
     * Adapters added to the builder take precedence over Moshi's built-in ones. The two unit
     * adapters therefore apply to every adapter this instance builds, including adapters for types
     * that contain those units as nested fields. Moshi caches adapters, so the repeated
     * moshi.adapter calls below are lookups rather than rebuilds.
     */
    private val moshi = Moshi.Builder()
        .add(WeightUnitMoshiAdapter())
        .add(LengthUnitMoshiAdapter())
        .build()

    @TypeConverter
    fun fromDeviceType(deviceType: DeviceType?): String? {
        // Returning null for a null input keeps the column SQL NULL instead of storing the JSON
        // text null.
        return deviceType?.let { moshi.adapter(DeviceType::class.java).toJson(it) }
    }

    @JvmName("fromEquipment")
    @TypeConverter
    @Suppress("NAME_SHADOWING")
    fun fromEquipment(equipment: Set<Equipment>?): String? {
        return equipment?.let {
            // Set::class.java alone loses the element type to erasure, so the parameterized type
            // is needed for Moshi to pick the Equipment adapter. The set is written as a JSON
            // array in its iteration order.
            val type = Types.newParameterizedType(Set::class.java, Equipment::class.java)
            moshi.adapter<Set<Equipment>>(type).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseCategory(exerciseCategory: Exercise.Category?): String? {
        return exerciseCategory?.let { moshi.adapter(Exercise.Category::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromExerciseGoalType(goalType: Exercise.GoalType?): String? {
        return goalType?.let { moshi.adapter(Exercise.GoalType::class.java).toJson(it) }
    }

    @JvmName("fromExerciseList")
    @TypeConverter
    @Suppress("NAME_SHADOWING")
    fun fromExerciseList(exercises: List<Exercise>?): String? {
        return exercises?.let {
            // An empty list becomes the text [] rather than null, so an empty list and a missing
            // one stay distinct in the column.
            val type = Types.newParameterizedType(List::class.java, Exercise::class.java)
            moshi.adapter<List<Exercise>>(type).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseMovementType(movementType: Exercise.MovementType?): String? {
        return movementType?.let { moshi.adapter(Exercise.MovementType::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromExerciseMuscleType(muscleType: Exercise.MuscleType?): String? {
        return muscleType?.let { moshi.adapter(Exercise.MuscleType::class.java).toJson(it) }
    }

    @JvmName("fromExerciseSetList")
    @TypeConverter
    @Suppress("NAME_SHADOWING")
    fun fromExerciseSetList(exerciseSet: List<Exercise.Set>?): String? {
        return exerciseSet?.let {
            // The writer for List<Exercise.Set>; its reader is toExerciseSet, which Room matches
            // to it by type.
            val type = Types.newParameterizedType(List::class.java, Exercise.Set::class.java)
            moshi.adapter<List<Exercise.Set>>(type).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseWarmupType(warmupType: Exercise.WarmupType?): String? {
        return warmupType?.let { moshi.adapter(Exercise.WarmupType::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromExerciseWeightType(weightType: Exercise.WeightType?): String? {
        return weightType?.let { moshi.adapter(Exercise.WeightType::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromGender(gender: Gender?): String? {
        return gender?.let { moshi.adapter(Gender::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromLength(length: Length?): String? {
        // Unlike the enum-style converters, Length is encoded as a whole object through Moshi's
        // class adapter, so any field change to Length changes the stored JSON.
        return length?.let { moshi.adapter(Length::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromLengthUnit(lengthUnit: Length.Unit?): String? {
        return lengthUnit?.let { moshi.adapter(Length.Unit::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromMainGoal(mainGoal: MainGoal?): String? {
        return mainGoal?.let { moshi.adapter(MainGoal::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromPurchaseType(purchaseType: PurchaseType?): String? {
        return purchaseType?.let { moshi.adapter(PurchaseType::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromStrengthLevel(strengthLevel: StrengthLevel?): String? {
        return strengthLevel?.let { moshi.adapter(StrengthLevel::class.java).toJson(it) }
    }

    @JvmName("fromStringList")
    @TypeConverter
    @Suppress("NAME_SHADOWING")
    fun fromStringList(stringList: List<String>?): String? {
        return stringList?.let {
            // For example, listOf("a", "b") is written as ["a","b"], and toListString turns that
            // text back into the same list.
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            moshi.adapter<List<String>>(type).toJson(it)
        }
    }

    @JvmName("fromWeekdayTypeList")
    @TypeConverter
    @Suppress("NAME_SHADOWING")
    fun fromWeekdayTypeList(weekdayType: List<WeekdayType>?): String? {
        return weekdayType?.let {
            val type = Types.newParameterizedType(List::class.java, WeekdayType::class.java)
            moshi.adapter<List<WeekdayType>>(type).toJson(it)
        }
    }

    @TypeConverter
    fun fromWeight(weight: Weight?): String? {
        return weight?.let { moshi.adapter(Weight::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromWeightSettingsMap(weightSettingsMap: Map<Weight.Unit, WeightSettings>?): String? {
        // Writes through an adapter for the raw Map class. The matching reader,
        // toWeightSettingsMap, declares the key and value types explicitly.
        return weightSettingsMap?.let { moshi.adapter(Map::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromWeightUnit(weightUnit: Weight.Unit?): String? {
        return weightUnit?.let { moshi.adapter(Weight.Unit::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromWorkoutDefinition(workoutDefinition: WorkoutDefinition?): String? {
        return workoutDefinition?.let { moshi.adapter(WorkoutDefinition::class.java).toJson(it) }
    }

    @TypeConverter
    fun fromWorkoutProgram(workoutProgram: WorkoutProgram?): String? {
        return workoutProgram?.let { moshi.adapter(WorkoutProgram::class.java).toJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toDeviceType(deviceTypeString: String?): DeviceType? {
        // fromJson throws IOException, which @Throws declares for Java callers, when the stored
        // text is not valid JSON for this type. A value written by fromDeviceType is read back
        // here, so the two must stay in step.
        return deviceTypeString?.let { moshi.adapter(DeviceType::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toEquipment(equipmentString: String?): Set<Equipment>? {
        return equipmentString?.let {
            val type = Types.newParameterizedType(Set::class.java, Equipment::class.java)
            // Uses the same Set<Equipment> type as fromEquipment, so a JSON array written there
            // decodes back into a set of Equipment.
            moshi.adapter<Set<Equipment>>(type).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseCategory(exerciseCategoryJson: String?): Exercise.Category? {
        return exerciseCategoryJson?.let { moshi.adapter(Exercise.Category::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseGoalType(goalTypeJson: String?): Exercise.GoalType? {
        return goalTypeJson?.let { moshi.adapter(Exercise.GoalType::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseList(exercisesJson: String?): List<Exercise>? {
        return exercisesJson?.let {
            val type = Types.newParameterizedType(List::class.java, Exercise::class.java)
            // Must use the same List<Exercise> type as fromExerciseList. With a raw List type,
            // Moshi would not know to decode the elements as Exercise objects.
            moshi.adapter<List<Exercise>>(type).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseMovementType(movementTypeJson: String?): Exercise.MovementType? {
        return movementTypeJson?.let { moshi.adapter(Exercise.MovementType::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseMuscleType(muscleTypeJson: String?): Exercise.MuscleType? {
        return muscleTypeJson?.let { moshi.adapter(Exercise.MuscleType::class.java).fromJson(it) }
    }

    /**
     * Named differently from its writer fromExerciseSetList, but it returns List<Exercise.Set>,
     * and that type is what pairs the two methods.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseSet(exerciseSetJson: String?): List<Exercise.Set>? {
        return exerciseSetJson?.let {
            val type = Types.newParameterizedType(List::class.java, Exercise.Set::class.java)
            moshi.adapter<List<Exercise.Set>>(type).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseWarmupType(warmupTypeJson: String?): Exercise.WarmupType? {
        return warmupTypeJson?.let { moshi.adapter(Exercise.WarmupType::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toExerciseWeightType(weightTypeJson: String?): Exercise.WeightType? {
        return weightTypeJson?.let { moshi.adapter(Exercise.WeightType::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toGender(genderString: String?): Gender? {
        return genderString?.let { moshi.adapter(Gender::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toLength(lengthJson: String?): Length? {
        // Parses the object form that fromLength writes, with the unit field handled by the
        // registered LengthUnitMoshiAdapter.
        return lengthJson?.let { moshi.adapter(Length::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toLengthUnit(lengthUnitString: String?): Length.Unit? {
        return lengthUnitString?.let { moshi.adapter(Length.Unit::class.java).fromJson(it) }
    }

    /**
     * The reader paired with fromStringList; for example, the text [] gives an empty list, not
     * null.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun toListString(stringListJson: String?): List<String>? {
        return stringListJson?.let {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            moshi.adapter<List<String>>(type).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toMainGoal(mainGoalString: String?): MainGoal? {
        return mainGoalString?.let { moshi.adapter(MainGoal::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toPurchaseType(purchaseTypeString: String?): PurchaseType? {
        return purchaseTypeString?.let { moshi.adapter(PurchaseType::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toStrengthLevel(strengthLevelString: String?): StrengthLevel? {
        return strengthLevelString?.let { moshi.adapter(StrengthLevel::class.java).fromJson(it) }
    }

    /**
     * Despite its singular name, it returns List<WeekdayType> and pairs with fromWeekdayTypeList.
     */
    @JvmName("toWeekdayType")
    @TypeConverter
    @Throws(IOException::class)
    fun toWeekdayType(weekdayTypeJson: String?): List<WeekdayType>? {
        return weekdayTypeJson?.let {
            val type = Types.newParameterizedType(List::class.java, WeekdayType::class.java)
            moshi.adapter<List<WeekdayType>>(type).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toWeight(weightJson: String?): Weight? {
        return weightJson?.let { moshi.adapter(Weight::class.java).fromJson(it) }
    }

    @JvmName("toWeightSettingsMap")
    @TypeConverter
    @Throws(IOException::class)
    fun toWeightSettingsMap(weightSettingsMapJson: String?): Map<Weight.Unit, WeightSettings>? {
        return weightSettingsMapJson?.let {
            // The three-argument type tells Moshi to read object keys as Weight.Unit and values as
            // WeightSettings. JSON object keys are always strings, so each key goes through the
            // Weight.Unit adapter in its string form.
            val type = Types.newParameterizedType(
                Map::class.java,
                Weight.Unit::class.java,
                WeightSettings::class.java
            )
            moshi.adapter<Map<Weight.Unit, WeightSettings>>(type).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toWeightUnit(weightUnitString: String?): Weight.Unit? {
        // Reads the text that fromWeightUnit writes, going through the registered
        // WeightUnitMoshiAdapter because added adapters win over Moshi's built-in ones.
        return weightUnitString?.let { moshi.adapter(Weight.Unit::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toWorkoutDefinition(workoutDefinitionString: String?): WorkoutDefinition? {
        return workoutDefinitionString?.let { moshi.adapter(WorkoutDefinition::class.java).fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toWorkoutProgram(workoutProgramString: String?): WorkoutProgram? {
        // Decodes the whole program object, so every nested type inside WorkoutProgram must also
        // be readable by this Moshi instance.
        return workoutProgramString?.let { moshi.adapter(WorkoutProgram::class.java).fromJson(it) }
    }

}

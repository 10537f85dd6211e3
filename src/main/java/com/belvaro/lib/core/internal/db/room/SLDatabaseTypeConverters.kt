/*
 * Lets Room keep model values in single text columns and turn them back into objects when rows are
 * read. Most values go through JSON, using one Moshi instance that has the two unit adapters
 * added, while lists of ints use plain comma-separated text. Room chooses a converter by its
 * parameter and return types, not by its name, so each `from` method writes what its matching `to`
 * method reads. A null value is stored as null and read back as null without calling Moshi.
 */
package com.belvaro.lib.core.internal.db.room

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
 * Holds no state besides the Moshi instance, so Room may build it as often as it needs without
 * changing the stored format.
 */
class SLDatabaseTypeConverters {
    /**
     * Every converter in the class builds its adapters from this instance, so the weight and
     * length unit adapters added here apply wherever those units appear, including inside Length,
     * Weight and the workout models.
     */
    private val moshi = Moshi.Builder()
        .add(WeightUnitMoshiAdapter())
        .add(LengthUnitMoshiAdapter())
        .build()

    /**
     * Stores the JSON form of the value, so if Moshi writes the value as a JSON string, the column
     * keeps the surrounding quotes, and toDeviceType needs them to parse it back.
     */
    @TypeConverter
    fun fromDeviceType(deviceType: DeviceType?): String? {
        return deviceType?.let {
            moshi.adapter(DeviceType::class.java).toJson(it)
        }
    }

    /**
     * Kotlin generics are erased at runtime, so the Set element type is passed through
     * Types.newParameterizedType to make Moshi use the Equipment adapter for each element;
     * toEquipment must build the same type to read the array back.
     */
    @TypeConverter
    fun fromEquipment(equipment: Set<Equipment>?): String? {
        return equipment?.let {
            moshi.adapter<Set<Equipment>>(
                Types.newParameterizedType(
                    Set::class.java,
                    Equipment::class.java
                )
            ).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseCategory(exerciseCategory: Exercise.Category?): String? {
        return exerciseCategory?.let {
            moshi.adapter(Exercise.Category::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseGoalType(goalType: Exercise.GoalType?): String? {
        return goalType?.let {
            moshi.adapter(Exercise.GoalType::class.java).toJson(it)
        }
    }

    /**
     * Writes the whole list as one JSON array of Exercise objects, so nested fields are kept only
     * as far as the Exercise adapter writes them.
     */
    @TypeConverter
    fun fromExerciseList(exercises: List<Exercise>?): String? {
        return exercises?.let {
            moshi.adapter<List<Exercise>>(
                Types.newParameterizedType(
                    List::class.java,
                    Exercise::class.java
                )
            ).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseMovementType(movementType: Exercise.MovementType?): String? {
        return movementType?.let {
            moshi.adapter(Exercise.MovementType::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseMuscleType(muscleType: Exercise.MuscleType?): String? {
        return muscleType?.let {
            moshi.adapter(Exercise.MuscleType::class.java).toJson(it)
        }
    }

    /**
     * Its reader is toExerciseSet, which Room pairs with it because the two share the type List of
     * Exercise.Set.
     */
    @TypeConverter
    fun fromExerciseSetList(exerciseSets: List<Exercise.Set>?): String? {
        return exerciseSets?.let {
            moshi.adapter<List<Exercise.Set>>(
                Types.newParameterizedType(
                    List::class.java,
                    Exercise.Set::class.java
                )
            ).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseWarmupType(warmupType: Exercise.WarmupType?): String? {
        return warmupType?.let {
            moshi.adapter(Exercise.WarmupType::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromExerciseWeightType(weightType: Exercise.WeightType?): String? {
        return weightType?.let {
            moshi.adapter(Exercise.WeightType::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromGender(gender: Gender?): String? {
        return gender?.let {
            moshi.adapter(Gender::class.java).toJson(it)
        }
    }

    /**
     * Uses no JSON at all; its only reader is toIntList, and the two must agree on the comma
     * separator.
     */
    @TypeConverter
    fun fromIntList(intList: List<Int>?): String? {
        // For example, [3, 7] becomes "3,7", and an empty list becomes an empty string, not null.
        return intList?.joinToString(separator = ",")
    }

    /**
     * The Length object goes through the Moshi instance, so its unit is written by the length unit
     * adapter added in the builder.
     */
    @TypeConverter
    fun fromLength(length: Length?): String? {
        return length?.let {
            moshi.adapter(Length::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromLengthUnit(lengthUnit: Length.Unit?): String? {
        return lengthUnit?.let {
            moshi.adapter(Length.Unit::class.java).toJson(it)
        }
    }

    /**
     * Converts the captured value rather than the lambda argument; both refer to the same non-null
     * MainGoal.
     */
    @TypeConverter
    fun fromMainGoal(mainGoal: MainGoal?): String? {
        return mainGoal?.let {
            moshi.adapter(MainGoal::class.java).toJson(mainGoal)
        }
    }

    @TypeConverter
    fun fromPurchaseType(purchaseType: PurchaseType?): String? {
        return purchaseType?.let {
            moshi.adapter(PurchaseType::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromStrengthLevel(strengthLevel: StrengthLevel?): String? {
        return strengthLevel?.let {
            moshi.adapter(StrengthLevel::class.java).toJson(it)
        }
    }

    /**
     * Uses a JSON array, not a joined string, so commas inside the strings survive the round trip;
     * toListString reads it back.
     */
    @TypeConverter
    fun fromStringList(stringList: List<String>?): String? {
        return stringList?.let {
            moshi.adapter<List<String>>(
                Types.newParameterizedType(
                    List::class.java,
                    String::class.java
                )
            ).toJson(it)
        }
    }

    /**
     * Its reader is toWeekdayType, which returns a list even though its name is singular.
     */
    @TypeConverter
    fun fromWeekdayTypeList(weekdayTypes: List<WeekdayType>?): String? {
        return weekdayTypes?.let {
            moshi.adapter<List<WeekdayType>>(
                Types.newParameterizedType(
                    List::class.java,
                    WeekdayType::class.java
                )
            ).toJson(it)
        }
    }

    /**
     * The unit inside the Weight goes through the weight unit adapter added to the Moshi instance.
     */
    @TypeConverter
    fun fromWeight(weight: Weight?): String? {
        return weight?.let {
            moshi.adapter(Weight::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromWeightSettingsMap(weightSettingsMap: Map<Weight.Unit, WeightSettings>?): String? {
        return weightSettingsMap?.let {
            moshi.adapter(Map::class.java).toJson(weightSettingsMap)
        }
    }

    @TypeConverter
    fun fromWeightUnit(weightUnit: Weight.Unit?): String? {
        return weightUnit?.let {
            moshi.adapter(Weight.Unit::class.java).toJson(it)
        }
    }

    /**
     * One workout definition is stored as a single JSON object; fromWorkoutDefinitionList stores a
     * JSON array of these for list-typed columns.
     */
    @TypeConverter
    fun fromWorkoutDefinition(workoutDefinition: WorkoutDefinition?): String? {
        return workoutDefinition?.let {
            moshi.adapter(WorkoutDefinition::class.java).toJson(it)
        }
    }

    @TypeConverter
    fun fromWorkoutDefinitionList(workoutDefinitions: List<WorkoutDefinition>?): String? {
        return workoutDefinitions?.let {
            moshi.adapter<List<WorkoutDefinition>>(
                Types.newParameterizedType(
                    List::class.java,
                    WorkoutDefinition::class.java
                )
            ).toJson(it)
        }
    }

    @TypeConverter
    fun fromWorkoutProgram(workoutProgram: WorkoutProgram?): String? {
        return workoutProgram?.let {
            moshi.adapter(WorkoutProgram::class.java).toJson(it)
        }
    }

    /**
     * Like the other readers here, fromJson throws an exception if the text is not JSON the
     * adapter accepts, and it returns null if the column holds the literal JSON null.
     */
    @TypeConverter
    fun toDeviceType(deviceTypeString: String?): DeviceType? {
        return deviceTypeString?.let {
            moshi.adapter(DeviceType::class.java).fromJson(it)
        }
    }

    /**
     * Reads the JSON array into a Set, so any repeated elements in the stored array are merged
     * into one.
     */
    @TypeConverter
    fun toEquipment(equipmentString: String?): Set<Equipment>? {
        return equipmentString?.let {
            moshi.adapter<Set<Equipment>>(
                Types.newParameterizedType(
                    Set::class.java,
                    Equipment::class.java
                )
            ).fromJson(it)
        }
    }

    @TypeConverter
    fun toExerciseCategory(exerciseCategoryJson: String?): Exercise.Category? {
        return exerciseCategoryJson?.let {
            moshi.adapter(Exercise.Category::class.java).fromJson(it)
        }
    }

    @TypeConverter
    fun toExerciseGoalType(goalTypeJson: String?): Exercise.GoalType? {
        return goalTypeJson?.let {
            moshi.adapter(Exercise.GoalType::class.java).fromJson(it)
        }
    }

    /**
     * The parameterized type must match the one in fromExerciseList, or Moshi would not know to
     * read each element as an Exercise.
     */
    @TypeConverter
    fun toExerciseList(exercisesJson: String?): List<Exercise>? {
        return exercisesJson?.let {
            moshi.adapter<List<Exercise>>(
                Types.newParameterizedType(
                    List::class.java,
                    Exercise::class.java
                )
            ).fromJson(it)
        }
    }

    @TypeConverter
    fun toExerciseMovementType(movementTypeJson: String?): Exercise.MovementType? {
        return movementTypeJson?.let {
            moshi.adapter(Exercise.MovementType::class.java).fromJson(it)
        }
    }

    @TypeConverter
    fun toExerciseMuscleType(muscleTypeJson: String?): Exercise.MuscleType? {
        return muscleTypeJson?.let {
            moshi.adapter(Exercise.MuscleType::class.java).fromJson(it)
        }
    }

    /**
     * Matched to fromExerciseSetList by type, not by name, so it returns the list of sets that
     * method stored.
     */
    @TypeConverter
    fun toExerciseSet(exerciseSetJson: String?): List<Exercise.Set>? {
        return exerciseSetJson?.let {
            moshi.adapter<List<Exercise.Set>>(
                Types.newParameterizedType(
                    List::class.java,
                    Exercise.Set::class.java
                )
            ).fromJson(it)
        }
    }

    @TypeConverter
    fun toExerciseWarmupType(warmupTypeJson: String?): Exercise.WarmupType? {
        return warmupTypeJson?.let {
            moshi.adapter(Exercise.WarmupType::class.java).fromJson(it)
        }
    }

    @TypeConverter
    fun toExerciseWeightType(weightTypeJson: String?): Exercise.WeightType? {
        return weightTypeJson?.let {
            moshi.adapter(Exercise.WeightType::class.java).fromJson(it)
        }
    }

    @TypeConverter
    fun toGender(genderString: String?): Gender? {
        return genderString?.let {
            moshi.adapter(Gender::class.java).fromJson(it)
        }
    }

    /**
     * Reverses fromIntList: it splits on commas and parses each part as an Int.
     */
    @TypeConverter
    fun toIntList(intListString: String?): List<Int>? {
        // An empty list is stored as an empty string
        return intListString?.let {
            // The empty check is needed because splitting "" gives one empty part, and "".toInt()
            // would throw; for example, "3,7" splits to ["3","7"] and becomes [3, 7]. Any part
            // that is not a valid Int, such as the empty part in "1,,2", throws
            // NumberFormatException.
            if (it.isEmpty()) emptyList() else it.split(",").map { part -> part.toInt() }
        }
    }

    @TypeConverter
    fun toLength(lengthJson: String?): Length? {
        return lengthJson?.let {
            moshi.adapter(Length::class.java).fromJson(it)
        }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toLengthUnit(lengthUnitString: String?): Length.Unit? {
        return lengthUnitString?.let {
            moshi.adapter(Length.Unit::class.java).fromJson(it)
        }
    }

    /**
     * Takes the text from the outer parameter rather than the lambda argument; both hold the same
     * non-null string, which is read as a JSON array of strings.
     */
    @TypeConverter
    fun toListString(stringListJson: String?): List<String>? {
        return stringListJson?.let {
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).fromJson(stringListJson)
        }
    }

    /**
     * A stored JSON null returns null here, the same result as a null column.
     */
    @TypeConverter
    fun toMainGoal(mainGoalString: String?): MainGoal? {
        return mainGoalString?.let {
            moshi.adapter(MainGoal::class.java).fromJson(mainGoalString)
        }
    }

    @TypeConverter
    fun toPurchaseType(purchaseTypeString: String?): PurchaseType? {
        return purchaseTypeString?.let {
            moshi.adapter(PurchaseType::class.java).fromJson(it)
        }
    }

    @TypeConverter
    fun toStrengthLevel(strengthLevelString: String?): StrengthLevel? {
        return strengthLevelString?.let {
            moshi.adapter(StrengthLevel::class.java).fromJson(it)
        }
    }

    /**
     * Reads the JSON array written by fromWeekdayTypeList, giving a list of WeekdayType with the
     * stored order kept.
     */
    @TypeConverter
    fun toWeekdayType(weekdayTypeJson: String?): List<WeekdayType>? {
        return weekdayTypeJson?.let {
            moshi.adapter<List<WeekdayType>>(
                Types.newParameterizedType(
                    List::class.java,
                    WeekdayType::class.java
                )
            ).fromJson(it)
        }
    }

    @TypeConverter
    fun toWeight(weightJson: String?): Weight? {
        return weightJson?.let {
            moshi.adapter(Weight::class.java).fromJson(it)
        }
    }

    /**
     * JSON object keys are always strings, so the map type names Weight.Unit as the key type, and
     * Moshi reads each key with that type's adapter and each value as WeightSettings.
     */
    @TypeConverter
    fun toWeightSettingsMap(weightSettingsMapJson: String?): Map<Weight.Unit, WeightSettings>? {
        return weightSettingsMapJson?.let {
            moshi.adapter<Map<Weight.Unit, WeightSettings>>(
                Types.newParameterizedType(
                    Map::class.java,
                    Weight.Unit::class.java,
                    WeightSettings::class.java
                )
            ).fromJson(it)
        }
    }

    /**
     * Reads one unit value with the weight unit adapter added in the builder, so it must be given
     * text in the form that adapter writes.
     */
    @TypeConverter
    fun toWeightUnit(weightUnitString: String?): Weight.Unit? {
        return weightUnitString?.let {
            moshi.adapter(Weight.Unit::class.java).fromJson(it)
        }
    }

    @TypeConverter
    fun toWorkoutDefinition(workoutDefinitionString: String?): WorkoutDefinition? {
        return workoutDefinitionString?.let {
            moshi.adapter(WorkoutDefinition::class.java).fromJson(it)
        }
    }

    /**
     * The list type must match the one in fromWorkoutDefinitionList so that each array element is
     * read as a WorkoutDefinition.
     */
    @TypeConverter
    fun toWorkoutDefinitionList(workoutDefinitionJson: String?): List<WorkoutDefinition>? {
        return workoutDefinitionJson?.let {
            moshi.adapter<List<WorkoutDefinition>>(
                Types.newParameterizedType(
                    List::class.java,
                    WorkoutDefinition::class.java
                )
            ).fromJson(it)
        }
    }

    /**
     * Declares IOException for JVM callers, like toLengthUnit; bad JSON in the column makes the
     * read fail instead of returning null.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun toWorkoutProgram(workoutProgramString: String?): WorkoutProgram? {
        return workoutProgramString?.let {
            moshi.adapter(WorkoutProgram::class.java).fromJson(it)
        }
    }
}

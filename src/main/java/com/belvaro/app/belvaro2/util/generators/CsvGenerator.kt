/*
 * Builds a CSV export of every finished workout and returns a content URI for the written file.
 * generateCsvFile loads settings and workouts and converts weights into the chosen units. It asks
 * generateCsvRowsForWorkout for one CsvRow per exercise, pads the set columns with normalize, and
 * then writes a header plus one line per row through toCsv. The number of set columns varies with
 * the data, so the headers are sized from the padded rows.
 */
package com.belvaro.app.belvaro2.util.generators

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.belvaro.app.core2.api.program_generator.ExerciseRpe
import com.belvaro.app.core2.api.program_generator.getRpe
import com.belvaro.app.core2.api.util.formatRepScheme
import com.belvaro.app.core2.internal.util.areAllSetsSuccessful
import com.belvaro.app.core2.internal.util.convertWeight
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.time.toDate
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Locale.US keeps digits and the AM/PM marker the same whatever the device locale is.
 */
private val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.US)
private val timeFormatter = SimpleDateFormat("h:mm a", Locale.US)

suspend fun generateCsvFile(context: Context, databaseRepository: DatabaseRepository): Uri {
    // Missing settings make both the lift and bodyweight units fall back to kilograms.
    val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
    val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS

    // Only workouts with a finish time are exported, in start order. Weights are converted before
    // any sums, so volumes come out in the export units.
    val workouts = databaseRepository.getAllWorkouts()
        .filter { it.finish != null }
        .sortedBy { it.start }
        .map { it.convertWeight(weightUnit, bodyweightUnit) }

    val rows = mutableListOf<CsvRow>()
    // The index becomes a 1-based workout number that every exercise row of that workout shares.
    for ((index, workout) in workouts.withIndex()) {
        rows += generateCsvRowsForWorkout(context, workout, index, databaseRepository.getAllProgramDefinitions())
    }

    val normalizedRows = rows.normalize()
    // After normalize every row has the same set counts, so the first row gives the maximum; with
    // no rows the range 1..0 is empty and no set headers are added.
    val maxWeightSets = normalizedRows.firstOrNull()?.weightSets?.size ?: 0
    val maxTimeSets = normalizedRows.firstOrNull()?.timeSets?.size ?: 0

    // The suffix follows the lift weight unit; the body weight column uses the bodyweight unit.
    val weightSuffix = if (weightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"
    // Each weight-set header string has a comma inside, so it becomes two columns in the joined
    // line and matches the reps and weight values written for each set.
    val headers = listOf(
        "Date (yyyy/mm/dd)", "Workout", "Workout Name", "Program Name", "Body Weight ${if (bodyweightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"}",
        "Exercise", "SetsxReps", "SetsxTime", "Top Set Reps x ${if (weightUnit == Weight.Unit.KILOGRAMS) "KG" else "LBS"}",
        "e1RM  $weightSuffix", "Reps", "Volume $weightSuffix", "Workout Volume $weightSuffix",
        "Duration (hours)", "Start Time (h:mm)", "End Time (h:mm)", "Notes"
    ) + (1..maxWeightSets).map { "Set $it (Reps), Set $it $weightSuffix" } + (1..maxTimeSets).map { "Set $it (Time)" }

    // Each line holds 17 fixed fields, then a reps and weight pair for each weight set, then the
    // time values. Lines are joined with "\n" and the text has no trailing newline.
    val csv = (listOf(headers.joinToString(",")) +
            normalizedRows.map { row ->
                (listOf(
                    row.date.toCsv(), row.workoutId.toCsv(), row.workoutName.toCsv(), row.programName.replace("×", "x").toCsv(),
                    row.bodyWeight.toCsv(), row.exerciseName.toCsv(), row.setsReps.toCsv(), row.setsTime.toCsv(),
                    row.topSetRepsKg.toCsv(), row.estimatedOneRepMax.toCsv(), row.totalReps.toCsv(),
                    row.exerciseVolume.toCsv(), row.workoutVolume.toCsv(), row.workoutDurationHours.toCsv(),
                    row.workoutStartTime.toCsv(), row.workoutEndTime.toCsv(), row.workoutNotes.toCsv(),
                ) + row.weightSets.flatMap { (reps, weight) -> listOf(reps.toCsv(), weight.toCsv()) } +
                        row.timeSets.map { it.toCsv() }).joinToString(",")
            }).joinToString("\n")

    // The name carries only today's date, so a second export on the same day overwrites the file
    // in the app's private files directory.
    val outputFile = File(context.filesDir, "Belvaro${LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))}.csv")
    outputFile.bufferedWriter().use { it.write(csv) }

    // The authority is the package name plus ".fileprovider", so a FileProvider must be registered
    // under exactly that authority.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outputFile)
}

/**
 * Emits one row per exercise, repeating the workout-level fields on each row; a workout with no
 * exercises gives no rows.
 */
private fun generateCsvRowsForWorkout(
    context: Context,
    workout: Workout,
    workoutIndex: Int,
    allProgramDefinitions: List<ProgramDefinition>
): List<CsvRow> {
    val rows = mutableListOf<CsvRow>()

    // Sums weight × reps over every set of every exercise, whatever its goal type, with a missing
    // value counting as 0. For example, 3 sets of 5 at 100 give 1500.
    val totalVolume = workout.exercises?.sumOf { exercise ->
        exercise.sets?.sumOf { set -> (set.weight?.value ?: 0.0) * (set.result ?: 0) } ?: 0.0
    } ?: 0.0

    // Milliseconds are divided by 3,600,000; for example, 5,400,000 ms becomes 1.5 hours.
    val durationHours = workout.finish?.let { (it - (workout.start ?: 0L)) / (1000.0 * 60 * 60) } ?: 0.0

    for (exercise in workout.exercises.orEmpty()) {
        // The top set is the heaviest set, and it is picked only for weight goals. When weights
        // tie, maxByOrNull keeps the first of them.
        val oneRepMaxSet = if (exercise.goalType == Exercise.GoalType.WEIGHT)
            exercise.sets?.maxByOrNull { set -> set.weight?.value ?: 0.0 } else null

        // e1RM is the top set's weight divided by getRpe for its reps, using RPE 8 when all sets
        // succeeded and RPE 10 otherwise. Any exception leaves the cell empty.
        val e1rm = oneRepMaxSet?.let { set ->
            val weight = set.weight?.value ?: 0.0
            val reps = set.result ?: 0
            val allSetsSuccessful = exercise.areAllSetsSuccessful()
            try {
                weight / getRpe(reps, if (allSetsSuccessful) ExerciseRpe.RPE_8 else ExerciseRpe.RPE_10)
            } catch (_: Exception) { null }
        }

        val totalReps = exercise.sets.orEmpty().sumOf { it.result ?: 0 }
        val exerciseVolume = exercise.sets.orEmpty().sumOf { (it.weight?.value ?: 0.0) * (it.result ?: 0) }
        // The program is matched by id against the workout's sourceProgram; when nothing matches,
        // the cell is empty.
        val programName = allProgramDefinitions.find { it.id == workout.sourceProgram }?.name ?: ""

        // Reps-and-weight and per-set values fill only the column group matching the goal type;
        // other goal types leave both empty.
        rows += CsvRow(
            date = workout.start?.toDate()?.let { dateFormatter.format(it) } ?: "",
            workoutId = (workoutIndex + 1).toString(),
            workoutName = workout.definition?.nickname ?: workout.definition?.name ?: "",
            programName = programName,
            bodyWeight = workout.bodyweight?.value?.toStringReduced(2) ?: "",
            exerciseName = exercise.name ?: "",
            setsReps = if (exercise.goalType == Exercise.GoalType.WEIGHT) exercise.formatRepScheme() else "",
            setsTime = if (exercise.goalType == Exercise.GoalType.TIME) exercise.formatRepScheme() else "",
            topSetRepsKg = oneRepMaxSet?.let { "${it.result ?: 0}x${it.weight?.value?.toStringReduced(2)}" } ?: "",
            estimatedOneRepMax = e1rm?.toStringReduced(1) ?: "",
            totalReps = totalReps.toString(),
            exerciseVolume = exerciseVolume.toStringReduced(2),
            workoutVolume = totalVolume.toStringReduced(2),
            workoutDurationHours = durationHours.toStringReduced(2),
            workoutStartTime = workout.start?.toDate()?.let { timeFormatter.format(it) } ?: "",
            workoutEndTime = workout.finish?.toDate()?.let { timeFormatter.format(it) } ?: "",
            workoutNotes = workout.note ?: "",
            weightSets = if (exercise.goalType == Exercise.GoalType.WEIGHT)
                exercise.sets.orEmpty().map { (it.result?.toString() ?: "") to (it.weight?.value?.toStringReduced(2) ?: "") }
            else emptyList(),
            timeSets = if (exercise.goalType == Exercise.GoalType.TIME)
                exercise.sets.orEmpty().map { it.result?.toString() ?: "" }
            else emptyList()
        )
    }

    return rows
}

// Pads every row's set columns to the widest row so all rows have the same column count.
private fun List<CsvRow>.normalize(): List<CsvRow> {
    // This early return is needed because maxOf throws on an empty list.
    if (isEmpty()) return emptyList()
    // For example, rows with 3 and 5 weight sets both end with 5, the shorter one gaining two ("",
    // "") pairs.
    val maxWeightSets = maxOf { it.weightSets.size }
    val maxTimeSets = maxOf { it.timeSets.size }
    return map { row ->
        row.copy(
            weightSets = row.weightSets + List(maxWeightSets - row.weightSets.size) { "" to "" },
            timeSets = row.timeSets + List(maxTimeSets - row.timeSets.size) { "" }
        )
    }
}

/**
 * Strings are always quoted with inner quotes doubled, so He said "hi" becomes "He said ""hi""".
 * Null becomes an empty field, and other values are written unquoted through toString.
 */
fun Any?.toCsv(): String = when (this) {
    null -> ""
    is String -> "\"${replace("\"", "\"\"")}\""
    else -> toString()
}

/*
 * Exports finished workouts to a CSV file and returns a content URI for it. generateCsvFile loads
 * settings and workouts and converts weights to the chosen units. It then asks
 * generateCsvRowsForWorkout for one CsvRow per exercise. normalize pads the per-set columns so
 * every row matches the header width, and toCsv renders each cell. The file is written as UTF-8
 * into the app's internal files directory and exposed through FileProvider. The two date
 * formatters are file-level values shared by every row.
 */
package com.belvaro.app.core2.api.csv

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
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The US locale keeps digits and the AM/PM marker the same whatever the device locale is.
 */
private val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.US)
private val timeFormatter = SimpleDateFormat("h:mm a", Locale.US)

suspend fun generateCsvFile(context: Context, databaseRepository: DatabaseRepository): Uri {
    // When no settings exist, both the lifting and bodyweight units fall back to kilograms.
    val weightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
    val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS

    // Unfinished workouts are dropped, and the list is sorted by start, so the workout number
    // written later counts up in date order.
    val workoutsRaw = databaseRepository.getAllWorkouts()
        .filter { it.finish != null }
        .sortedBy { it.start }
        
    val workouts = workoutsRaw.map { it.convertWeight(weightUnit, bodyweightUnit) }

    val rows = mutableListOf<CsvRow>()

    // The zero-based index becomes the 1-based "Workout" column value. Program definitions are
    // fetched again for every workout before its rows are built.
    workouts.forEachIndexed { workoutIndex, workout ->
        val programs = databaseRepository.getAllProgramDefinitions()
        rows += generateCsvRowsForWorkout(context, workout, workoutIndex, programs)
    }

    val normalizedRows = rows.normalize()

    // After normalize every row has the same set counts, so the first row gives the header counts.
    // With no rows both are zero, and the ranges 1..0 below add no headers.
    val maxWeightSets = normalizedRows.firstOrNull()?.weightSets?.size ?: 0
    val maxTimeSets = normalizedRows.firstOrNull()?.timeSets?.size ?: 0

    // Header cells are not quoted. Each weight-set header has an embedded comma, so it becomes two
    // columns that match the reps and weight cells. For example, two weight sets in kilograms add
    // "Set 1 (Reps), Set 1 (KG)" and "Set 2 (Reps), Set 2 (KG)".
    val headers = listOf(
        "Date (yyyy/mm/dd)",
        "Workout",
        "Workout Name",
        "Program Name",
        "Body Weight ${if (bodyweightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"}",
        "Exercise",
        "SetsxReps",
        "SetsxTime",
        "Top Set Reps x ${if (weightUnit == Weight.Unit.KILOGRAMS) "KG" else "LBS"}",
        "e1RM  ${if (weightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"}",
        "Reps",
        "Volume ${if (weightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"}",
        "Workout Volume ${if (weightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"}",
        "Duration (hours)",
        "Start Time (h:mm)",
        "End Time (h:mm)",
        "Notes"
    ) + (1..maxWeightSets).map { i ->
        "Set $i (Reps), Set $i ${if (weightUnit == Weight.Unit.KILOGRAMS) "(KG)" else "(LBS)"}"
    } + (1..maxTimeSets).map { i -> "Set $i (Time)" }

    val headersLine = headers.joinToString(",")

    // The cell order must match the headers exactly. The "×" in program names is swapped for "x"
    // after quoting.
    val csvBody = normalizedRows.map { row ->
        listOf(
            row.date.toCsv(), row.workoutId.toCsv(), row.workoutName.toCsv(),
            row.programName.toCsv().replace("×", "x"), row.bodyWeight.toCsv(), row.exerciseName.toCsv(),
            row.setsReps.toCsv(), row.setsTime.toCsv(), row.topSetRepsKg.toCsv(), row.estimatedOneRepMax.toCsv(),
            row.totalReps.toCsv(), row.exerciseVolume.toCsv(), row.workoutVolume.toCsv(), row.workoutDurationHours.toCsv(),
            row.workoutStartTime.toCsv(), row.workoutEndTime.toCsv(), row.workoutNotes.toCsv()
        ).plus(row.weightSets.flatMap { (reps, weight) -> listOf(reps.toCsv(), weight.toCsv()) })
            .plus(row.timeSets.map { it.toCsv() })
            .joinToString(",")
    }

    val csvLines = listOf(headersLine) + csvBody

    val csvContent = csvLines.joinToString("\n")
    // The name carries only today's date, so a second export on the same day overwrites the first
    // file.
    val fileName = "Belvaro${LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))}.csv"
    val file = File(context.filesDir, fileName)

    OutputStreamWriter(FileOutputStream(file), Charset.forName("UTF-8")).buffered().use {
        it.write(csvContent)
    }

    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}

private fun generateCsvRowsForWorkout(
    context: Context,
    workout: Workout,
    workoutIndex: Int,
    allPrograms: List<ProgramDefinition>
): List<CsvRow> {
    val rows = mutableListOf<CsvRow>()

    // Workout volume is weight times reps summed over every set of every exercise, with a missing
    // weight or result counted as zero. For example, two sets of 5 at 100 give 1000.
    val workoutVolume = workout.exercises?.sumOf { exercise ->
        exercise.sets?.sumOf { set -> (set.weight?.value ?: 0.0) * (set.result ?: 0) } ?: 0.0
    } ?: 0.0
    // Milliseconds become hours; for example, 5,400,000 ms gives 1.5. A missing start counts as
    // zero.
    val workoutDurationHours = workout.finish?.let { (it - (workout.start ?: 0L)) / (1000.0 * 60 * 60) } ?: 0.0

    workout.exercises.orEmpty().forEach { exercise ->
        val heaviestSet = if (exercise.goalType == Exercise.GoalType.WEIGHT) {
            exercise.sets.orEmpty().maxByOrNull { it.weight?.value ?: 0.0 }
        } else {
            null
        }
        // The estimated one-rep max divides the heaviest weight by the getRpe factor for its reps.
        // RPE_8 is used when all sets succeeded and RPE_10 otherwise; any exception leaves the
        // cell empty.
        val estimatedOneRepMax = heaviestSet?.let {
            try {
                (it.weight?.value ?: 0.0) / getRpe(
                    it.result ?: 0,
                    if (exercise.areAllSetsSuccessful()) ExerciseRpe.RPE_8 else ExerciseRpe.RPE_10
                )
            } catch (e: Exception) {
                null
            }
        }
        val totalReps = exercise.sets?.sumOf { it.result ?: 0 } ?: 0
        val totalVolume = exercise.sets?.sumOf { (it.weight?.value ?: 0.0) * (it.result ?: 0) } ?: 0.0

        // The program is matched by id against the workout's source program; with no match the
        // name stays empty.
        val programDef = allPrograms.firstOrNull { it.id == workout.sourceProgram }
        val programName = programDef?.name ?: ""

        val date = workout.start?.toDate()?.let { dateFormatter.format(it) } ?: ""
        val workoutId = (workoutIndex + 1).toString()
        // The nickname takes precedence over the definition name.
        val workoutName = workout.definition?.nickname ?: workout.definition?.name ?: ""
        val bodyWeight = workout.bodyweight?.value?.toStringReduced(2) ?: ""
        val exerciseName = exercise.name ?: ""
        val setsReps = if (exercise.goalType == Exercise.GoalType.WEIGHT) exercise.formatRepScheme() else ""
        val setsTime = if (exercise.goalType == Exercise.GoalType.TIME) exercise.formatRepScheme() else ""
        // This produces cells such as "5x100", meaning reps then weight.
        val topSetRepsKg = heaviestSet?.let { "${it.result ?: 0}x${it.weight?.value?.toStringReduced(2)}" } ?: ""
        val estimatedOneRepMaxStr = estimatedOneRepMax?.toStringReduced(1) ?: ""
        val totalRepsStr = totalReps.toString()
        val exerciseVolumeStr = totalVolume.toStringReduced(2)
        val workoutVolumeStr = workoutVolume.toStringReduced(2)
        val workoutDurationStr = workoutDurationHours.toStringReduced(2)
        val workoutStartTime = workout.start?.toDate()?.let { timeFormatter.format(it) } ?: ""
        val workoutEndTime = workout.finish?.toDate()?.let { timeFormatter.format(it) } ?: ""
        val workoutNotes = workout.note ?: ""

        // Weight goals yield one reps/weight pair per set, and time goals yield one result per
        // set. Any other goal type gets no per-set cells.
        val weightSets =
            if (exercise.goalType == Exercise.GoalType.WEIGHT) exercise.sets.orEmpty().map {
                Pair(
                    it.result?.toString() ?: "",
                    it.weight?.value?.toStringReduced(2) ?: ""
                )
            } else emptyList()
        val timeSets =
            if (exercise.goalType == Exercise.GoalType.TIME) exercise.sets.orEmpty().map { it.result?.toString() ?: "" } else emptyList()

        rows.add(
            CsvRow(
                date, workoutId, workoutName, programName, bodyWeight, exerciseName,
                setsReps, setsTime, topSetRepsKg, estimatedOneRepMaxStr, totalRepsStr,
                exerciseVolumeStr, workoutVolumeStr, workoutDurationStr, workoutStartTime,
                workoutEndTime, workoutNotes, weightSets, timeSets
            )
        )
    }
    return rows
}

// Pads every row's set columns to the widest row so all CSV lines have the same column count.
private fun List<CsvRow>.normalize(): List<CsvRow> {
    if (isEmpty()) return emptyList()
    // The non-null assertions hold because the empty case has already returned.
    val maxWeightSets = maxByOrNull { it.weightSets.size }!!.weightSets.size
    val maxTimeSets = maxByOrNull { it.timeSets.size }!!.timeSets.size

    return map { row ->
        val newWeightSets = row.weightSets + List(maxWeightSets - row.weightSets.size) { Pair("", "") }
        val newTimeSets = row.timeSets + List(maxTimeSets - row.timeSets.size) { "" }
        row.copy(weightSets = newWeightSets, timeSets = newTimeSets)
    }
}

/**
 * Null renders as an empty unquoted cell. Strings are wrapped in quotes with inner quotes doubled,
 * so He said "hi" becomes "He said ""hi""". Other values use toString unquoted.
 */
fun Any?.toCsv(): String {
    return when (this) {
        null -> ""
        is String -> "\"${this.replace("\"", "\"\"")}\""
        else -> toString()
    }
}

/*
 * Turns each emitted list of workouts into a CSV file and emits that file. Every list is first
 * rendered to text and then written to one fixed file in the temp directory. Before any row is
 * written, the widest sets count at each exercise position across all workouts is found, and that
 * list sizes the header and pads each row. The date pattern is built lazily from the device's date
 * order, and the headers and number format live in the companion.
 */
package com.belvaro.app.backup

import android.app.Application
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.text.format.DateFormat

import com.belvaro.app.BelvaroApplication
import com.belvaro.app.extensions.setIterator
import com.belvaro.app.model.Workout
import com.belvaro.app.utils.Share
import com.belvaro.common.entities.WeightUnit
import com.belvaro.common.utils.Log

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

import rx.Observable

internal class CSVGenerator(private val application: Application) {

  /**
   * Both the rendering and the disk write run inside map, on whichever scheduler the caller
   * subscribes on.
   */
  fun generate(workouts: Observable<List<Workout>>): Observable<File> =
      workouts.map(this::stringFromWorkouts).map(this::writeContentToFile)

  private fun stringFromWorkouts(workouts: List<Workout>): String {
    // Example: workouts with exercises of [3, 5] sets and [4] sets give [4, 5].
    val maxSetsCountList = mutableListOf<Int>()

    // Find the maximum sets count for each exercise position across all workouts
    workouts.forEach {
      it.exerciseList.forEachIndexed { index, exercise ->
        if (maxSetsCountList.size < index + 1) maxSetsCountList.add(0)
        maxSetsCountList[index] = Math.max(maxSetsCountList[index], exercise.setsCount)
      }
    }

    val builder = StringBuilder()

    // Append column headers
    appendHeader(builder, maxSetsCountList)

    // Append workout data
    workouts.forEach { appendWorkoutRow(builder, maxSetsCountList, it) }

    return builder.toString()
  }

  @Suppress("deprecation")
  private val dateFormat: String by lazy {
    // value from getDateFormatOrder doc:
    // The order in which year(y), month(M), and day(d) should be displayed
    try {
      // Each order character becomes a two-letter field, for example M, d, y gives MM/dd/yy.
      DateFormat.getDateFormatOrder(application)
          .map { mapOf('d' to "dd", 'M' to "MM", 'y' to "yy")[it]!! }
          .run { TextUtils.join("/", this) }
    } catch (exception: IllegalArgumentException) {
      "dd/MM/yy"
    }
  }

  private fun appendWorkoutRow(builder: StringBuilder, maxSetsCountList: List<Int>, workout: Workout) {
    // Locale.US keeps the digits ASCII whatever the device language is.
    val dateString = SimpleDateFormat(dateFormat, Locale.US).format(workout.date.time)
    builder.append(dateString).append(",")
        .append(csvField(workout.note)).append(",")
    appendWeight(builder, workout.bodyWeight)

    val exercises = workout.exerciseList
    // Example: when maxSets is 5 and an exercise has 3 sets, the row gets the name, KG and LB
    // cells, 3 set cells, then 2 padding commas.
    maxSetsCountList.forEachIndexed { i, maxSets ->
      var localMaxSets = maxSets
      if (i < exercises.size) {
        val exercise = exercises[i]
        localMaxSets -= exercise.setsCount

        builder.append(csvField(exercise.exerciseNameLong)).append(",")

        // Only the first set's weight is exported, and it goes into either the KG cell or the LB
        // cell by unit.
        val w = exercise.getSet(0).weight
        if (w.unit == WeightUnit.KG) builder.append(decimalFormat.format(w.value))
        builder.append(",")
        if (w.unit == WeightUnit.LB) builder.append(decimalFormat.format(w.value))
        builder.append(",")

        exercise.setIterator().forEach {
          // A set that has not started leaves its cell empty.
          if (it.isStarted) builder.append(it.currentAmount)
          builder.append(",")
        }
      } else builder.append(",")

      if (localMaxSets > 0)
        1.rangeTo(localMaxSets).forEach { builder.append(",") }
    }

    // Every cell is written with a trailing comma, so the last one is removed before the newline.
    if (builder.endsWith(",")) builder.setLength(builder.length - 1)
    builder.append("\n")
  }

  private fun appendWeight(builder: StringBuilder, weight: String?) {
    // Expects the last two characters to be a unit: "72.5kg" gives 72.5 in the KG cell, and
    // "160lb" gives 160 in the LB cell.
    if (weight != null && !TextUtils.isEmpty(weight) && weight.length > 2)
      try {
        val num = weight.substring(0, weight.length - 2).toFloat()
        val unit = weight.uppercase(Locale.US)

        // Any text that does not contain KG is treated as LB.
        if (unit.contains(WeightUnit.KG.name))
          builder.append(decimalFormat.format(num.toDouble()))
              .append(",")
              .append(",")
        else
          builder.append(",")
              .append(decimalFormat.format(num.toDouble()))
              .append(",")

      } catch (nfe: NumberFormatException) {
        // An unparseable number leaves both weight cells empty.
        builder.append(",")
            .append(",")
      }
    else
      builder.append(",")
          .append(",")
  }

  /**
   * Quotes a value only when it holds a comma, quote or line break, doubling inner quotes: a"b
   * becomes "a""b".
   */
  private fun csvField(value: String?): String? =
      if (value != null && value.any { it == ',' || it == '"' || it == '\n' || it == '\r' })
        "\"" + value.replace("\"", "\"\"") + "\""
      else value

  /**
   * Example: [2, 1] gives Date,Note,Body Weight (KG),Body Weight (LB),Exercise 1,Weight
   * (KG),Weight (LB),Set 1,Set 2,Exercise 2,Weight (KG),Weight (LB),Set 1.
   */
  private fun appendHeader(builder: StringBuilder, maxSetsCountList: List<Int>) {
    headers.indices.forEach {
      builder.append(headers[it]).append(",")
    }

    maxSetsCountList.forEachIndexed { i, count ->
      builder.append("Exercise %d".format(i + 1)).append(",")
          .append("Weight (KG)").append(",")
          .append("Weight (LB)").append(",")
      (1..count).forEach {
        builder.append("Set %d".format(it)).append(",")
      }
    }
    if (builder.endsWith(",")) builder.setLength(builder.length - 1)
    builder.append("\n")
  }

  private fun writeContentToFile(string: String): File {

    val cacheDirectory = Share.getTempDir(application)

    // The fixed name means each export replaces the last one, and FileOutputStream truncates the
    // file even if the delete fails.
    val file = File(cacheDirectory, "spreadsheet-belvaro.csv")
    if (file.exists() && !file.delete()) Log.d("CSVGenerator", "Failed to delete existing CSV")

    var bos: BufferedOutputStream? = null

    try {
      val data = string.toByteArray(Charset.forName("UTF-8"))
      bos = BufferedOutputStream(FileOutputStream(file))
      bos.write(data, 0, data.size)
    } finally {
      try {
        bos?.close()
      } catch (e: IOException) {
        Log.e("CSVGenerator", "error closing stream", e)
      }
    }
    // Makes the new file known to the media scanner, with no completion callback.
    MediaScannerConnection.scanFile(BelvaroApplication.getInstance(), arrayOf(file.absolutePath), null, null)
    return file
  }

  companion object {

    private val headers = arrayOf("Date", "Note", "Body Weight (KG)", "Body Weight (LB)")
    /**
     * Prints at most two decimals without trailing zeros (80.0 gives 80, 72.50 gives 72.5), and US
     * symbols keep the decimal separator a dot rather than a comma.
     */
    private val decimalFormat = DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US))
  }
}

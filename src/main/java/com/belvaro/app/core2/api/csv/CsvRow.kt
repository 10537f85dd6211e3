/*
 * Holds one row of workout data as plain String fields, plus a list of String pairs for weighted
 * sets and a list of Strings for timed sets.
 */
package com.belvaro.app.core2.api.csv

import kotlin.Pair

/**
 * Each column stays an unparsed String, so blank or oddly formatted values pass through unchanged.
 * Being a data class, it compares and copies by value.
 */
internal data class CsvRow(
    val date: String,
    val workoutId: String,
    val workoutName: String,
    val programName: String,
    val bodyWeight: String,
    val exerciseName: String,
    val setsReps: String,
    val setsTime: String,
    val topSetRepsKg: String,
    val estimatedOneRepMax: String,
    val totalReps: String,
    val exerciseVolume: String,
    val workoutVolume: String,
    val workoutDurationHours: String,
    val workoutStartTime: String,
    val workoutEndTime: String,
    val workoutNotes: String,
    val weightSets: List<Pair<String, String>>,
    val timeSets: List<String>,
)

package com.belvaro.app.belvaro2.util.generators

import kotlin.Pair

/**
 * Holds all data fields for a single row of the generated CSV.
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
    val timeSets: List<String>
)

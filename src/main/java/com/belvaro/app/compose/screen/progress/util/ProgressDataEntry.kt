/*
 * One dated progress point; the weight entry is always present, while e1rm, volume and rep entries
 * may be null.
 */
package com.belvaro.app.compose.screen.progress.util

data class ProgressDataEntry(
    val dateInMillis: Long,
    val weight: ProgressWeightEntry,
    val e1rm: ProgressE1rmEntry?,
    val volume: ProgressVolumeEntry?,
    val totalReps: ProgressRepsEntry?
)

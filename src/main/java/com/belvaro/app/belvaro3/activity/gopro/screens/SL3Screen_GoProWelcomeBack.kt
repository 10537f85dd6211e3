package com.belvaro.app.belvaro3.activity.gopro.screens

import androidx.compose.runtime.Composable

@Composable
fun SL3Screen_GoProWelcomeBack(
    onClickReadMore: () -> Unit,
    onClickExportWorkoutData: () -> Unit,
    onClickContinue: () -> Unit
) {
}

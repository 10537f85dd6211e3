package com.belvaro.app.compose.branding

import androidx.compose.ui.graphics.Color
import com.belvaro.app.core2.api.program_generator.ExerciseRpe

/**
 * Badge colour of an RPE value, from green for an easy set (5.5) through orange to red for a set
 * taken to failure (10).
 */
val ExerciseRpe.rpeColor: Color
    get() = when (this) {
        // The when has no else branch, so a new ExerciseRpe constant needs a colour here before
        // this compiles. RPE_10 matches the light primary and RPE_8 matches orangeCircleColor.
        ExerciseRpe.RPE_10 -> Color(0xFFE3443B)
        ExerciseRpe.RPE_9_5 -> Color(0xFFE85A34)
        ExerciseRpe.RPE_9 -> Color(0xFFEA712E)
        ExerciseRpe.RPE_8_5 -> Color(0xFFEC8727)
        ExerciseRpe.RPE_8 -> Color(0xFFEF9D21)
        ExerciseRpe.RPE_7_5 -> Color(0xFFC69F31)
        ExerciseRpe.RPE_7 -> Color(0xFF9DA042)
        ExerciseRpe.RPE_6_5 -> Color(0xFF75A052)
        ExerciseRpe.RPE_6 -> Color(0xFF56A15A)
        ExerciseRpe.RPE_5_5 -> Color(0xFF37A162)
    }

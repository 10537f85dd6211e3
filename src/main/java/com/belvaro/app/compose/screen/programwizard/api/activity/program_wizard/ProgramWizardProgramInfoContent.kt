/*
 * Shows the wizard's program-info screen by passing the view model's current program and exercise
 * list, plus two callbacks, to ProgramWizardView_ProgramInfo. Tapping a video link opens the URL
 * in another app through an ACTION_VIEW intent. Closing the screen pops the navigation back stack.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import android.content.Intent
import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_ProgramInfo

internal class ProgramWizardProgramInfoContent(
    private val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // collectAsState subscribes to each view model flow while this composable is shown. When a
        // new program or exercise list is emitted, the view recomposes with the new value.
        ProgramWizardView_ProgramInfo(
            cacheServer = activity.cacheServer,
            lifecycleOwner = activity,
            baseTemplateSpec = activity.viewModel.programForWhichToShowInfo
                .collectAsState()
                .value,
            allExercises = activity.viewModel.allExercisesFlow.collectAsState().value,
            openUrlRequest = { videoUrl ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)))
            },
            onClose = { navHostController.popBackStack() },
        )
    }
}

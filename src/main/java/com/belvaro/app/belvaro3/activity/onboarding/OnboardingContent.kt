/*
 * Hosts the onboarding flow in Compose. It creates a nav controller, stores it on the activity,
 * and registers one route per SL3OnboardingViewModel.Destination entry. It then starts effects
 * that drive navigation, launch sign-in and react to completion. The effects run after
 * composition, so by then the activity holds the controller created here. When the view model's
 * completion flow emits, the activity is marked done, returns RESULT_OK and finishes.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch

internal class OnboardingContent(
    private val activity: SL3OnboardingActivity,
) {
    @Composable
    fun invoke() {
        // This assignment runs on every recomposition, but rememberNavController returns the same
        // instance each time, so the activity keeps one controller.
        activity.navController = rememberNavController()
        val modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .safeDrawingPadding()

        // The first enum entry is the start route, so reordering the Destination entries changes
        // where onboarding begins.
        val startDestination = SL3OnboardingViewModel.Destination.entries[0].name
        // Keyed on the activity, so NavHost gets a stable builder lambda instead of a new one on
        // each recomposition.
        val graphBuilder = remember(activity) {
            { builder: NavGraphBuilder -> buildNavGraph(activity, builder) }
        }

        NavHost(
            activity.navController,
            startDestination = startDestination,
            modifier = modifier,
            builder = graphBuilder,
        )

        // With constant keys, each effect starts once when it enters composition and is not
        // restarted by recomposition.
        LaunchedEffect("Navigation") {
            activity.navigate()
        }

        LaunchedEffect("ExternalIntents") {
            // Both collectors are children of the effect's coroutine, so they are cancelled
            // together when this content leaves composition.
            launch { activity.collectNavigation() }
            launch {
                activity.viewModel.launchSignInFlow.collect {
                    activity.launchSignIn()
                }
            }
        }

        LaunchedEffect("Completion") {
            activity.viewModel.completeOnboardingFlow.collect {
                activity.didCompleteOnboarding = true
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    private fun buildNavGraph(
        activity: SL3OnboardingActivity,
        navGraphBuilder: NavGraphBuilder,
    ) {
        val destinations = SL3OnboardingViewModel.Destination.entries
        // Each Destination entry becomes a route named after its enum name, which matches the
        // start destination string above.
        for (i in destinations.indices) {
            val destination = destinations[i]
            navGraphBuilder.composable(route = destination.name) {
                OnboardingDestinationContent(activity, destination).invoke(this, it)
            }
        }
    }
}

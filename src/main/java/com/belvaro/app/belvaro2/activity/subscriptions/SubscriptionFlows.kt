/*
 * Turns each SubscriptionsActivity view-model flow into a screen effect: route navigation, a CSV
 * share chooser, finishing with an OK result, or error dialog text. Each function suspends while
 * collecting, so calling two in turn in one coroutine delays the second until the first flow
 * completes.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal suspend fun collectDestinations(
    activity: SubscriptionsActivity,
    navHostController: NavHostController
) {
    activity.viewModel.destinationFlow.collect {
        // The value's name must match a registered navigation route.
        navHostController.navigate(it.name)
    }
}

internal suspend fun collectExportData(
    activity: SubscriptionsActivity
) {
    activity.viewModel.exportDataFlow.collect { uri ->
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/csv"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app chosen in the chooser read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val shareIntent = Intent.createChooser(sendIntent, "Share CSV file")
        activity.startActivity(shareIntent)
    }
}

internal suspend fun collectFinish(
    activity: SubscriptionsActivity
) {
    activity.viewModel.finishFlow.collect {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

internal suspend fun collectErrorDialog(
    activity: SubscriptionsActivity,
    errorDialogText: MutableState<String?>
) {
    activity.viewModel.errorDialogFlow.collect {
        errorDialogText.value = it
    }
}

/*
 * Compose onboarding screen that shows a preview of the home-screen widget and, on continue, asks
 * the launcher to pin the next-workout widget before moving on. The system back gesture and the
 * toolbar arrow both go to onClickBack. The continue tap starts a coroutine that waits for the pin
 * request to return, then calls onClickContinue.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.belvaro.app.R
import com.belvaro.app.compose.widgets.NextWorkoutWidgetReceiver
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import kotlinx.coroutines.launch

@Composable
fun OnboardingWidgetView(
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit,
) {
    // Read during composition, because the click lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    // Tied to this composition, so a pending pin request is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()

    // Sends the system back gesture to the same callback as the toolbar arrow, so both paths
    // behave the same.
    BackHandler(
        onBack = { onClickBack() }
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.INTRO_CHART),
            onBackClick = onClickBack,
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_onboardingWidget_title),
            textAlign = TextAlign.Start
        )

        // weight(1f) gives this box all height left over by the header and button, which keeps the
        // button at the bottom.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.None draws the image at its own size, centred in the box, instead of
            // scaling it to fit.
            Image(
                modifier = Modifier.wrapContentSize(),
                painter = painterResource(R.drawable.img_onboarding_widget),
                contentDescription = "Home screen widget preview",
                contentScale = ContentScale.None
            )
        }

        Box(
            Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            BelvaroButton_Primary(
                Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue)
            ) {
                // requestPinGlanceAppWidget is a suspend function, so it needs a coroutine. Its
                // Boolean result is not checked, so onClickContinue runs whether or not the
                // launcher accepted the request.
                scope.launch {
                    GlanceAppWidgetManager(context).requestPinGlanceAppWidget(receiver = NextWorkoutWidgetReceiver::class.java)

                    onClickContinue()
                }
            }
        }
    }
}

/*
 * Renders the onboarding age step as a progress toolbar, a title, an age picker and a continue
 * button. The picked age lives in local state seeded from initialAge. It leaves this screen only
 * through onClickContinue, so going back passes no age out. Both the system back gesture and the
 * toolbar arrow call onClickBack.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingSteps
import com.belvaro.app.belvaro2.activity.onboarding.data.getStepPercentageForScreen
import com.belvaro.app.belvaro2.ui.base.BelvaRoNumberPicker_Int
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

@Composable
internal fun OnboardingAgeView(
    initialAge: Int,
    onClickContinue: (age: Int) -> Unit,
    onClickBack: () -> Unit
) {
    BackHandler(onBack = { onClickBack() })

    // With no keys, remember keeps the first initialAge, so later values passed in are ignored
    // while this screen stays composed. Plain remember also drops the choice on configuration
    // changes, which would reset it to initialAge.
    val ageState = remember { mutableIntStateOf(initialAge) }

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {

        BelvaroProgressToolbar(
            progress = getStepPercentageForScreen(OnboardingSteps.AGE),
            onBackClick = onClickBack
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_age_title),
            textAlign = TextAlign.Start
        )

        // Weight 1f lets this box take all leftover height. That centres the picker vertically and
        // pushes the continue button to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The picker's range here is 10 to 100, and each change writes straight back into
            // ageState.
            BelvaRoNumberPicker_Int(
                modifier = Modifier.width(56.dp),
                value = ageState.intValue,
                minValue = 10,
                maxValue = 100,
                onValueChange = { ageState.intValue = it }
            )
        }

        Box(modifier = Modifier.padding(16.dp)) {
            // The click reads ageState when tapped, so it sends the latest picked value.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = {
                    onClickContinue(ageState.intValue)
                }
            )
        }
    }
}

/*
 * Shows an onboarding screen that asks for the user's age with a number picker ranging from 10 to
 * 99. The value lives in a local float state seeded from initialAge. Each picker change updates
 * that state and passes the whole-number age to onAgeChanged. The top bar shows the progress and
 * the back action, and the bottom bar's continue button calls onNext without any value, so callers
 * must collect the age through onAgeChanged.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3NumberPicker
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

@Composable
fun SL3Screen_AskAge(onNext: () -> Unit,
                     onBack: (() -> Unit)? = null,
                     initialAge: Int = 0,
                     onAgeChanged: (Int) -> Unit = {},
                     progress: Float? = null
)
{
    // remember has no key, so a new initialAge passed on a later recomposition is ignored. Plain
    // remember does not keep the value across activity recreation.
    val currentAge = remember { mutableFloatStateOf(initialAge.toFloat()) }

    // When onBack is null, no handler is registered, and system back falls through to any other
    // dispatcher callback.
    if (onBack != null) {
        // This handler intercepts system back and calls onBack. onBack still
        // reaches the top bar as backFun.
        BackHandler(true, onBack)
    }
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                backFun = onBack
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                // onNext receives no age, so the last value sent to onAgeChanged is the one the
                // caller has.
                SL3ButtonFilledPrimary(
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = { onNext() }
                )
            }
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(
                top = 24.dp,
                bottom = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                AskAgeHeader()
            }
            item {
                // The Box centres the wrap-sized picker across the full width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // toInt truncates toward zero, so 34.0f reports 34 and a fractional 34.9f
                    // would also report 34.
                    SL3NumberPicker(modifier = Modifier
                        .wrapContentSize(),
                        minValue = 10f,
                        maxValue = 99f,
                        1f,
                        value = currentAge.floatValue,
                        onValueChange = {
                            currentAge.floatValue = it
                            onAgeChanged(it.toInt())
                        },
                        7,
                        44.dp,
                    )
                }
            }
        }
    }
}

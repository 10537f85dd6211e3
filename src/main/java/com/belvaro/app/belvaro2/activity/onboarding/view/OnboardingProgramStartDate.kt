/*
 * Shows an onboarding screen where the user picks a program start date, starting from a
 * caller-supplied instant and reporting the chosen instant back only when Continue is pressed. The
 * current choice lives in local Compose state and is shown on an outlined button. Tapping that
 * button opens a date picker whose pick overwrites the state and closes it. System back and the
 * toolbar back both call onClickBack.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Outlined
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroDatePicker
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.util.formatters.toLocalizedDayMonthDateYear
import java.time.Instant

@Composable
fun OnboardingStartDateView(
  initialDate: Instant,
  onClickContinue: (Instant) -> Unit,
  onClickBack: () -> Unit
) {
  BackHandler(onBack = { onClickBack() })

  // Keyed on initialDate, so a new initialDate from the caller replaces any date picked so far,
  // while recompositions with the same initialDate keep the user's choice.
  var date by remember(initialDate) { mutableStateOf(initialDate) }
  // Not keyed, so an open picker stays open if initialDate changes.
  var showDatePicker by remember { mutableStateOf(false) }

  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    BelvaroProgressToolbar(progress = null, onBackClick = onClickBack)

    BelvaroHeader_Large(
      modifier = Modifier.fillMaxWidth(),
      title = stringResource(R.string.key_programStartDate_title),
      textAlign = TextAlign.Start
    )

    // This spacer, the weighted Box and the second spacer share the leftover height equally, which
    // centres the date button between the header and Continue.
    Spacer(modifier = Modifier.weight(1f))

    Box(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .padding(horizontal = 16.dp),
      contentAlignment = Alignment.Center
    ) {
      BelvaroButton_Outlined(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
        text = date.toLocalizedDayMonthDateYear(),
        leadingIcon = painterResource(R.drawable.svg_edit_pen),
        onClick = { showDatePicker = true }
      )
    }

    Spacer(modifier = Modifier.weight(1f))

    Box(
      modifier = Modifier
        .padding(16.dp),
      contentAlignment = Alignment.TopStart
    ) {
      BelvaroButton_Primary(
        modifier = Modifier
          .fillMaxWidth(),
        text = stringResource(R.string.key_continue),
        onClick = { onClickContinue(date) }
      )
    }

    // Dismissing only hides the picker and leaves date unchanged.
    if (showDatePicker) {
      BelvaroDatePicker(
        initialDate = date,
        maxDate = Instant.now(),
        onDismiss = { showDatePicker = false },
        onDatePicked = {
          date = it
          showDatePicker = false
        }
      )
    }
  }
}

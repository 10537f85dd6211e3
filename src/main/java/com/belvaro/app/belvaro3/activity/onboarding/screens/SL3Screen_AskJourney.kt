/*
 * Shows an onboarding step that lists every SL3Journey entry as a selectable card under a logo
 * header, with a progress top bar. Tapping a card stores it locally, reports it through
 * onJourneyChanged and then calls onNext straight away, so picking a journey also moves the flow
 * forward. When isMandatory is true, back navigation is withheld from both the top bar and the
 * system back press.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey
import com.belvaro.app.belvaro3.util.format.titleRes
import com.belvaro.app.belvaro3.views.SL3Header
import com.belvaro.app.belvaro3.views.SL3SelectableOptionCard
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

@Composable
fun SL3Screen_AskJourney(
  isMandatory: Boolean,
  onNext: () -> Unit,
  onBack: (() -> Unit)? = null,
  journey: SL3Journey? = null,
  onJourneyChanged: (SL3Journey) -> Unit = {},
  progress: Float? = null,
) {
  // With no onBack, no handler is registered here, so the system back press is not intercepted by
  // this screen.
  if (onBack != null) {
    // On a mandatory step the system back press is consumed without navigating.
    BackHandler(onBack = { if (!isMandatory) onBack() })
  }

  // Keyed on journey, so a new value from the caller replaces the local choice; a null journey
  // leaves every card unselected.
  var selectedJourney by remember(journey) { mutableStateOf(journey) }

  Scaffold(
    modifier = Modifier.fillMaxSize(),
    topBar = {
      SL3SelectionTopBar(
        progress = progress,
        onBack = if (isMandatory) null else onBack,
      )
    },
    content = { paddingValues ->
      LazyColumn(
        modifier = Modifier
          .fillMaxSize()
          .padding(paddingValues)
          .padding(horizontal = 24.dp),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
      ) {
        item {
          SL3Header(title = stringResource(R.string.sl3_journey_title), showLogo = true)
        }

        // Cards follow the enum's declaration order, and because selection is an equality check,
        // at most one card shows as selected.
        items(SL3Journey.entries) { option ->
          val isSelected = selectedJourney == option
          val title = stringResource(option.titleRes())
          // The click updates local state before the callbacks, so the tapped card is already
          // marked selected when onJourneyChanged and onNext run.
          SL3SelectableOptionCard(
            title = title,
            isSelected = isSelected,
            onClick = {
              selectedJourney = option
              onJourneyChanged(option)
              onNext()
            },
          )
        }
      }
    },
  )
}

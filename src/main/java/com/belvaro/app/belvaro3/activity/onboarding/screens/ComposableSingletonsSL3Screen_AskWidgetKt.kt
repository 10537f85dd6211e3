/*
 * Builds the body of the widget question screen as a scrolling column with two items, a header and
 * the onboarding tracker grid. The two item lambdas are kept as object properties, and the column
 * lambda passes them to the list builder, so each composition reuses the same instances.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.views.SL3Header

/** ComposableSingletons class for SL3Screen_AskWidget.kt */
public object `ComposableSingletons$SL3Screen_AskWidgetKt` {
  internal val `lambda$1673152722`: @Composable LazyItemScope.() -> Unit = {
    SL3Header(false)
  }

  internal val `lambda$_1402603525`: @Composable LazyItemScope.() -> Unit = {
    SL3OnboardingTrackerGrid()
  }

  /**
   * The padding supplied by the caller is applied first and the 24 dp side inset inside it.
   * Content padding adds 24 dp above the first item and below the last, and items sit 16 dp apart.
   */
  internal val `lambda$639272839`: @Composable (PaddingValues) -> Unit = { paddingValues: PaddingValues ->
    LazyColumn(
      modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 24.dp, vertical = 0.dp),
      state = rememberLazyListState(),
      contentPadding = PaddingValues(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 24.dp),
      reverseLayout = false,
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // Items show in the order they are added, so the header sits above the tracker grid.
      item(content = `lambda$1673152722`)
      item(content = `lambda$_1402603525`)
    }
  }
}

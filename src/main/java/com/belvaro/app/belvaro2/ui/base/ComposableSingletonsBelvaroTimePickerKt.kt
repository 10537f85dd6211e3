/*
 * Holds composable lambdas as singleton values: two text labels and a sample time picker. The
 * labels take a RowScope receiver, so they can only be invoked inside a row scope. The sample
 * keeps its own time in remembered state and passes it to BelvaroTimePicker, whose fourth argument
 * writes the new time back.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import java.time.LocalTime

object `ComposableSingletons$BelvaroTimePickerKt` {
  /**
   * The cancel label uses the theme's onSurface color, the same as the ok label.
   */
  internal val `lambda$-91494024`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.cancel),
      color = MaterialTheme.colors.onSurface,
    )
  }
  internal val `lambda$612368951`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.ok),
      color = MaterialTheme.colors.onSurface,
    )
  }
  // Sample picker, starting at 09:00
  internal val `lambda$-729962525`: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
      contentAlignment = Alignment.TopStart,
    ) {
      // Without remember, each recomposition would reset the time to 09:00.
      val state = remember { mutableStateOf(LocalTime.of(9, 0)) }
      // Assigning state.value in the last callback recomposes the picker with the new time.
      BelvaroTimePicker(
        state.value,
        false,
        {},
        { state.value = it },
      )
    }
  }
}

/*
 * Renders a full-width column holding one primary button labelled with the continue string.
 * Clicking the button calls the onNext callback captured when the object was built.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * is expected.
 */
internal class ContinueButtonColumn(private val onNext: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // spacedBy(16.dp) only adds gaps between children, so with the single button it adds no
        // space.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.sl3_selection_continue),
                onClick = { onNext() }
            )
        }
    }
}

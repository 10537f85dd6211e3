/*
 * Shows every Belvaro button style in one themed column, each in an enabled and a disabled form,
 * so the styles can be compared side by side. Every button fills the column's width and gets an
 * empty click lambda, so tapping it does nothing.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro2.theme.BelvaroTheme

/**
 * The background color is read from BelvaroTheme.colors inside the BelvaroTheme block, and the
 * padded column spaces its children 8 dp apart, aligned to the start. Only the enabled Outlined
 * and TextOnly buttons get a fourth argument, a painter for the platform power-off drawable; their
 * disabled copies leave it out. The three Continue-with buttons take only a modifier and a click
 * lambda.
 */
@Composable private fun BelvaroButtonExamples() { BelvaroTheme { Column(Modifier.fillMaxSize().background(BelvaroTheme.colors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) { BelvaroButton_Primary(Modifier.fillMaxWidth(), "Button", true){}; BelvaroButton_Primary(Modifier.fillMaxWidth(), "Button (Disabled)", false){}; BelvaroButton_Secondary(Modifier.fillMaxWidth(), "Button", true){}; BelvaroButton_Secondary(Modifier.fillMaxWidth(), "Button (Disabled)", false){}; BelvaroButton_Surface2(Modifier.fillMaxWidth(), "Button", true){}; BelvaroButton_Surface2(Modifier.fillMaxWidth(), "Button (Disabled)", false){}; BelvaroButton_Outlined(Modifier.fillMaxWidth(), "Outlined Button", true, painterResource(android.R.drawable.ic_lock_power_off)){}; BelvaroButton_Outlined(Modifier.fillMaxWidth(), "Outlined Button (Disabled)", false){}; BelvaroButton_TextOnly(Modifier.fillMaxWidth(), "Textual Button", true, painterResource(android.R.drawable.ic_lock_power_off)){}; BelvaroButton_TextOnly(Modifier.fillMaxWidth(), "Textual Button (Disabled)", false){}; BelvaroButton_ContinueWithGoogle(Modifier.fillMaxWidth()){}; BelvaroButton_ContinueWithEmail(Modifier.fillMaxWidth()){}; BelvaroButton_ContinueWithApple(Modifier.fillMaxWidth()){} } } }

/*
 * Holds one composable lambda that stacks four BelvaroSelectableButton_Primary calls in a
 * full-size column on the theme background, 8.dp apart. The four calls cover selected and
 * unselected states, each with and without a subText. Every onClick is an empty lambda, so the
 * selected values are fixed literals and nothing here changes them.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro2.theme.BelvaroTheme

internal object ComposableSingletonsBelvaroSelectableButtonKt {
    /**
     * Kept as a val on an object, so this one lambda instance is created once and reused on every
     * read.
     */
    val `lambda$858791842`: @Composable () -> Unit =
        {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(BelvaroTheme.colors.background),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // This first pair passes subText and differs only in the selected flag, true then
                // false.
                BelvaroSelectableButton_Primary(
                    text = "Selected Button",
                    subText = "This is a description",
                    selected = true,
                    onClick = {},
                )
                BelvaroSelectableButton_Primary(
                    text = "Unselected Button",
                    subText = "This is a description",
                    selected = false,
                    onClick = {},
                )
                // This second pair leaves out subText, which compiles only because
                // BelvaroSelectableButton_Primary declares a default for it. These calls show the
                // button with no description line.
                BelvaroSelectableButton_Primary(
                    text = "Selected Button",
                    selected = true,
                    onClick = {},
                )
                BelvaroSelectableButton_Primary(
                    text = "Unselected Button",
                    selected = false,
                    onClick = {},
                )
            }
        }
}

/*
 * Holds three reusable row contents for promotional buttons, each built once when the object is
 * first used and then shared by every caller. Each lambda runs in a RowScope, so it can only be
 * placed inside a Row-like container such as button content. All text uses body1, centre alignment
 * and the theme's onSecondary colour, and icons are tinted the same.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R

internal object ComposableSingletonsButtons {

    /**
     * Label only: fillMaxWidth makes the text span the whole row, so centring puts it in the
     * middle of the row.
     */
    @Suppress("MagicNumber")
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp),
            text = stringResource(R.string.unlock_with_pro),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSecondary
        )
    }

    /**
     * The text is weighted 1f with fill=true, so it takes the width left after the icon is
     * measured and pushes the icon to the row's end.
     */
    @Suppress("MagicNumber")
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier
                .weight(1f, true)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            text = stringResource(R.string.start_seven_day_free_trial),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSecondary
        )
        Icon(
            painterResource(com.belvaro.lib.ui.R.drawable.button_promo_icon), "go to free trial icon",
            tint = MaterialTheme.colors.onSecondary
        )
    }

    /**
     * Same layout as lambda2; only the string resource shown differs.
     */
    @Suppress("MagicNumber")
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier
                .weight(1f, true)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            text = stringResource(R.string.upgrade_to_pro),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSecondary
        )
        Icon(
            painterResource(com.belvaro.lib.ui.R.drawable.button_promo_icon), "go to free trial icon",
            tint = MaterialTheme.colors.onSecondary
        )
    }
}

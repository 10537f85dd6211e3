/*
 * Three RowScope extensions fill a row, typically a button's content, with a centered body1 label
 * in the theme's onSecondary colour, and two of them add a trailing promo icon. They are RowScope
 * extensions, so they can only be called inside a Row, and that scope is what gives them access to
 * weight.
 */
package com.belvaro.app.compose.ui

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
import com.belvaro.app.R

@Composable
fun RowScope.unlockWithProButton() {
    // With no sibling in the row, fillMaxWidth lets the centered label span the whole row.
    Text(
        text = stringResource(R.string.unlock_with_pro),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSecondary,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun RowScope.startSevenDayFreeTrialButton() {
    // weight(1f) gives the label whatever width remains after the icon is measured, which keeps
    // the icon at the end of the row at its natural size.
    Text(
        text = stringResource(R.string.start_seven_day_free_trial),
        modifier = Modifier
            .weight(1f)
            .padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSecondary,
        style = MaterialTheme.typography.body1
    )
    Icon(
        painter = painterResource(id = R.drawable.button_promo_icon),
        contentDescription = "go to free trial icon",
        tint = MaterialTheme.colors.onSecondary
    )
}

@Composable
fun RowScope.upgradeToProButton() {
    // Same layout as the free-trial content: a weighted, centered label, then the icon at its
    // natural size.
    Text(
        text = stringResource(R.string.upgrade_to_pro),
        modifier = Modifier
            .weight(1f)
            .padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSecondary,
        style = MaterialTheme.typography.body1
    )
    Icon(
        painter = painterResource(id = R.drawable.button_promo_icon),
        contentDescription = "go to free trial icon",
        tint = MaterialTheme.colors.onSecondary
    )
}

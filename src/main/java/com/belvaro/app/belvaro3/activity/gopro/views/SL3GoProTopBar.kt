/*
 * Draws a 56 dp top bar for the GoPro screens. The control value and whether an action callback is
 * given decide which icons appear. A weighted spacer keeps the optional back button at the start
 * and pushes the add-users and close buttons to the end. Back and close both call the same
 * onNavClick, so the caller tells them apart only by the control it passed.
 */
package com.belvaro.app.belvaro3.activity.gopro.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity.SL3GoProControl
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity.SL3GoProControl.BACK
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity.SL3GoProControl.CLOSE
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity.SL3GoProControl.NONE

/**
 * With the defaults, NONE and no action callback, the bar renders as an empty padded row.
 */
@Composable
internal fun SL3GoProTopBar(
    modifier: Modifier = Modifier,
    control: SL3GoProControl = NONE,
    onNavClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only BACK shows the leading button; if onNavClick is null the button still shows but
        // does nothing when tapped.
        if (control == BACK) {
            IconButton(
                onClick = {
                    onNavClick?.invoke()
                },
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                        contentDescription = stringResource(R.string.content_desc_back),
                    )
                },
            )
        }

        // Takes all leftover width, so the trailing buttons stay right-aligned even when no back
        // button comes before them.
        Spacer(Modifier.weight(1f))

        // A non-null callback alone shows this button, not control, so it can appear alongside
        // BACK or CLOSE.
        if (onActionClick != null) {
            IconButton(
                onClick = {
                    onActionClick.invoke()
                },
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_add_users),
                        contentDescription = stringResource(R.string.content_desc_add_user),
                    )
                },
            )
        }

        // control holds one value, so back and close never appear together.
        if (control == CLOSE) {
            IconButton(
                onClick = {
                    onNavClick?.invoke()
                },
                content = {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.content_desc_close),
                    )
                },
            )
        }
    }
}

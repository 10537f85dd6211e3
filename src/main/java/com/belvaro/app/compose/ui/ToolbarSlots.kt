package com.belvaro.app.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.app.R

// Slot contents of the TopAppBar-based toolbars in Toolbars.kt (SLToolbar, SLToolbar_CustomTitle
// and SLToolbar_WithSubtitle).

/**
 * Title held to one line; longer text ends in an ellipsis, so the toolbar never grows taller.
 */
@Composable
internal fun SLToolbarTitle(title: String) {
    Text(
        text = title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.h6,
    )
}

/**
 * Back button. When back is disabled nothing is drawn, so there is no space and no click target; a
 * null backIcon uses the standard back arrow.
 */
@Composable
internal fun SLToolbarNavigation(isBackEnabled: Boolean, onBackPressed: () -> Unit, backIcon: Painter?) {
    if (isBackEnabled) {
        // Padding comes before clickable, so the 16dp start gap is outside the touch area.
        Icon(
            painter = backIcon ?: painterResource(R.drawable.icon_back),
            contentDescription = "arrowIcon",
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 16.dp)
                .clickable(onClick = onBackPressed),
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        )
    }
}

/**
 * Menu items in list order, then extraContent. An item with an icon shows only the icon, tinted
 * forceTintColor; an item without one shows its label as a primary-coloured text button.
 */
@Composable
internal fun RowScope.SLToolbarActions(
    menuItems: List<SLToolbarMenuItem>,
    extraContent: (@Composable RowScope.() -> Unit)?,
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
    forceTintColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
) {
    // With an empty list, only extraContent is drawn.
    menuItems.forEach { menuItem ->
        val icon = menuItem.icon
        // The icon is read once into a local, so the null check covers the same value that
        // painterResource receives.
        if (icon != null) {
            // Padding comes before clickable, so the 16dp on each side is spacing and lies outside
            // the touch area.
            Icon(
                painter = painterResource(icon),
                contentDescription = stringResource(menuItem.label),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable { onMenuItemClicked?.invoke(menuItem) },
                tint = forceTintColor,
            )
        } else {
            // Only the text's own bounds are clickable. The following spacer does not respond to
            // taps.
            Text(
                text = stringResource(menuItem.label),
                modifier = Modifier.clickable { onMenuItemClicked?.invoke(menuItem) },
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button,
            )
            // Text items get an 8dp gap after them; icon items rely on their padding instead.
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
    // extraContent runs in this RowScope after every menu item, so it can use Row modifiers such
    // as weight.
    extraContent?.invoke(this)
}

/**
 * The caller's title, drawn as it is.
 */
@Composable
internal fun SLToolbarCustomTitleSlot(customTitle: @Composable () -> Unit) {
    // The slot adds no style or line limit, so the caller's content alone decides how it wraps.
    customTitle()
}

@Composable
internal fun SLToolbarCustomTitleNavigation(isBackEnabled: Boolean, onBackPressed: () -> Unit, backIcon: Painter?) {
    SLToolbarNavigation(isBackEnabled, onBackPressed, backIcon)
}

/**
 * forceTintColor is left at its default, so icon items here are tinted onSurface at high alpha.
 */
@Composable
internal fun RowScope.SLToolbarCustomTitleActions(
    menuItems: List<SLToolbarMenuItem>,
    extraContent: (@Composable RowScope.() -> Unit)?,
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
) {
    SLToolbarActions(menuItems, extraContent, onMenuItemClicked)
}

/**
 * Title over a smaller, medium-emphasis subtitle, each held to one line.
 */
@Composable
internal fun SLToolbarSubtitleTitle(title: String, subtitle: String) {
    // A Column stacks the two lines, so this slot is about two lines tall.
    Column {
        SLToolbarTitle(title = title)
        Text(
            text = subtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        )
    }
}

@Composable
internal fun SLToolbarSubtitleNavigation(isBackEnabled: Boolean, onBackPressed: () -> Unit, backIcon: Painter?) {
    SLToolbarNavigation(isBackEnabled, onBackPressed, backIcon)
}

@Composable
internal fun RowScope.SLToolbarSubtitleActions(
    menuItems: List<SLToolbarMenuItem>,
    extraContent: (@Composable RowScope.() -> Unit)?,
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)?,
) {
    // This is rebuilt only when one of the three keys changes. A caller that passes a new lambda
    // on each recomposition triggers a rebuild every time.
    val content = remember(menuItems, extraContent, onMenuItemClicked) {
        SLToolbarWithSubtitleContent(menuItems, extraContent, onMenuItemClicked)
    }
    // The remembered content is invoked with this row's scope.
    content(this)
}

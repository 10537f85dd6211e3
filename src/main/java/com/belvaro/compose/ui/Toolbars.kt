/*
 * Builds the app's top bars as Compose composables. The main, programs and progress headers share
 * one 56dp full-width Box: a bold title centred in the box, a try-pro chip pinned to the start
 * only for users without a pro subscription, and an optional action pinned to the end. The search
 * bar keeps its own query text, forwards every edit to the caller and takes focus once when it
 * first appears. The three SLToolbar variants wrap Material TopAppBar with zero elevation and no
 * elevation overlay, and hand the title, navigation and action slots to separate helper
 * composables.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor

/**
 * Header for the main screen: the app name in the centre, plus the try-pro chip at the start
 * unless the user is pro.
 */
@Composable
fun SLMainToolbar(
    userHasProSubscription: Boolean = false,
    onTryProPressed: () -> Unit,
) {
    // A Box rather than a Row lets each child align on its own, so the title stays centred across
    // the full width whether or not the chip is shown.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
    ) {
        // userHasProSubscription defaults to false, so callers that omit it always get the chip.
        if (!userHasProSubscription) {
            SLTryProChip(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                onTryProPressed = onTryProPressed,
            )
        }
        // Uses the high-emphasis alpha on onSurface, so the title is slightly translucent over the
        // background colour.
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = stringResource(R.string.belvaro),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/**
 * Header for the programs screen. It uses the same Box layout as the main header and adds an
 * optional "create" text action at the end.
 */
@Composable
fun SLProgramsToolbar(
    userHasProSubscription: Boolean = false,
    createButtonVisible: Boolean,
    onTryProPressed: () -> Unit,
    onCreatePressed: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
    ) {
        if (!userHasProSubscription) {
            SLTryProChip(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                onTryProPressed = onTryProPressed,
            )
        }
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = stringResource(R.string.programs),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
        // The action is removed from composition when hidden rather than disabled, so the end slot
        // is empty. Its clickable is always enabled while it is shown.
        if (createButtonVisible) {
            Text(
                modifier = Modifier
                    .clickable(
                        enabled = true,
                        onClick = onCreatePressed,
                    )
                    .align(Alignment.CenterEnd),
                text = stringResource(R.string.create),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button,
            )
        }
    }
}

/**
 * Search bar shown in place of the progress header. onClosePressed only reports the tap; the
 * caller decides whether to swap this bar out.
 */
@Composable
fun SLProgressSearchToolbar(
    onClosePressed: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
) {
    // Remembered so the same requester stays attached to the text field across recompositions; the
    // effect at the bottom relies on that.
    val focusRequester = remember { FocusRequester() }
    // The query lives here and is not hoisted, so it restarts empty each time this composable
    // enters composition; callers can only watch it through onSearchQueryChange.
    var textFieldValue by remember { mutableStateOf("") }
    // The 16dp spacedBy puts a fixed gap between the close button and the field. Top alignment
    // keeps both at the top of the 56dp row.
    Row(
        modifier = Modifier
            .background(surfaceAltColor)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        IconButton(onClick = onClosePressed) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close button",
            )
        }
        // The border colours are set to transparent below, so the outlined field shows no outline
        // and blends into surfaceAltColor.
        OutlinedTextField(
            modifier = Modifier
                .focusRequester(focusRequester),
            value = textFieldValue,
            onValueChange = remember(onSearchQueryChange) {
                { value: String ->
                    textFieldValue = value
                    // Local state is set first so the field shows what was typed, then every
                    // change is forwarded. Typing "ab" gives the calls "a" and then "ab"; there is
                    // no debounce.
                    onSearchQueryChange(value)
                }
            },
            textStyle = MaterialTheme.typography.body1,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                backgroundColor = surfaceAltColor,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
            ),
        )
    }

    // Keyed on Unit, so it runs once per entry into composition, after the focusRequester modifier
    // above has been attached; requesting focus before that would fail.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Header for the progress screen. It has the same layout as the programs header, with a search
 * icon as the end action; pressing it usually leads the caller to show SLProgressSearchToolbar.
 */
@Composable
fun SLProgressToolbar(
    userHasProSubscription: Boolean = false,
    isSearchIconVisible: Boolean,
    onTryProPressed: () -> Unit,
    onSearchPressed: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
    ) {
        if (!userHasProSubscription) {
            SLTryProChip(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                onTryProPressed = onTryProPressed,
            )
        }
        Text(
            modifier = Modifier
                .align(Alignment.Center),
            text = stringResource(R.string.progress),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
        // As with the create action, hiding removes the button entirely rather than disabling it.
        if (isSearchIconVisible) {
            IconButton(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                onClick = onSearchPressed,
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Search button",
                )
            }
        }
    }
}

/**
 * General-purpose toolbar over Material TopAppBar with a plain string title. Each slot is passed
 * to its own helper, and forceMenuItemTintColor is the only variant-specific extra. Its default is
 * read from the theme at the call site, so it follows the current colour scheme.
 */
@Composable
fun SLToolbar(
    title: String,
    isBackEnabled: Boolean = false,
    backIcon: Painter? = null,
    menuItems: List<SLToolbarMenuItem> = emptyList(),
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)? = null,
    onBackPressed: () -> Unit,
    forceMenuItemTintColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    extraContent: (@Composable RowScope.() -> Unit)? = null,
) {
    // With no elevation overlay provided, TopAppBar adds no elevation tint, so the bar keeps
    // exactly the background colour set below, together with elevation 0.dp.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        TopAppBar(
            title = {
                SLToolbarTitle(title = title)
            },
            navigationIcon = {
                SLToolbarNavigation(
                    isEnabled = isBackEnabled,
                    onClick = onBackPressed,
                    icon = backIcon,
                )
            },
            actions = {
                SLToolbarActions(
                    items = menuItems,
                    extraContent = extraContent,
                    onItemClicked = onMenuItemClicked,
                    forceMenuItemTintColor = forceMenuItemTintColor,
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
            elevation = 0.dp,
        )
    }
}

/**
 * Same bar as SLToolbar, but the caller supplies the whole title composable. It has no tint
 * override, so menu item colouring is left to SLToolbarCustomActions.
 */
@Composable
fun SLToolbar_CustomTitle(
    customTitle: @Composable () -> Unit,
    isBackEnabled: Boolean = false,
    backIcon: Painter? = null,
    menuItems: List<SLToolbarMenuItem> = emptyList(),
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)? = null,
    onBackPressed: () -> Unit,
    extraContent: (@Composable RowScope.() -> Unit)? = null,
) {
    // Clears the elevation overlay for the same reason as in SLToolbar, keeping the bar flat and
    // the same colour as the screen.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        TopAppBar(
            title = {
                SLToolbarCustomTitle(title = customTitle)
            },
            navigationIcon = {
                SLToolbarCustomNavigation(
                    isEnabled = isBackEnabled,
                    onClick = onBackPressed,
                    icon = backIcon,
                )
            },
            actions = {
                SLToolbarCustomActions(
                    items = menuItems,
                    extraContent = extraContent,
                    onItemClicked = onMenuItemClicked,
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
            elevation = 0.dp,
        )
    }
}

/**
 * Same bar as SLToolbar, with a second line of text under the title, both passed to
 * SLToolbarSubtitleTitle. Like the custom-title variant, it has no tint override.
 */
@Composable
fun SLToolbar_WithSubtitle(
    title: String,
    subtitle: String,
    isBackEnabled: Boolean = false,
    backIcon: Painter? = null,
    menuItems: List<SLToolbarMenuItem> = emptyList(),
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)? = null,
    onBackPressed: () -> Unit,
    extraContent: (@Composable RowScope.() -> Unit)? = null,
) {
    // Overlay cleared and elevation zeroed, as in the other variants, so all three toolbars match
    // the screen background.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        TopAppBar(
            title = {
                SLToolbarSubtitleTitle(
                    title = title,
                    subtitle = subtitle,
                )
            },
            navigationIcon = {
                SLToolbarSubtitleNavigation(
                    isEnabled = isBackEnabled,
                    onClick = onBackPressed,
                    icon = backIcon,
                )
            },
            actions = {
                SLToolbarSubtitleActions(
                    items = menuItems,
                    extraContent = extraContent,
                    onItemClicked = onMenuItemClicked,
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
            elevation = 0.dp,
        )
    }
}

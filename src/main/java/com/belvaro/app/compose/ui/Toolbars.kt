/*
 * Top-bar composables for the app's screens. The main, programs and progress bars are 56dp Boxes
 * that overlay a try-pro chip at the start, a bold centered title and an optional end action that
 * reports taps through a callback. The chip is shown only while isPro is false. The search bar
 * keeps its own query state, forwards each edit to the caller and focuses its field once it
 * appears. The three SLToolbar variants wrap a Material TopAppBar with the elevation overlay
 * turned off and zero elevation, and hand the title, navigation and action slots to helper
 * composables.
 */
package com.belvaro.app.compose.ui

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SurfaceAltColor

@Composable
private fun searchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.icon_search),
        contentDescription = "Search button",
        tint = MaterialTheme.colors.onSurface
    )
}

@Composable
private fun closeIcon() {
    Icon(
        painter = painterResource(id = R.drawable.icon_close),
        contentDescription = "Search button",
        tint = MaterialTheme.colors.onSurface
    )
}

/**
 * isPro defaults to false, so the try-pro chip appears unless the caller passes true, and a tap on
 * the chip goes straight to onTryProPressed.
 */
@Composable
fun SLMainToolbar(
    isPro: Boolean = false,
    onTryProPressed: () -> Unit
) {
    // background comes before padding, so the colour fills the full width while the 16dp padding
    // only insets the children. A Box lets the chip and title overlap, each placed by its own
    // align modifier.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (!isPro) {
            SLTryProChip(Modifier.align(Alignment.CenterStart), onTryProPressed)
        }

        // The title is centered on the whole box rather than on the space beside the chip, so it
        // stays in the same spot whether or not the chip is shown.
        Text(
            text = stringResource(id = R.string.belvaro),
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Same layout as SLMainToolbar, plus a Create text action at the end when showCreate is true.
 */
@Composable
fun SLProgramsToolbar(
    isPro: Boolean = false,
    showCreate: Boolean,
    onTryProPressed: () -> Unit,
    onCreatePressed: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (!isPro) {
            SLTryProChip(Modifier.align(Alignment.CenterStart), onTryProPressed)
        }

        Text(
            text = stringResource(id = R.string.programs),
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.Bold
            )
        )

        // The Create label itself is the click target, and it is coloured with primary so it reads
        // as an action.
        if (showCreate) {
            Text(
                text = stringResource(id = R.string.create),
                modifier = Modifier
                    .clickable(true, onClick = onCreatePressed)
                    .align(Alignment.CenterEnd),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )
        }
    }
}

/**
 * A close button sits on the left and a borderless text field follows it. The text is held here
 * and each change is pushed out through onSearchQueryChange, while closing is left to
 * onClosePressed.
 */
@Composable
fun SLProgressSearchToolbar(
    onClosePressed: () -> Unit,
    onSearchQueryChange: (String) -> Unit
) {
    // The requester is remembered so the same instance survives recomposition. It must be attached
    // to the field through the focusRequester modifier before requestFocus is called.
    val textFieldFocusRequester = remember { FocusRequester() }
    // The query starts empty each time this bar enters composition and is not seeded from the
    // caller.
    var query by remember { mutableStateOf("") }
    Row(
        modifier = Modifier
            .background(SurfaceAltColor)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        IconButton(onClick = onClosePressed) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }

        OutlinedTextField(
            modifier = Modifier
                .focusRequester(textFieldFocusRequester),
            value = query,
            onValueChange = { query = it; onSearchQueryChange(it)},
            textStyle = MaterialTheme.typography.body1,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                backgroundColor = SurfaceAltColor,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
            )
        )
    }
    // Keyed on Unit, this runs once per entry into composition, after the field and its
    // focusRequester modifier are in place, so focus lands on the field as soon as the bar shows.
    LaunchedEffect(Unit) {
        textFieldFocusRequester.requestFocus()
    }
}

/**
 * Same layout as SLMainToolbar, with a search icon button at the end when showSearch is true;
 * tapping the button only calls onSearchPressed.
 */
@Composable
fun SLProgressToolbar(
    isPro: Boolean = false,
    showSearch: Boolean,
    onTryProPressed: () -> Unit,
    onSearchPressed: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (!isPro) {
            SLTryProChip(Modifier.align(Alignment.CenterStart), onTryProPressed)
        }

        Text(
            text = stringResource(id = R.string.progress),
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.Bold
            )
        )

        if (showSearch) {
            IconButton(
                onClick = onSearchPressed,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
            ) {
                Icon(imageVector = Icons.Filled.Search, contentDescription = null)
            }
        }
    }
}

/**
 * A generic top bar: the menu items, their click handler, extraContent and the tint colour go to
 * SLToolbarActions. The tint default is read from the theme when the function is called, because a
 * composable's default arguments are evaluated during composition.
 */
@Composable
fun SLToolbar(
    title: String,
    isBackEnabled: Boolean = false,
    backIcon: Painter? = null,
    menuItems: List<SLToolbarMenuItem> = listOf(),
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)? = null,
    onBackPressed: () -> Unit,
    forceMenuItemTintColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    extraContent: (@Composable RowScope.() -> Unit)? = null
) {
    // Providing null for LocalElevationOverlay stops Material from applying its elevation overlay
    // colour. Together with elevation 0, this makes the bar show exactly the background colour.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        TopAppBar(
            title = {
                SLToolbarTitle(title = title)
            },
            navigationIcon = {
                SLToolbarNavigation(isBackEnabled, onBackPressed, backIcon)
            },
            actions = {
                SLToolbarActions(
                    menuItems,
                    extraContent,
                    onMenuItemClicked,
                    forceTintColor = forceMenuItemTintColor
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
            elevation = 0.dp
        )
    }
}

/**
 * Like SLToolbar, but the caller supplies the whole title composable, and no tint colour is passed
 * to the actions helper.
 */
@Composable
fun SLToolbar_CustomTitle(
    customTitle: @Composable () -> Unit,
    isBackEnabled: Boolean = false,
    backIcon: Painter? = null,
    menuItems: List<SLToolbarMenuItem> = listOf(),
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)? = null,
    onBackPressed: () -> Unit,
    extraContent: (@Composable RowScope.() -> Unit)? = null
) {
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        TopAppBar(
            title = {
                SLToolbarCustomTitleSlot(customTitle)
            },
            navigationIcon = {
                SLToolbarCustomTitleNavigation(isBackEnabled, onBackPressed, backIcon)
            },
            actions = {
                SLToolbarCustomTitleActions(
                    menuItems,
                    extraContent,
                    onMenuItemClicked
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
            elevation = 0.dp
        )
    }
}

/**
 * Like SLToolbar, but the title slot shows both the title and the subtitle through
 * SLToolbarSubtitleTitle. As in the custom-title variant, no tint colour is passed to the actions
 * helper.
 */
@Composable
fun SLToolbar_WithSubtitle(
    title: String,
    subtitle: String,
    isBackEnabled: Boolean = false,
    backIcon: Painter? = null,
    menuItems: List<SLToolbarMenuItem> = listOf(),
    onMenuItemClicked: ((SLToolbarMenuItem) -> Unit)? = null,
    onBackPressed: () -> Unit,
    extraContent: (@Composable RowScope.() -> Unit)? = null
) {
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        TopAppBar(
            title = {
                SLToolbarSubtitleTitle(title, subtitle)
            },
            navigationIcon = {
                SLToolbarSubtitleNavigation(isBackEnabled, onBackPressed, backIcon)
            },
            actions = {
                SLToolbarSubtitleActions(
                    menuItems,
                    extraContent,
                    onMenuItemClicked
                )
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
            elevation = 0.dp
        )
    }
}

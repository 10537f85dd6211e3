package com.belvaro.app.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belvaro.app.R
import com.belvaro.app.core2.api.program_generator.ExerciseRpe

// The screens call these dialogs with several sets of argument names; each set has its own overload
// below, and all of them draw through SLDialogFrame, so they look the same. Kotlin tells overloads
// apart by parameter types, not names, so overloads with the same parameter types list them in a
// different order (the callers name every argument except where noted).

/**
 * Shared dialog frame: an optional logo, title and subtitle, a body that scrolls on its own, and a
 * button row at the end. It is at most 90% of the screen width and the full screen height.
 */
@Composable
private fun SLDialogFrame(
    title: String?,
    subtitle: String?,
    onDismissRequest: () -> Unit,
    dismissOnClickOutside: Boolean = true,
    hasBrandLogo: Boolean = false,
    bodySpacing: Dp = 24.dp,
    content: @Composable () -> Unit,
    buttons: @Composable RowScope.() -> Unit,
) {
    // usePlatformDefaultWidth = false lets the frame set its own 90% width. decorFitsSystemWindows
    // = false passes the window insets to the content, which imePadding below needs in order to
    // see the keyboard.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
    ) {
        // On a 400dp-wide screen this gives 360dp.
        val maxWidth = (LocalConfiguration.current.screenWidthDp * 0.9f).dp
        // Capped at the full screen height in dp, with no margin. The body scroll below keeps tall
        // content inside this cap.
        val maxHeight = (LocalConfiguration.current.screenHeightDp).dp

        // imePadding comes before background, so the surface ends above the keyboard. padding
        // comes after background, so the 24dp lies inside the surface.
        Column(
            modifier = Modifier
                .width(maxWidth)
                .heightIn(max = maxHeight)
                .imePadding()
                .wrapContentHeight()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = MaterialTheme.shapes.large,
                )
                .padding(24.dp),
        ) {
            // The logo is drawn only when asked for, at 48dp, centred, with a 16dp gap before any
            // title.
            if (hasBrandLogo) {
                Image(
                    painter = painterResource(R.drawable.ic_logo_belvaro),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterHorizontally),
                )
                Spacer(Modifier.height(16.dp))
            }

            // A blank title (some notices pass "") takes no space.
            if (!title.isNullOrBlank())
                Text(
                    text = title,
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                )

            if (!subtitle.isNullOrBlank())
                // The subtitle sits directly under the title with no gap between them.
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )

            // The gap before the body appears only when a title or subtitle was drawn. Otherwise
            // the body starts at the frame's top padding.
            if (!title.isNullOrBlank() || !subtitle.isNullOrBlank()) {
                Spacer(Modifier.height(bodySpacing))
            }

            // Only the body scrolls; the title and the button row stay visible because this column
            // takes the leftover height without filling it.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Wrapped in a Column, so several children passed as content stack vertically
                // instead of overlapping.
                content()
            }

            // A fixed 24dp always separates the body from the buttons, whatever bodySpacing is.
            Spacer(Modifier.height(24.dp))

            // The leading spacer pushes the buttons to the end of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Spacer(Modifier.weight(1f))
                // Buttons appear left to right in the order the overload calls them, 8dp apart.
                buttons()
            }
        }
    }
}

/**
 * Text button of the dialogs. A blank text leaves the button out.
 */
@Composable
fun SLDialogButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Returning here emits nothing, so a blank label leaves no button and no 8dp gap in the row.
    if (text.isBlank()) return

    // The label colour is set explicitly on the Text below rather than taken from TextButton's
    // content colour.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
    ) {
        // When disabled, the label is drawn in onSurface at disabled alpha instead of primary.
        val color = if (isEnabled) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.disabled)

        // This 8dp is added inside the TextButton's own padding.
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = color,
            style = MaterialTheme.typography.button,
        )
    }
}

/**
 * Dialog with a dismiss button, an optional extra button and a confirm button, in that order.
 * When confirm is disabled the button is left out entirely, not drawn greyed.
 */
@Composable
fun SLDialog(
    title: String? = null,
    subtitle: String? = null,
    confirmText: String,
    additionalText: String? = null,
    dismissText: String,
    onConfirm: () -> Unit,
    onAdditionalClick: (() -> Unit)? = null,
    onDismiss: () -> Unit,
    isConfirmEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // onDismiss serves both back or a tap outside and the dismiss button.
    SLDialogFrame(
        title = title,
        subtitle = subtitle,
        onDismissRequest = onDismiss,
        content = content,
    ) {
        // Dismiss is placed first, so it sits leftmost of the buttons.
        SLDialogButton(modifier = Modifier.wrapContentWidth(), text = dismissText, onClick = onDismiss)

        // The extra button appears only when both its text and its handler are given.
        if (additionalText != null && onAdditionalClick != null) {
            SLDialogButton(modifier = Modifier.wrapContentWidth(), text = additionalText, onClick = onAdditionalClick)
        }

        // Leaving confirm out keeps the remaining buttons pushed to the end of the row.
        if (isConfirmEnabled) {
            SLDialogButton(modifier = Modifier.wrapContentWidth(), text = confirmText, onClick = onConfirm)
        }
    }
}

/**
 * Dialog with cancel and confirm buttons. With dismissOnConfirm, confirming also calls onDismiss,
 * so the caller's confirm handler need not close the dialog itself.
 */
@Composable
fun SLDialog(
    title: String,
    confirmText: String,
    cancelText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    dismissOnConfirm: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Back or a tap outside calls onDismiss only, never onConfirm.
    SLDialogFrame(
        title = title,
        subtitle = null,
        onDismissRequest = onDismiss,
        content = content,
    ) {
        SLDialogButton(text = cancelText, onClick = onDismiss)
        // onConfirm runs first, so its effects are done before onDismiss closes the dialog.
        SLDialogButton(
            text = confirmText,
            onClick = {
                onConfirm()
                if (dismissOnConfirm) onDismiss()
            },
        )
    }
}

/**
 * Dialog with negative and positive buttons; the positive one is greyed out while
 * isPositiveEnabled is false (for example while a name field is empty).
 */
@Composable
fun SLDialog(
    title: String,
    positiveButton: String,
    onPositive: () -> Unit,
    negativeButton: String,
    onDismiss: () -> Unit,
    isPositiveEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Back or a tap outside calls onDismiss, the same as the negative button.
    SLDialogFrame(
        title = title,
        subtitle = null,
        onDismissRequest = onDismiss,
        content = content,
    ) {
        SLDialogButton(text = negativeButton, onClick = onDismiss)
        // A disabled positive button stays in place, greyed, so the row does not shift when it
        // becomes enabled.
        SLDialogButton(text = positiveButton, isEnabled = isPositiveEnabled, onClick = onPositive)
    }
}

/**
 * Notice with a single button: pressing it runs onPositive and then onConfirm, which closes the
 * dialog; back (and a tap outside, unless dismissOnClickOutside is false) also goes through
 * onConfirm.
 */
@Composable
fun SLDialog(
    title: String,
    positiveText: String,
    onPositive: () -> Unit,
    onConfirm: () -> Unit,
    dismissOnClickOutside: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The dismiss request is onConfirm, so back or a tap outside closes the dialog without running
    // onPositive.
    SLDialogFrame(
        title = title,
        subtitle = null,
        onDismissRequest = onConfirm,
        dismissOnClickOutside = dismissOnClickOutside,
        content = content,
    ) {
        // onPositive runs before onConfirm.
        SLDialogButton(
            text = positiveText,
            onClick = {
                onPositive()
                onConfirm()
            },
        )
    }
}

/**
 * Message dialog with a tertiary button before the primary one, optionally under the app logo.
 * Back or a tap outside counts as the tertiary button.
 */
@Composable
fun SLDialog(
    hasBrandLogo: Boolean = false,
    message: String,
    primaryButtonText: String,
    onPrimaryButtonPressed: () -> Unit,
    tertiaryButtonText: String,
    onTertiaryButtonPressed: () -> Unit,
    content: @Composable () -> Unit,
) {
    // With no title or subtitle, no header gap is added, and the message becomes the first item of
    // the scrolling body.
    SLDialogFrame(
        title = null,
        subtitle = null,
        onDismissRequest = onTertiaryButtonPressed,
        hasBrandLogo = hasBrandLogo,
        content = {
            Text(
                text = message,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            )
            content()
        },
    ) {
        SLDialogButton(text = tertiaryButtonText, onClick = onTertiaryButtonPressed)
        SLDialogButton(text = primaryButtonText, onClick = onPrimaryButtonPressed)
    }
}

/**
 * Dialog whose body is a list of rows to tick (isMenuForm puts the list right under the title).
 */
@Composable
fun SLDialog(
    title: String,
    isMenuForm: Boolean = false,
    positiveButtonText: String,
    positiveButtonClicked: () -> Unit,
    negativeButtonText: String,
    negativeButtonClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Back or a tap outside counts as the negative button.
    SLDialogFrame(
        title = title,
        subtitle = null,
        onDismissRequest = negativeButtonClicked,
        bodySpacing = if (isMenuForm) 8.dp else 24.dp,
        content = content,
    ) {
        SLDialogButton(text = negativeButtonText, onClick = negativeButtonClicked)
        SLDialogButton(text = positiveButtonText, onClick = positiveButtonClicked)
    }
}

/**
 * Text-only dialog: the message is shown at medium emphasis under the title.
 */
@Composable
fun SLAlertDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // These argument names match the first SLDialog overload, so the dismiss button is drawn
    // before confirm.
    SLDialog(
        title = title,
        confirmText = confirmText,
        dismissText = dismissText,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        content = { SLDialogMessage(message) },
    )
}

/**
 * SLAlertDialog with the confirm and dismiss handlers named after their buttons.
 */
@Composable
fun SLAlertDialog(
    title: String,
    text: String,
    confirmButtonText: String,
    onConfirmButtonClick: () -> Unit,
    dismissButtonText: String,
    onDismissButtonClick: () -> Unit,
) {
    SLAlertDialog(
        title = title,
        message = text,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onConfirm = onConfirmButtonClick,
        onDismiss = onDismissButtonClick,
    )
}

/**
 * SLAlertDialog with positive and negative buttons; callers pass the two handlers by position
 * after the named texts. isPositiveEnabled greys the positive button out; a call with six
 * positional arguments goes to the first SLAlertDialog, which needs no default.
 */
@Composable
fun SLAlertDialog(
    title: String,
    message: String,
    positiveButton: String,
    negativeButton: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    isPositiveEnabled: Boolean = true,
) {
    // onNegative is used as the dismiss request, so back or a tap outside also calls it.
    SLDialog(
        title = title,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onPositive = onPositive,
        onDismiss = onNegative,
        isPositiveEnabled = isPositiveEnabled,
        content = { SLDialogMessage(message) },
    )
}

/**
 * SLAlertDialog with primary and secondary buttons; a blank secondaryButtonText gives a one-button
 * notice. Back or a tap outside counts as the secondary button.
 */
@Composable
fun SLAlertDialog(
    title: String,
    subtitle: String,
    primaryButtonText: String,
    onPrimaryButtonPressed: () -> Unit,
    onSecondaryButtonPressed: () -> Unit,
    secondaryButtonText: String,
) {
    // The subtitle is shown as the scrolling body message, not the frame's subtitle. It therefore
    // gets the 24dp gap under the title and scrolls with the body.
    SLDialogFrame(
        title = title,
        subtitle = null,
        onDismissRequest = onSecondaryButtonPressed,
        content = { SLDialogMessage(subtitle) },
    ) {
        // A blank label leaves this button out, but back or a tap outside still calls
        // onSecondaryButtonPressed.
        SLDialogButton(text = secondaryButtonText, onClick = onSecondaryButtonPressed)
        SLDialogButton(text = primaryButtonText, onClick = onPrimaryButtonPressed)
    }
}

@Composable
private fun SLDialogMessage(message: String) {
    // Medium emphasis, the same as subtitles in the frame.
    Text(
        text = message,
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
    )
}

/**
 * Single-choice list. Only the initial selection comes from selectedItemIndex; the confirm and
 * additional handlers get the index picked when they are pressed (an out-of-range index shows no
 * selection but is still passed on).
 */
@Composable
private fun SLRadioDialogFrame(
    title: String,
    subtitle: String? = null,
    items: List<String>,
    selectedItemIndex: Int,
    confirmText: String,
    additionalText: String? = null,
    dismissText: String,
    onConfirm: (Int) -> Unit,
    onAdditionalClick: ((Int) -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // Plain remember with no key: a new selectedItemIndex passed while the dialog is shown is
    // ignored, and the choice is not kept across a configuration change.
    val currentItemIndex = remember { mutableStateOf(selectedItemIndex) }

    // The let keeps onAdditionalClick null when no handler is given, so SLDialog leaves the extra
    // button out.
    SLDialog(
        title = title,
        subtitle = subtitle,
        confirmText = confirmText,
        additionalText = additionalText,
        dismissText = dismissText,
        onConfirm = { onConfirm(currentItemIndex.value) },
        onAdditionalClick = onAdditionalClick?.let { { it(currentItemIndex.value) } },
        onDismiss = onDismiss,
        content = { SLRadioDialogItems(items, currentItemIndex) },
    )
}

/**
 * SLRadioDialog with primary and negative buttons.
 */
@Composable
fun SLRadioDialog(
    title: String,
    options: List<String>,
    selectedIndex: Int,
    primaryText: String,
    onClickPrimary: (Int) -> Unit,
    negativeText: String,
    onClickNegative: () -> Unit,
) {
    // No additional text or handler is passed, so this dialog has only two buttons.
    SLRadioDialogFrame(
        title = title,
        items = options,
        selectedItemIndex = selectedIndex,
        confirmText = primaryText,
        dismissText = negativeText,
        onConfirm = onClickPrimary,
        onDismiss = onClickNegative,
    )
}

/**
 * SLRadioDialog with positive, neutral and negative buttons; the neutral one (for example "Apply to
 * all") also gets the picked index.
 */
@Composable
fun SLRadioDialog(
    title: String,
    subtitle: String? = null,
    options: List<String>,
    selectedOption: Int,
    positiveButton: String,
    neutralButton: String,
    negativeButton: String,
    onPositiveButtonClick: (Int) -> Unit,
    onNeutralButtonClick: (Int) -> Unit,
    onNegativeButtonClick: () -> Unit,
) {
    // Both the neutral text and its handler are always passed, so the neutral button shows unless
    // neutralButton is blank.
    SLRadioDialogFrame(
        title = title,
        subtitle = subtitle,
        items = options,
        selectedItemIndex = selectedOption,
        confirmText = positiveButton,
        additionalText = neutralButton,
        dismissText = negativeButton,
        onConfirm = onPositiveButtonClick,
        onAdditionalClick = onNeutralButtonClick,
        onDismiss = onNegativeButtonClick,
    )
}

/**
 * Picks the on-ramp length, 0 to 20 weeks before the lifts are back at their last best.
 */
@Composable
fun SLOnRampDialog(
    currentOnRamp: Int,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Index and value coincide for 0..20: index 5 is 5 weeks.
    val onRampValues = remember { (0..20).toList() }
    // A value outside 0..20 selects no row, and confirming then keeps the current value.
    val currentOnRampIndex = remember { mutableStateOf(onRampValues.indexOf(currentOnRamp)) }

    SLDialog(
        title = "On-ramp",
        subtitle = "Weeks before you match last PR",
        confirmText = stringResource(R.string.ok),
        dismissText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(onRampValues.getOrNull(currentOnRampIndex.value) ?: currentOnRamp) },
        onDismiss = onDismiss,
        content = { OnRampItemsContent(onRampValues, currentOnRampIndex) },
    )
}

/**
 * Picks the RPE (how hard a set was) of a best lift.
 */
@Composable
fun SLRPEDialog(
    current: ExerciseRpe,
    onSelected: (ExerciseRpe) -> Unit,
    onDismiss: () -> Unit,
) {
    // RpeOptionsContent lists the values in enum order, so the selection is the ordinal.
    val currentRpeIndex = remember { mutableStateOf(current.ordinal) }

    // getOrNull keeps an out-of-range selection from throwing; it falls back to the current RPE.
    SLDialog(
        title = "RPE",
        subtitle = "How many reps left?",
        confirmText = stringResource(R.string.ok),
        dismissText = stringResource(R.string.cancel),
        onConfirm = { onSelected(ExerciseRpe.values().getOrNull(currentRpeIndex.value) ?: current) },
        onDismiss = onDismiss,
        content = { RpeOptionsContent(currentRpeIndex) },
    )
}

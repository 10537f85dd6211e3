/*
 * Composable dialogs on Compose Material, mostly built on the shared SLDialog frame: a title and
 * optional subtitle, a scrolling content area, and a right-aligned row of text buttons. The alert,
 * deload, on-ramp, RPE and radio dialogs each supply their own content and wrap SLDialog's confirm
 * callback, so the picked value is passed out only when confirm is tapped. None of them closes
 * itself: the confirm and dismiss buttons only invoke callbacks, so the caller must stop showing
 * the dialog. SLContentDialog is a separate frame with no buttons that closes only through the
 * window's dismiss request.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belvaro.compose.R
import com.belvaro.compose.branding.getRpeColor
import com.belvaro.compose.data.util.deloadByPercentage
import com.belvaro.compose.logic.dab.getDeloadAfterBreakDialogMessage
import com.belvaro.compose.logic.dab.getDeloadPercentageForDate
import com.belvaro.core2.api.program_generator.ExerciseRpe
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

/**
 * Renders the message as medium-alpha body text inside SLDialog. Passing isConfirmEnabled = false
 * removes the confirm button from the row entirely instead of showing it disabled.
 */
@Composable
fun SLAlertDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    isConfirmEnabled: Boolean = true
) {
    SLDialog(
        title = title,
        confirmText = confirmText,
        dismissText = dismissText,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        isConfirmEnabled = isConfirmEnabled,
        content = {
            Text(
                text = message,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.medium),
            )
        },
    )
}

/**
 * Has no buttons, so onDismiss runs only through onDismissRequest, such as a back press or a tap
 * outside. Unlike SLDialog, the content is not wrapped in a scroll container, the corners use a
 * fixed 8dp radius rather than the theme shape, and there is no keyboard padding.
 */
@Composable
fun SLContentDialog(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // usePlatformDefaultWidth = false lets the Column's explicit width apply instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // On a 400dp-wide screen this gives 360dp. Height is capped at the full screen height, and
        // wrapContentHeight lets shorter content shrink below that cap.
        val maxWidth = (LocalConfiguration.current.screenWidthDp * 0.9f).dp
        val maxHeight = (LocalConfiguration.current.screenHeightDp).dp

        Column(
            modifier = Modifier
                .width(maxWidth)
                .heightIn(max = maxHeight)
                .wrapContentHeight()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.high),
            )

            Spacer(Modifier.height(24.dp))

            content()
        }
    }
}

/**
 * Lets the user pick how much to deload the current program after a break. The slider starts at a
 * percentage derived from the last workout's start time. The preview list and the confirm callback
 * both run deloadByPercentage with the slider value truncated to Int, so the preview matches what
 * is confirmed.
 */
@Composable
fun SLDeloadAfterBreakDialog(
    weightUnit: Weight.Unit,
    currentProgram: ProgramDefinition,
    lastWorkoutStart: Long,
    onConfirm: (ProgramDefinition) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Recomputed on every recomposition, but it only seeds the slider state below, because the
    // rememberSaveable initializer runs only the first time.
    val deloadPercentage = getDeloadPercentageForDate(lastWorkoutStart)
    // rememberSaveable keeps the slider position across configuration changes. The value is held
    // as a Float because Slider reads and reports Float.
    var percentage by rememberSaveable { mutableStateOf(deloadPercentage.toFloat()) }

    // On confirm, the program is deloaded again from the current slider value rather than from a
    // stored preview.
    SLDialog(
        title = stringResource(R.string.deload_to_avoid_soreness),
        confirmText = stringResource(R.string.deload),
        dismissText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(currentProgram.deloadByPercentage(percentage.toInt(), weightUnit)) },
        onDismiss = onDismiss,
        isConfirmEnabled = true,
        content = {
            Column(Modifier.fillMaxWidth()) {
                // The message receives 100 minus the initial deload percentage, not the slider
                // value, so it does not follow the slider. For example, a computed deload of 20
                // passes 80.
                Text(
                    text = getDeloadAfterBreakDialogMessage(lastWorkoutStart, context, 100 - deloadPercentage),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1,
                )

                // A range of 10 to 90 with 7 intermediate steps gives 9 stops: 10, 20, up to 90.
                // The label below shows 100 minus the value, so it reads from 90% down to 10%.
                Slider(
                    modifier = Modifier,
                    value = percentage,
                    onValueChange = { percentage = it },
                    valueRange = 10f..90f,
                    steps = 7,
                    colors = SliderDefaults.colors(
                        thumbColor = MaterialTheme.colors.primary,
                        activeTrackColor = MaterialTheme.colors.primary,
                        inactiveTickColor = MaterialTheme.colors.background,
                    ),
                )

                // Weighted spacers keep the label roughly under the slider thumb
                Row(Modifier.fillMaxWidth()) {
                    // The two weights always sum to 87: at 10 they are 1 and 86, and at 90 they
                    // are 81 and 6. Compose requires each weight to be greater than zero, so the
                    // slider range must stay within 9 to 96.
                    Spacer(Modifier.weight(percentage - 9))
                    // toInt truncates the value. Because the slider snaps to its stops, values are
                    // normally whole tens.
                    Text(
                        text = "${100 - percentage.toInt()}%",
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.caption,
                    )
                    Spacer(Modifier.weight(96 - percentage))
                }

                // Scrollable preview of every deloaded workout, placed under the slider.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .padding(vertical = 8.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Recomputed on each recomposition, including every slider move, using the
                    // same toInt conversion as confirm.
                    val deloadedProgram = currentProgram.deloadByPercentage(percentage.toInt(), weightUnit)

                    // workouts is nullable, and a null list renders no cards.
                    deloadedProgram.workouts?.forEach {
                        SLWorkoutDefinitionCardWithWeights(it)
                    }
                }
            }
        },
    )
}

/**
 * Shared dialog frame. The optional title and subtitle are skipped when null. The content sits in
 * a scrolling area that takes only the height it needs but can shrink to keep the buttons on
 * screen. Buttons are end-aligned in the order dismiss, additional, confirm. The additional button
 * appears only when both its text and its callback are non-null.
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
    // decorFitsSystemWindows = false together with imePadding below lets the dialog move up when
    // the software keyboard opens.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        val maxWidth = (LocalConfiguration.current.screenWidthDp * 0.9f).dp
        val maxHeight = (LocalConfiguration.current.screenHeightDp).dp

        // imePadding comes before background, so the keyboard inset is added outside the drawn
        // surface.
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
            // When the title is null, nothing is drawn here, but the 24dp spacer below is still
            // added.
            if (title != null)
                Text(
                    text = title,
                    style = MaterialTheme.typography.h5,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                )

            if (subtitle != null)
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )

            Spacer(Modifier.height(24.dp))

            // weight(1f, fill = false) lets the content take no more than its natural height. When
            // the dialog reaches its height cap, this area is squeezed and scrolls, so the button
            // row keeps its space.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
            ) {
                content()
            }

            Spacer(Modifier.height(24.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.End),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This weighted spacer absorbs the free width and pushes the buttons to the end of
                // the row.
                Spacer(Modifier.weight(1f))

                SLDialogButton(
                    modifier = Modifier.wrapContentWidth(),
                    text = dismissText,
                    onClick = onDismiss,
                )

                // Both values are required, so text without a callback, or a callback without
                // text, shows nothing.
                if (additionalText != null && onAdditionalClick != null) {
                    SLDialogButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = additionalText,
                        onClick = onAdditionalClick,
                    )
                }

                // When confirm is disabled, the button is omitted rather than greyed out, so
                // SLDialogButton's isEnabled is not used here.
                if (isConfirmEnabled) {
                    SLDialogButton(
                        modifier = Modifier.wrapContentWidth(),
                        text = confirmText,
                        onClick = onConfirm,
                    )
                }
            }
        }
    }
}

/**
 * When isEnabled is false, TextButton blocks clicks and the label switches to onSurface at the
 * disabled alpha.
 */
@Composable
fun SLDialogButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
    ) {
        // The copy call belongs only to the else branch, so the enabled colour is plain primary.
        val color = if (isEnabled) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.disabled)

        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = color,
            style = MaterialTheme.typography.button,
        )
    }
}

/**
 * Offers on-ramp lengths from 0 to 20 weeks as radio rows. currentOnRamp is expected to fall in
 * that range; otherwise indexOf returns -1 and no row starts selected.
 */
@Composable
fun SLOnRampDialog(
    currentOnRamp: Int,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val onRampValues = (0..20).toList()
    // remember has no key, so the pick survives recompositions, and a later change to
    // currentOnRamp does not reset it.
    var currentOnRampIndex by remember { mutableStateOf(onRampValues.indexOf(currentOnRamp)) }

    SLDialog(
        title = "On-ramp",
        subtitle = "Weeks before you match last PR",
        confirmText = stringResource(R.string.ok),
        dismissText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(onRampValues[currentOnRampIndex]) },
        onDismiss = onDismiss,
        isConfirmEnabled = true,
        content = {
            onRampValues.forEachIndexed { index, onRamp ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { currentOnRampIndex = index }
                        .padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The radio button is marked only for the row whose index matches the held
                    // selection.
                    SLRadioButton(currentOnRampIndex == index)

                    // onRamp serves both as the plural quantity and as the format argument, so 1
                    // selects the singular form and shows the number 1.
                    Text(
                        text = pluralStringResource(R.plurals.x_weeks, onRamp, onRamp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        },
    )
}

/**
 * Same radio pattern over the ExerciseRpe constants in declaration order. Each row shows a
 * coloured badge with the numeric value and a description.
 */
@Composable
fun SLRPEDialog(
    currentRpe: ExerciseRpe,
    onConfirm: (ExerciseRpe) -> Unit,
    onDismiss: () -> Unit,
) {
    // Enum declaration order is fixed, so an index taken from this list maps to the same constant
    // in the fresh values() arrays used below.
    val rpeValues = ExerciseRpe.values().toList()
    var currentRpeIndex by remember { mutableStateOf(rpeValues.indexOf(currentRpe)) }

    SLDialog(
        title = "RPE",
        subtitle = "How many reps left?",
        confirmText = stringResource(R.string.ok),
        dismissText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(ExerciseRpe.values()[currentRpeIndex]) },
        onDismiss = onDismiss,
        isConfirmEnabled = true,
        content = {
            ExerciseRpe.values().forEachIndexed { index, rpe ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { currentRpeIndex = index }
                        .padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    SLRadioButton(currentRpeIndex == index)

                    // This when is used as an expression, so it must cover every constant. Adding
                    // a constant to ExerciseRpe without a branch here fails to compile.
                    val description = when (rpe) {
                        ExerciseRpe.RPE_10 -> stringResource(R.string.rpe_10_desc)
                        ExerciseRpe.RPE_9_5 -> stringResource(R.string.rpe_9_5_desc)
                        ExerciseRpe.RPE_9 -> stringResource(R.string.rpe_9_desc)
                        ExerciseRpe.RPE_8_5 -> stringResource(R.string.rpe_8_5_desc)
                        ExerciseRpe.RPE_8 -> stringResource(R.string.rpe_8_desc)
                        ExerciseRpe.RPE_7_5 -> stringResource(R.string.rpe_7_5_desc)
                        ExerciseRpe.RPE_7 -> stringResource(R.string.rpe_7_desc)
                        ExerciseRpe.RPE_6_5 -> stringResource(R.string.rpe_6_5_desc)
                        ExerciseRpe.RPE_6 -> stringResource(R.string.rpe_6_desc)
                        ExerciseRpe.RPE_5_5 -> stringResource(R.string.rpe_5_5_desc)
                    }

                    // A 28dp circle filled with the colour that getRpeColor returns for this
                    // constant, with the number centred on it.
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .background(
                                color = getRpeColor(rpe),
                                shape = CircleShape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = rpe.numericalValue.toStringReduced(decimals = 1),
                            color = MaterialTheme.colors.onPrimary,
                            style = MaterialTheme.typography.button,
                        )
                    }

                    Text(
                        text = description,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        },
    )
}

/**
 * Generic single-choice dialog. Confirm and the additional button both receive the currently held
 * index. A lambda is always passed as onAdditionalClick, so SLDialog's visibility check depends
 * only on additionalText. If onAdditionalClick is null, that button is shown but tapping it does
 * nothing.
 */
@Composable
fun SLRadioDialog(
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
    // selectedItemIndex only seeds the state. An index outside items leaves no row selected, and
    // confirm still reports that index unless a row is tapped.
    var currentItemIndex by remember { mutableStateOf(selectedItemIndex) }

    SLDialog(
        title = title,
        subtitle = subtitle,
        confirmText = confirmText,
        additionalText = additionalText,
        dismissText = dismissText,
        onConfirm = { onConfirm(currentItemIndex) },
        onAdditionalClick = { onAdditionalClick?.invoke(currentItemIndex) },
        onDismiss = onDismiss,
        isConfirmEnabled = true,
        content = {
            items.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { currentItemIndex = index }
                        .padding(vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Row taps only move the held index; nothing is reported until one of the
                    // buttons is pressed.
                    SLRadioButton(currentItemIndex == index)

                    Text(
                        text = item,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        },
    )
}

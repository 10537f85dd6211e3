/*
 * Composables for an exercise-creation screen: a clickable two-line row, a delete confirmation and
 * four single-choice pickers. Each picker turns the constants of one CreateExerciseViewModel enum
 * into localized labels through a private extension function, preselects the current value by its
 * ordinal, and maps the confirmed index back with values()[index]. This only works because the
 * label list and the lookup both use values() order. The delete dialog just fills SLAlertDialog
 * with string resources and forwards both callbacks unchanged.
 */
package com.belvaro.compose.screen.create_exercise

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.compose.ui.SLRadioDialog

@Composable
fun CreateExerciseItem(
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    // clickable comes before padding in the modifier chain, so the padding area is also part of
    // the touch target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title uses high-emphasis alpha and the subtitle medium-emphasis alpha, both on
        // onSurface, to set the two lines apart.
        Text(
            title,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1
        )
        Spacer(Modifier.height(8.dp))
        Text(
            subtitle,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun DeleteExercisesDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Both callbacks are passed through untouched, so the caller decides what confirming and
    // dismissing do.
    SLAlertDialog(
        title = stringResource(R.string.delete_exercises),
        text = stringResource(R.string.delete_exercises_message),
        confirmText = stringResource(R.string.delete),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

@Composable
fun EquipmentDialog(
    equipment: CreateExerciseViewModel.Equipment,
    onConfirm: (CreateExerciseViewModel.Equipment) -> Unit,
    onDismiss: () -> Unit
) {
    // The context is captured here because toLocalizedString is an ordinary function, not a
    // composable, and needs a Context to call getString.
    val context = LocalContext.current
    SLRadioDialog(
        title = stringResource(R.string.equipment),
        items = CreateExerciseViewModel.Equipment.values().map { it.toLocalizedString(context) },
        initialIndex = equipment.ordinal,
        confirmText = stringResource(R.string.ok),
        cancelText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(CreateExerciseViewModel.Equipment.values()[it]) },
        onDismiss = onDismiss,
    )
}

@Composable
fun MovementDialog(
    movement: CreateExerciseViewModel.Movement,
    onConfirm: (CreateExerciseViewModel.Movement) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Follows the same index and ordinal pattern as EquipmentDialog, applied to Movement.
    SLRadioDialog(
        title = stringResource(R.string.movement),
        items = CreateExerciseViewModel.Movement.values().map { it.toLocalizedString(context) },
        initialIndex = movement.ordinal,
        confirmText = stringResource(R.string.ok),
        cancelText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(CreateExerciseViewModel.Movement.values()[it]) },
        onDismiss = onDismiss,
    )
}

@Composable
fun MuscleDialog(
    muscle: CreateExerciseViewModel.Muscle,
    onConfirm: (CreateExerciseViewModel.Muscle) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Follows the same pattern for Muscle, so the preselected index is muscle.ordinal.
    SLRadioDialog(
        title = stringResource(R.string.muscle),
        items = CreateExerciseViewModel.Muscle.values().map { it.toLocalizedString(context) },
        initialIndex = muscle.ordinal,
        confirmText = stringResource(R.string.ok),
        cancelText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(CreateExerciseViewModel.Muscle.values()[it]) },
        onDismiss = onDismiss,
    )
}

@Composable
fun TypeDialog(
    type: CreateExerciseViewModel.Type,
    onConfirm: (CreateExerciseViewModel.Type) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Follows the same pattern for Type, which has only two constants here.
    SLRadioDialog(
        title = stringResource(R.string.type),
        items = CreateExerciseViewModel.Type.values().map { it.toLocalizedString(context) },
        initialIndex = type.ordinal,
        confirmText = stringResource(R.string.ok),
        cancelText = stringResource(R.string.cancel),
        onConfirm = { onConfirm(CreateExerciseViewModel.Type.values()[it]) },
        onDismiss = onDismiss,
    )
}

/**
 * The when has no else branch, so adding an Equipment constant stops compilation until it is given
 * a label here. The branch order does not affect dialog order, which comes from values().
 */
private fun CreateExerciseViewModel.Equipment.toLocalizedString(context: Context): String {
    return when (this) {
        CreateExerciseViewModel.Equipment.OTHER -> context.getString(R.string.other)

        CreateExerciseViewModel.Equipment.BARBELL -> context.getString(R.string.barbell)
        CreateExerciseViewModel.Equipment.BODY_WEIGHT -> context.getString(R.string.body_weight)
        CreateExerciseViewModel.Equipment.DUMBBELL -> context.getString(R.string.dumbbell)
        CreateExerciseViewModel.Equipment.MACHINE -> context.getString(R.string.machine)
    }
}

/**
 * Movement.OTHER uses the same R.string.other resource as Equipment.OTHER, so both show identical
 * text.
 */
private fun CreateExerciseViewModel.Movement.toLocalizedString(context: Context): String {
    return when (this) {
        CreateExerciseViewModel.Movement.OTHER -> context.getString(R.string.other)
        CreateExerciseViewModel.Movement.SQUAT -> context.getString(R.string.squat)
        CreateExerciseViewModel.Movement.HIP_HINGE -> context.getString(R.string.hip_hinge)
        CreateExerciseViewModel.Movement.HORIZONTAL_PULL -> context.getString(R.string.horizontal_pull)
        CreateExerciseViewModel.Movement.HORIZONTAL_PUSH -> context.getString(R.string.horizontal_push)
        CreateExerciseViewModel.Movement.VERTICAL_PULL -> context.getString(R.string.vertical_pull)
        CreateExerciseViewModel.Movement.VERTICAL_PUSH -> context.getString(R.string.vertical_push)
    }
}

/**
 * All six Muscle constants map to their own string resources, and the exhaustive when keeps that
 * mapping complete.
 */
private fun CreateExerciseViewModel.Muscle.toLocalizedString(context: Context): String {
    return when (this) {
        CreateExerciseViewModel.Muscle.ARMS -> context.getString(R.string.arms)
        CreateExerciseViewModel.Muscle.BACK -> context.getString(R.string.back)
        CreateExerciseViewModel.Muscle.CHEST -> context.getString(R.string.chest)
        CreateExerciseViewModel.Muscle.LEGS -> context.getString(R.string.legs)
        CreateExerciseViewModel.Muscle.SHOULDERS -> context.getString(R.string.shoulders)
        CreateExerciseViewModel.Muscle.ABS -> context.getString(R.string.abs)
    }
}

/**
 * These labels appear in the TypeDialog list in declaration order; each of the two constants has
 * its own resource.
 */
private fun CreateExerciseViewModel.Type.toLocalizedString(context: Context): String {
    return when (this) {
        CreateExerciseViewModel.Type.SETS_REPS_WEIGHT -> context.getString(R.string.sets_reps_weight)
        CreateExerciseViewModel.Type.SETS_REPS_TIME -> context.getString(R.string.sets_time)
    }
}

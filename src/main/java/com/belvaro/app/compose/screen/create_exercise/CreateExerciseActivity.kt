/*
 * Drives the create-or-edit exercise screen. onCreate seeds the view model from the intent, then a
 * Compose tree collects the name, the four category flows and isSaveEnabled, and renders a name
 * field and four category rows. Tapping a row sets the local dialog state, which opens the
 * matching radio picker; a confirmed pick goes to the view model's matching select method, and the
 * picker closes. Two effects listen to saveAndExit and deleteAndExit, put the emitted exercise
 * into the result under the companion's keys, and finish. The pickers map enum ordinals to rows
 * and back, and private extensions give each category value its label.
 */
package com.belvaro.app.compose.screen.create_exercise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLOutlinedTextField
import com.belvaro.app.compose.ui.SLRadioDialog
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Creates an exercise, or edits the name and categories of the one passed under
 * GoToAction.CREATE_EXERCISE_ACTIVITY_ARG_EXERCISE. The result carries the built exercise under
 * "CreateExerciseActivity.CreatedExercise", or a deleted one under
 * "CreateExerciseActivity.DeletedExercise"; storing a created exercise is left to the caller.
 */
class CreateExerciseActivity : ComponentActivity() {

    /**
     * Koin keeps this view model across recreation, which the intent handling in onCreate relies
     * on.
     */
    private val viewModel: CreateExerciseViewModel by viewModel()

    /**
     * Which dialog is open. A single state value selects it, so at most one is shown at a time,
     * and NONE shows none.
     */
    private enum class Dialog { NONE, MOVEMENT, MUSCLE, EQUIPMENT, TYPE, DELETE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // editedExercise only takes its first value, so a recreated activity keeps the user's edits.
        intent?.getParcelableExtra<Exercise>(GoToAction.CREATE_EXERCISE_ACTIVITY_ARG_EXERCISE)?.let {
            viewModel.editedExercise = it
        }
        // The prefill name applies only on a first start and only when creating. An edited
        // exercise keeps its own name, and a restored activity keeps what the user had typed.
        if (savedInstanceState == null && viewModel.editedExercise == null) {
            intent?.getStringExtra(GoToAction.CREATE_EXERCISE_ACTIVITY_ARG_PREFILL_EXERCISE_NAME)?.let {
                viewModel.initialExerciseName = it
            }
        }
        // Captured once per onCreate, so the title, the focus request and the delete button stay
        // fixed for this content.
        val editedExercise = viewModel.editedExercise

        setContent {
            val theme by viewModel.theme.collectAsState()
            val name by viewModel.exerciseName.collectAsState()
            val movement by viewModel.movement.collectAsState()
            val muscle by viewModel.muscle.collectAsState()
            val equipment by viewModel.equipment.collectAsState()
            val type by viewModel.type.collectAsState()
            val isSaveEnabled by viewModel.isSaveEnabled.collectAsState()
            // Plain remember does not survive recreation; for example, rotating with the muscle
            // picker open closes it.
            val dialog = remember { mutableStateOf(Dialog.NONE) }
            val context = LocalContext.current

            // LaunchedEffect(null) starts each collector once, on first composition. Separate
            // effects let both flows be collected at the same time.
            LaunchedEffect(null) {
                viewModel.saveAndExit.collect {
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_CREATED_EXERCISE, it))
                    finish()
                }
            }
            LaunchedEffect(null) {
                viewModel.deleteAndExit.collect {
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_DELETED_EXERCISE, it))
                    finish()
                }
            }

            // The dialogs are composed inside SLTheme after the Column, so they use the same
            // palette as the screen.
            SLTheme(theme) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {
                    // Save appears only while isSaveEnabled is true, so onSavePressed is reachable
                    // from the toolbar only when the view model allows saving.
                    SLToolbar(
                        title = stringResource(if (editedExercise == null) R.string.create_exercise else R.string.edit_exercise),
                        isBackEnabled = true,
                        menuItems = if (isSaveEnabled) listOf(SLToolbarMenuItem.Save) else listOf(),
                        onMenuItemClicked = { if (it == SLToolbarMenuItem.Save) viewModel.onSavePressed() },
                        onBackPressed = { finish() },
                        // Only exercises the user made can be deleted.
                        extraContent = if (editedExercise?.isUserDefined == true) {
                            {
                                // Delete only opens the confirmation dialog; the view model is
                                // asked to delete only after the user confirms.
                                TextButton(onClick = { dialog.value = Dialog.DELETE }) {
                                    Text(stringResource(R.string.delete))
                                }
                            }
                        } else {
                            null
                        },
                    )

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        // requestFocus is set only when creating an exercise. Only the text of
                        // each edited value is passed on to the view model.
                        SLOutlinedTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp, vertical = 16.dp),
                            text = name,
                            requestFocus = editedExercise == null,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done,
                            label = stringResource(R.string.exercise_name),
                            onValueChange = { viewModel.onNameChanged(it.text) },
                        )
                        // Each category row shows its current value as the subtitle and opens its
                        // own picker; the four rows differ only in title, value and dialog.
                        CreateExerciseItem(
                            title = stringResource(R.string.movement),
                            subtitle = movement.toLocalizedString(context),
                            onClick = { dialog.value = Dialog.MOVEMENT },
                        )
                        CreateExerciseItem(
                            title = stringResource(R.string.muscle),
                            subtitle = muscle.toLocalizedString(context),
                            onClick = { dialog.value = Dialog.MUSCLE },
                        )
                        CreateExerciseItem(
                            title = stringResource(R.string.equipment),
                            subtitle = equipment.toLocalizedString(context),
                            onClick = { dialog.value = Dialog.EQUIPMENT },
                        )
                        CreateExerciseItem(
                            title = stringResource(R.string.type),
                            subtitle = type.toLocalizedString(context),
                            onClick = { dialog.value = Dialog.TYPE },
                        )
                    }
                }

                // Shared by every dialog: both cancelling and confirming set the state back to
                // NONE.
                val onDismiss = { dialog.value = Dialog.NONE }
                // Confirm handlers call the view model first and then close the dialog, so the new
                // value is set before the picker leaves composition.
                when (dialog.value) {
                    Dialog.MOVEMENT -> MovementDialog(movement, { viewModel.onMovementSelected(it); onDismiss() }, onDismiss)
                    Dialog.MUSCLE -> MuscleDialog(muscle, { viewModel.onMuscleSelected(it); onDismiss() }, onDismiss)
                    Dialog.EQUIPMENT -> EquipmentDialog(equipment, { viewModel.onEquipmentSelected(it); onDismiss() }, onDismiss)
                    Dialog.TYPE -> TypeDialog(type, { viewModel.onTypeSelected(it); onDismiss() }, onDismiss)
                    // Deletion goes through the view model, which answers on deleteAndExit; the
                    // activity closes only then.
                    Dialog.DELETE -> DeleteExercisesDialog({ viewModel.onDeleteSelectedExerciseConfirmed(); onDismiss() }, onDismiss)
                    Dialog.NONE -> Unit
                }
            }
        }
    }

    /**
     * Keys of the two result extras, public so the caller can read the result with the same
     * strings.
     */
    companion object {
        const val EXTRA_CREATED_EXERCISE = "CreateExerciseActivity.CreatedExercise"
        const val EXTRA_DELETED_EXERCISE = "CreateExerciseActivity.DeletedExercise"
    }
}

/**
 * A two-line row: the title in high-emphasis body1 and the current value in medium-emphasis body2,
 * 8dp apart. clickable comes before padding, so the whole padded area is the tap target.
 */
@Composable
fun CreateExerciseItem(
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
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

/**
 * Asks for confirmation before a delete and only reports the user's answer through the two
 * callbacks.
 */
@Composable
fun DeleteExercisesDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        title = stringResource(R.string.delete_exercises),
        message = stringResource(R.string.delete_exercises_message),
        confirmText = stringResource(R.string.delete),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

/**
 * The rows follow the enum's values() order, so the picked index is the ordinal.
 */
@Composable
fun EquipmentDialog(
    equipment: CreateExerciseViewModel.Equipment,
    onConfirm: (CreateExerciseViewModel.Equipment) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Rows are the localized Equipment values in declaration order, and the current value's
    // ordinal preselects one. The index passed to onClickPrimary is mapped back through values(),
    // so the third row gives the value with ordinal 2.
    SLRadioDialog(
        title = stringResource(R.string.equipment),
        options = CreateExerciseViewModel.Equipment.values().map { it.toLocalizedString(context) },
        selectedIndex = equipment.ordinal,
        primaryText = stringResource(R.string.ok),
        onClickPrimary = { onConfirm(CreateExerciseViewModel.Equipment.values()[it]) },
        negativeText = stringResource(R.string.cancel),
        onClickNegative = onDismiss,
    )
}

/**
 * Same ordinal-to-row mapping as EquipmentDialog, over the Movement values.
 */
@Composable
fun MovementDialog(
    movement: CreateExerciseViewModel.Movement,
    onConfirm: (CreateExerciseViewModel.Movement) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    SLRadioDialog(
        title = stringResource(R.string.movement),
        options = CreateExerciseViewModel.Movement.values().map { it.toLocalizedString(context) },
        selectedIndex = movement.ordinal,
        primaryText = stringResource(R.string.ok),
        onClickPrimary = { onConfirm(CreateExerciseViewModel.Movement.values()[it]) },
        negativeText = stringResource(R.string.cancel),
        onClickNegative = onDismiss,
    )
}

/**
 * Same ordinal-to-row mapping as EquipmentDialog, over the Muscle values.
 */
@Composable
fun MuscleDialog(
    muscle: CreateExerciseViewModel.Muscle,
    onConfirm: (CreateExerciseViewModel.Muscle) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    SLRadioDialog(
        title = stringResource(R.string.muscle),
        options = CreateExerciseViewModel.Muscle.values().map { it.toLocalizedString(context) },
        selectedIndex = muscle.ordinal,
        primaryText = stringResource(R.string.ok),
        onClickPrimary = { onConfirm(CreateExerciseViewModel.Muscle.values()[it]) },
        negativeText = stringResource(R.string.cancel),
        onClickNegative = onDismiss,
    )
}

/**
 * Same ordinal-to-row mapping as EquipmentDialog, over the two Type values.
 */
@Composable
fun TypeDialog(
    type: CreateExerciseViewModel.Type,
    onConfirm: (CreateExerciseViewModel.Type) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    SLRadioDialog(
        title = stringResource(R.string.type),
        options = CreateExerciseViewModel.Type.values().map { it.toLocalizedString(context) },
        selectedIndex = type.ordinal,
        primaryText = stringResource(R.string.ok),
        onClickPrimary = { onConfirm(CreateExerciseViewModel.Type.values()[it]) },
        negativeText = stringResource(R.string.cancel),
        onClickNegative = onDismiss,
    )
}

/**
 * The when is exhaustive with no else branch, so a new Equipment value fails to compile until it
 * gets a label here.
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
 * Movement labels. OTHER uses the same string resource as Equipment.OTHER.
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
 * Muscle labels, one string resource per value; the exhaustive when makes every value need one.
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
 * Type labels. SETS_REPS_TIME is labelled with the sets_time string.
 */
private fun CreateExerciseViewModel.Type.toLocalizedString(context: Context): String {
    return when (this) {
        CreateExerciseViewModel.Type.SETS_REPS_WEIGHT -> context.getString(R.string.sets_reps_weight)
        CreateExerciseViewModel.Type.SETS_REPS_TIME -> context.getString(R.string.sets_time)
    }
}

/*
 * Shows the program list screen. It collects the selected program and all programs from the view
 * model and draws one card per program, with the selected program first. Every card action goes
 * back to the view model with that card's program id. A side effect scrolls the list to the top
 * after the selection changes. A launched effect listens for sharing results: on success it opens
 * the system share chooser, and on failure it stores the error message, which keeps a dialog on
 * screen until it is dismissed.
 */
package com.belvaro.app.compose.screen.programs.view

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDialog
import com.belvaro.app.compose.ui.SLProgramCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Composable
fun ProgramView(
    viewModel: ProgramsViewModel,
) {
    // Reading these states makes the screen recompose whenever the view model emits a new
    // selection or program list.
    val currentSelectedProgram = viewModel.selectedProgram.collectAsState().value
    val allPrograms = viewModel.allPrograms.collectAsState().value

    val scrollState = rememberScrollState()

    val scope = rememberCoroutineScope()

    val context = LocalContext.current

    // The id is saved across configuration changes, so a recreated screen does not see a new
    // selection and does not scroll. It starts at the current id, so the first composition does
    // not scroll either.
    var selectedProgramId by rememberSaveable { mutableStateOf(currentSelectedProgram?.id) }

    var showComingSoonDisplay by rememberSaveable {
        mutableStateOf(false)
    }

    // Null means no dialog; any non-null message shows the share failure dialog.
    var shareFailedDialogMessage by rememberSaveable { mutableStateOf<String?>(null) }

    /**
     * When a program becomes a selected program we scroll to the very start of the list.
     */
    SideEffect {

       // SideEffect runs after every recomposition, so the remembered id is updated here to scroll
       // only once per change. For example, if the selection moves from A to B, the ids differ, a
       // scroll is launched and B is stored; on the next recomposition they match and nothing
       // happens.
       if(selectedProgramId != currentSelectedProgram?.id){

           // short delay before scrolling to the top
           scope.launch {
               // The coroutine runs in the composition's scope, so it is cancelled if the screen
               // leaves composition during the 300 ms wait or the animation.
               delay(300)
               scrollState.animateScrollTo(0)
           }

           selectedProgramId = currentSelectedProgram?.id
       }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
            .padding(horizontal = 8.dp, vertical = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // sortedBy with a Boolean key puts false before true, so the selected program comes
            // first. The others keep their order because the sort is stable. With no selection
            // every key is true and the list is unchanged.
            allPrograms
                .sortedBy { currentSelectedProgram?.id != it.id }
                .forEach { program ->

                    val programIdsThatCanBeDuplicated =
                        viewModel.programIdsThatCanBeDuplicated.collectAsState().value
                    // The card offers duplication only when the view model lists this id.
                    val canBeDuplicated = programIdsThatCanBeDuplicated.contains(program.id)

                    // Most callbacks pass the card's program id; the info callback passes the
                    // card's own argument.
                    SLProgramCard(
                        program = program,
                        isDuplicateAvailable = canBeDuplicated,
                        isSelectedProgram = currentSelectedProgram?.id == program.id,
                        onDuplicateProgramPressed = {
                            viewModel.onDuplicateProgramPressed(program.id)
                        },
                        onDeleteProgramPressed = {
                            viewModel.onDeleteProgramPressed(program.id)
                        },
                        onRenameProgramPressed = {
                            viewModel.onRenameProgramPressed(program.id)
                        },
                        onMoveProgramUpPressed = {
                            viewModel.onMoveProgramUpPressed(program.id)
                        },
                        onMoveProgramDownPressed = {
                            viewModel.onMoveProgramDownPressed(program.id)
                        },
                        onResetProgramPressed = {
                            viewModel.onResetProgramPressed(program.id)
                        },
                        onSharePressed = {
                            viewModel.onShareProgramPressed(program.id)
                        },
                        onProgramInfoPressed = {
                            viewModel.onProgramInfoPressed(it)
                        },
                        onSelectProgramPressed = {
                            viewModel.onProgramCardPressed(program.id)
                        }
                    )
                }

            // This space after the last card is part of the scrollable content.
            Spacer(modifier = Modifier.height(72.dp))
        }
    }

    //region observe sharing url responses
    LaunchedEffect(null) {
        // The effect key never changes, so collection starts once when the screen enters
        // composition and stops when it leaves, because launchIn uses the effect's scope.
        viewModel.programSharingUrlFlow
            .onEach { result ->
                if (result.isSuccess) {
                    // A success holding null is skipped without opening anything.
                    val sharingString = result.getOrNull() ?: return@onEach

                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, sharingString)
                        type = "text/plain"
                    }

                    // The chooser lets the user pick which app receives the plain-text sharing
                    // string.
                    val shareIntent = Intent.createChooser(sendIntent, "Share Program")
                    context.startActivity(shareIntent)
                } else {
                    // If the exception's localized message is null, the state stays null and no
                    // dialog appears.
                    result.exceptionOrNull()?.let { error ->
                        shareFailedDialogMessage = error.localizedMessage
                    }
                }
            }
            .launchIn(this)
    }
    //endregion

    //region share failed dialog
    shareFailedDialogMessage?.let {
        // Only the tertiary button clears the message and closes this dialog.
        SLDialog(
            message = it,
            primaryButtonText = stringResource(R.string.ok),
            tertiaryButtonText = stringResource(R.string.ok),
            onPrimaryButtonPressed = {},
            onTertiaryButtonPressed = { shareFailedDialogMessage = null },
            hasBrandLogo = false,
            content = {}
        )
    }
    //endregion

    //region coming soon dialog
    if(showComingSoonDisplay) {
        // This dialog is shown while the flag is true, and either button sets it back to false.
        SLAlertDialog(
            title = "Coming Soon!",
            subtitle = "Email me to receive an invitation when Madcow 5×5 is available. \n\nsupport@fitness.example",
            primaryButtonText = stringResource(R.string.ok),
            secondaryButtonText = "",
            onPrimaryButtonPressed = { showComingSoonDisplay = false },
            onSecondaryButtonPressed = { showComingSoonDisplay = false },
        )
    }
    //endregion
}

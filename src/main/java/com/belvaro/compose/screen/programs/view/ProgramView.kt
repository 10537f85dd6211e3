/*
 * Renders the view model's programs as a scrollable column of cards, with the selected program
 * placed first. The selectedProgram, allPrograms and programIdsThatCanBeDuplicated flows feed the
 * cards, and each card action calls back into the view model with that card's program id. When the
 * selected id changes, a side effect scrolls the column back to the top after a short wait.
 */
package com.belvaro.compose.screen.programs.view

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
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.screen.programs.ProgramsViewModel
import com.belvaro.compose.ui.SLProgramCard
import com.belvaro.compose.ui.SLAlertDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ProgramView(
    viewModel: ProgramsViewModel
) {
    val selectedProgram by viewModel.selectedProgram.collectAsState()
    val allPrograms by viewModel.allPrograms.collectAsState()

    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Starts at the current selection, so the first composition does not scroll; rememberSaveable
    // keeps it across configuration changes.
    var lastSelectedProgramId by rememberSaveable { mutableStateOf(selectedProgram?.id) }

    // Scroll back to the top once the selected program changes
    SideEffect {
        if (lastSelectedProgramId != selectedProgram?.id) {
            scope.launch {
                delay(300)
                scrollState.animateScrollTo(0)
            }
            // Updated straight after launching, so later recompositions with the same id launch no
            // further scrolls.
            lastSelectedProgramId = selectedProgram?.id
        }
    }

    var isMadcowDialogVisible by rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background)
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The sort key is false only for the selected program, and false sorts before true, so
            // programs A, B, C with B selected show as B, A, C. sortedBy is stable, so the others
            // keep their order, and with no selection the order is unchanged.
            allPrograms.sortedBy { selectedProgram?.id != it.id }.forEach { program ->
                val programIdsThatCanBeDuplicated by viewModel.programIdsThatCanBeDuplicated.collectAsState()
                SLProgramCard(
                    program,
                    programIdsThatCanBeDuplicated.contains(program.id),
                    selectedProgram?.id == program.id,
                    { viewModel.onDuplicateProgramPressed(program.id) },
                    { viewModel.onDeleteProgramPressed(program.id) },
                    { viewModel.onRenameProgramPressed(program.id) },
                    { viewModel.onMoveProgramUpPressed(program.id) },
                    { viewModel.onMoveProgramDownPressed(program.id) },
                    { viewModel.onResetProgramPressed(program.id) },
                    { viewModel.onProgramInfoPressed(it) },
                    { viewModel.onProgramCardPressed(program.id) }
                )
            }

            // Adds 72 dp of empty space after the last card, and the scroll range includes it.
            Spacer(Modifier.height(72.dp))
        }

        // Confirming and dismissing both clear the saveable flag.
        if (isMadcowDialogVisible) {
            SLAlertDialog(
                title = "Coming Soon!",
                body = "Email me to receive an invitation when Madcow 5×5 is available. \n\nsupport@vendor.example",
                confirmButtonString = stringResource(R.string.ok),
                cancelButtonString = "",
                onConfirmButtonClicked = { isMadcowDialogVisible = false },
                onDismiss = { isMadcowDialogVisible = false }
            )
        }
    }
}

/*
 * Renders a settings screen with a fixed toolbar and scrollable content, then branches on
 * viewModel.isMadcow. In the Madcow branch, a nullable collected value drives one on/off row and
 * two variant cards, and every change goes through onAssistanceSelected. In the other branch, a
 * collected set of types drives six toggle rows, and every tap goes through onAssistanceToggled,
 * followed by two workout preview cards. The screen keeps no selection state of its own; switches
 * and highlights update only when the collected values change and trigger recomposition.
 */
package com.belvaro.compose.screen.program_setup.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.compose.screen.program_setup.ProgramSetupViewModel
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.compose.ui3.card.SL_MadcowAssistanceCard
import com.belvaro.compose.ui3.card.SL_BelvaRoAssistanceCard
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_ReadMore_Madcow
import com.belvaro.compose.ui3.item.SL_OneLineItem_SwitchValue
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.core2.api.gen.MadcowAssistanceWorkType
import com.belvaro.core2.api.gen.BelvaRoAssistanceWorkType

/**
 * This is the assistance-work setup screen. Its layout depends on whether the view model's program
 * is Madcow, with a single selectable type, or BelvaRo, with a set of toggled types.
 */
@Composable
fun AssistanceWorkView(
    viewModel: ProgramSetupViewModel,
    onClose: () -> Unit,
    onReadMorePressed: () -> Unit
) {
    // The outer column fills the screen so the toolbar stays at the top and the weighted child
    // below can take the rest.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Back only forwards to onClose; nothing is committed here because each choice reaches the
        // view model as soon as it is made.
        SLToolbar(
            title = stringResource(R.string.assistance_work),
            isBackEnabled = true,
            onBackPressed = onClose,
        )
        // weight(1f) gives this column the height left under the toolbar, which bounds it so
        // verticalScroll moves only the content while the toolbar stays put.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            if (viewModel.isMadcow) {
                // Null means assistance work is off; a non-null value is the chosen variant.
                val assistanceWorkMadcow by viewModel.assistanceWorkMadcow.collectAsState()
                // Computed on each recomposition and captured by the onClick lambda below, so a
                // row click acts on the state shown at the last recomposition.
                val isSwitchOn = assistanceWorkMadcow != null
                // Both the switch and the row click end at onAssistanceSelected: turning on always
                // sends ORIGINAL_MADCOW and turning off sends null. For example, with ORIGINAL_SL
                // selected, tapping the row sends null, and tapping again sends ORIGINAL_MADCOW
                // rather than restoring ORIGINAL_SL.
                SL_TwoLineItem_SwitchValue(
                    title = stringResource(R.string.assistance_work),
                    subtitle = stringResource(R.string.add_exercises_for_arms_abs_etc),
                    checked = isSwitchOn,
                    onSwitchChange = { on ->
                        viewModel.onAssistanceSelected(
                            assistanceWorkType = if (on) MadcowAssistanceWorkType.ORIGINAL_MADCOW else null
                        )
                    },
                    onClick = {
                        viewModel.onAssistanceSelected(
                            assistanceWorkType = if (isSwitchOn) null else MadcowAssistanceWorkType.ORIGINAL_MADCOW
                        )
                    }
                )
                // The variant cards are in the composition only while a variant is set; once the
                // value becomes null they are removed.
                if (isSwitchOn) {
                    // Each card's weight(0.5f) gives it an equal share of the width left after the
                    // 8dp gap, and Alignment.Top lines up cards of different heights at their top
                    // edges.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Highlighted when the current value equals ORIGINAL_MADCOW; a tap sends
                        // that value directly, replacing whichever variant was selected.
                        SL_MadcowAssistanceCard(
                            modifier = Modifier.weight(0.5f),
                            type = MadcowAssistanceWorkType.ORIGINAL_MADCOW,
                            isHighlighted = assistanceWorkMadcow == MadcowAssistanceWorkType.ORIGINAL_MADCOW,
                            onClick = {
                                viewModel.onAssistanceSelected(MadcowAssistanceWorkType.ORIGINAL_MADCOW)
                            }
                        )
                        // Same as the card before it, but for ORIGINAL_SL; tapping the already
                        // highlighted card sends the same value again.
                        SL_MadcowAssistanceCard(
                            modifier = Modifier.weight(0.5f),
                            type = MadcowAssistanceWorkType.ORIGINAL_SL,
                            isHighlighted = assistanceWorkMadcow == MadcowAssistanceWorkType.ORIGINAL_SL,
                            onClick = {
                                viewModel.onAssistanceSelected(MadcowAssistanceWorkType.ORIGINAL_SL)
                            }
                        )
                    }
                }
                // Shown in the Madcow branch whether or not assistance work is on; the read-more
                // tap goes up to the caller instead of to the view model.
                SL_Disclaimer_ReadMore_Madcow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 16.dp),
                    onReadMorePressed = onReadMorePressed
                )
            } else {
                // In the BelvaRo branch the state is a collection of types, not a single
                // value. Each row below toggles membership of one type independently, and any
                // combination is allowed, including none.
                val assistanceWork by viewModel.assistanceWorkBelvaRo.collectAsState()
                // The row click and the switch change both call onAssistanceToggled and ignore the
                // switch's Boolean, so the view model flips CHEST's membership and isChecked
                // follows on the next recomposition.
                SL_OneLineItem_SwitchValue(
                    icon = null,
                    primary = stringResource(R.string.assistance_chest),
                    isChecked = assistanceWork.contains(BelvaRoAssistanceWorkType.CHEST),
                    onClick = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.CHEST) },
                    onSwitchChange = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.CHEST) }
                )
                // Same pattern for BACK; each row's isChecked reads only its own type, so toggling
                // one row never changes how another is drawn.
                SL_OneLineItem_SwitchValue(
                    icon = null,
                    primary = stringResource(R.string.assistance_back),
                    isChecked = assistanceWork.contains(BelvaRoAssistanceWorkType.BACK),
                    onClick = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.BACK) },
                    onSwitchChange = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.BACK) }
                )
                SL_OneLineItem_SwitchValue(
                    icon = null,
                    primary = stringResource(R.string.assistance_upper_body),
                    isChecked = assistanceWork.contains(BelvaRoAssistanceWorkType.UPPER_BODY),
                    onClick = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.UPPER_BODY) },
                    onSwitchChange = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.UPPER_BODY) }
                )
                // ARMS follows the same toggle pattern; the order of rows is fixed here and does
                // not come from the collected set.
                SL_OneLineItem_SwitchValue(
                    icon = null,
                    primary = stringResource(R.string.assistance_arms),
                    isChecked = assistanceWork.contains(BelvaRoAssistanceWorkType.ARMS),
                    onClick = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.ARMS) },
                    onSwitchChange = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.ARMS) }
                )
                SL_OneLineItem_SwitchValue(
                    icon = null,
                    primary = stringResource(R.string.assistance_calves),
                    isChecked = assistanceWork.contains(BelvaRoAssistanceWorkType.CALVES),
                    onClick = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.CALVES) },
                    onSwitchChange = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.CALVES) }
                )
                // ABS is the last toggle row; the preview cards below sit after it inside the same
                // scrolling column.
                SL_OneLineItem_SwitchValue(
                    icon = null,
                    primary = stringResource(R.string.assistance_abs),
                    isChecked = assistanceWork.contains(BelvaRoAssistanceWorkType.ABS),
                    onClick = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.ABS) },
                    onSwitchChange = { viewModel.onAssistanceToggled(BelvaRoAssistanceWorkType.ABS) }
                )
                // Preview cards for the first two workouts
                SL_BelvaRoAssistanceCard(
                    modifier = Modifier.padding(8.dp),
                    workout = viewModel.workouts.collectAsState().value.first()
                )
                // Reads index 1 of the collected workouts, so this branch needs at least two
                // workouts to render; first() above and this index throw on a shorter list. Each
                // card collects workouts on its own.
                SL_BelvaRoAssistanceCard(
                    modifier = Modifier.padding(8.dp),
                    workout = viewModel.workouts.collectAsState().value[1]
                )
            }
        }
    }
}

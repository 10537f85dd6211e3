/*
 * Shows a settings screen where the user picks kilograms or pounds for exercise weight and,
 * separately, for body weight, and turns body-weight display in workouts and progress graphs on or
 * off. The activity reads every value from WeightUnitViewModel as Compose state and redraws
 * whenever one changes. Taps never change the UI directly: each one calls a view model handler,
 * and the new selection or switch position appears only after the matching flow emits a new value.
 */
package com.belvaro.app.compose.screen.weight_unit.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.item.SL_RadioValue
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.lib.core.temp.data.model.base.Weight
import org.koin.android.ext.android.inject

class WeightUnitActivity : ComponentActivity() {

    /**
     * Koin resolves the view model lazily, on first access inside setContent rather than when the
     * activity is constructed.
     */
    private val viewModel: WeightUnitViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            // collectAsState subscribes while this composition is active, and reading .value here
            // ties the whole content block to each flow, so any emitted change recomposes the
            // screen with the new values.
            val theme = viewModel.theme.collectAsState().value

            // The exercise unit and the body-weight unit are separate state values, so changing
            // one leaves the other as it was.
            val weightUnit = viewModel.weightUnit.collectAsState().value
            val bodyWeightUnit = viewModel.bodyWeightUnit.collectAsState().value
            val bodyWeightInWorkoutsEnabled = viewModel.bodyWeightInWorkoutsEnabled.collectAsState().value
            val bodyWeightInGraphsEnabled = viewModel.bodyWeightInGraphsEnabled.collectAsState().value

            SLTheme(theme = theme) {

                val systemUiController = rememberSystemUiController()
                // It receives the same theme value that SLTheme uses, so a theme change reaches
                // both the screen content and this effect in one recomposition.
                SLSystemUiThemeEffect(
                    systemUiController = systemUiController,
                    theme = theme
                )

                // background comes before safeDrawingPadding, so the colour fills the whole
                // window, including behind system bars, while the children are inset inside the
                // safe area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {
                    // The back action only finishes the activity. Any unit changes have already
                    // been passed to the view model through the click handlers.
                    SLToolbar(
                        title = stringResource(id = R.string.weight_unit),
                        true,
                        onBackPressed = {
                            finish()
                        }
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.exercise_weight),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
                    )

                    SLHorizontalLine()

                    // selected is a plain equality check. If weightUnit is neither KILOGRAMS nor
                    // POUNDS, neither row shows as selected.
                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.kilograms),
                        selected = weightUnit == Weight.Unit.KILOGRAMS,
                        onClick = {
                            viewModel.onWeightUnitChanged(Weight.Unit.KILOGRAMS)
                        }
                    )

                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.pounds),
                        selected = weightUnit == Weight.Unit.POUNDS,
                        onClick = {
                            viewModel.onWeightUnitChanged(Weight.Unit.POUNDS)
                        }
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.body_weight),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
                    )

                    SLHorizontalLine()

                    // These rows call onBodyWeightUnitChanged, so they update bodyWeightUnit and
                    // never weightUnit, even though their titles match the rows above.
                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.kilograms),
                        selected = bodyWeightUnit == Weight.Unit.KILOGRAMS,
                        onClick = {
                            viewModel.onBodyWeightUnitChanged(Weight.Unit.KILOGRAMS)
                        }
                    )

                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.pounds),
                        selected = bodyWeightUnit == Weight.Unit.POUNDS,
                        onClick = {
                            viewModel.onBodyWeightUnitChanged(Weight.Unit.POUNDS)
                        }
                    )

                    // The larger gap separates the two unit groups from the switch rows that
                    // follow.
                    Spacer(modifier = Modifier.height(16.dp))

                    // The switch and the row click call the same toggle handler, so tapping either
                    // one flips the stored flag in the view model. The switch does not set a value
                    // itself. The checked state shown comes back through
                    // bodyWeightInWorkoutsEnabled after the view model updates it.
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(id = R.string.body_weight),
                        subtitle = stringResource(id = R.string.show_body_weight_in_workouts),
                        checked = bodyWeightInWorkoutsEnabled,
                        onSwitchChange = {
                            viewModel.onBodyWeightInWorkoutsToggled()
                        },
                        onClick = {
                            viewModel.onBodyWeightInWorkoutsToggled()
                        }
                    )

                    // This row follows the same toggle pattern, but it uses
                    // onBodyWeightInGraphsToggled and reads its checked state from
                    // bodyWeightInGraphsEnabled.
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(id = R.string.body_weight_graph),
                        subtitle = stringResource(id = R.string.show_body_weight_in_progress_graph),
                        checked = bodyWeightInGraphsEnabled,
                        onSwitchChange = {
                            viewModel.onBodyWeightInGraphsToggled()
                        },
                        onClick = {
                            viewModel.onBodyWeightInGraphsToggled()
                        }
                    )
                }
            }

        }

    }

}

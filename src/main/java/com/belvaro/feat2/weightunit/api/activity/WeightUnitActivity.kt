/*
 * Shows a settings screen where the user picks kilograms or pounds for exercise weight and,
 * separately, for body weight, and switches body weight on or off in workouts and in the progress
 * graph. Each control reads a StateFlow from the injected view model through collectAsState, so
 * the screen recomposes whenever the view model emits a new value. Clicks only call view model
 * methods and never change local state. The screen therefore changes only after the view model
 * updates the matching flow.
 */
package com.belvaro.feat2.weightunit.api.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.ui.SLHorizontalLine
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.item.SL_RadioValue
import com.belvaro.compose.ui3.item.SL_TwoLineItem_SwitchValue
import com.belvaro.lib.core.temp.data.model.base.Weight
import org.koin.android.ext.android.inject

class WeightUnitActivity : ComponentActivity() {

    /**
     * Koin's inject() is lazy, so the view model is first resolved when setContent's composition
     * reads it, not when the activity is constructed.
     */
    private val viewModel: WeightUnitViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Each collectAsState() call subscribes to one StateFlow and starts from its current
            // value. Reading .value during composition makes this content recompose on every later
            // emission.
            val theme = viewModel.theme.collectAsState().value
            val weightUnit = viewModel.weightUnit.collectAsState().value
            val bodyWeightUnit = viewModel.bodyWeightUnit.collectAsState().value
            val bodyWeightShownInWorkouts = viewModel.bodyWeightInWorkoutsEnabled.collectAsState().value
            val bodyWeightShownInGraphs = viewModel.bodyWeightInGraphsEnabled.collectAsState().value

            // Everything below sits inside this theme, so the MaterialTheme colors and typography
            // used here come from the theme the view model supplies.
            SLTheme(
                theme = theme,
            ) {
                // Keeps the status and navigation bars in step with the same theme value, so they
                // switch along with the content when the theme changes.
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = theme,
                )
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colors.background),
                ) {
                    // Back in the toolbar finishes the activity. There is no save step, because
                    // each choice has already gone to the view model when it was clicked.
                    SLToolbar(
                        title = stringResource(id = R.string.weight_unit),
                        true,
                        onBackPressed = { finish() },
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Header for the exercise weight unit group below.
                    Text(
                        modifier = Modifier.padding(24.dp, 12.dp),
                        text = stringResource(id = R.string.exercise_weight),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body1,
                    )
                    SLHorizontalLine()
                    // Whether a row is checked comes only from comparing it with the current flow
                    // value. If weightUnit holds anything other than KILOGRAMS or POUNDS, neither
                    // row shows as checked.
                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.kilograms),
                        isChecked = weightUnit == Weight.Unit.KILOGRAMS,
                        onClick = { viewModel.onWeightUnitChanged(weightUnit = Weight.Unit.KILOGRAMS) }
                    )
                    // Clicking the row that is already checked still calls onWeightUnitChanged
                    // with the same unit, because nothing here skips the call.
                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.pounds),
                        isChecked = weightUnit == Weight.Unit.POUNDS,
                        onClick = { viewModel.onWeightUnitChanged(weightUnit = Weight.Unit.POUNDS) }
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Header for the body weight unit group, which is stored apart from the
                    // exercise weight unit.
                    Text(
                        modifier = Modifier.padding(24.dp, 12.dp),
                        text = stringResource(id = R.string.body_weight),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body1,
                    )

                    SLHorizontalLine()
                    // These two rows go to onBodyWeightUnitChanged, not onWeightUnitChanged. Body
                    // weight can therefore be in pounds while exercise weight stays in kilograms.
                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.kilograms),
                        isChecked = bodyWeightUnit == Weight.Unit.KILOGRAMS,
                        onClick = { viewModel.onBodyWeightUnitChanged(Weight.Unit.KILOGRAMS) }
                    )
                    SL_RadioValue(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        title = stringResource(id = R.string.pounds),
                        isChecked = bodyWeightUnit == Weight.Unit.POUNDS,
                        onClick = { viewModel.onBodyWeightUnitChanged(Weight.Unit.POUNDS) }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Both the switch and the row itself toggle the same setting.
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(id = R.string.body_weight),
                        subtitle = stringResource(id = R.string.show_body_weight_in_workouts),
                        isSwitchOn = bodyWeightShownInWorkouts,
                        onSwitchChange = { viewModel.onBodyWeightInWorkoutsToggled() },
                        onClick = { viewModel.onBodyWeightInWorkoutsToggled() }
                    )
                    // The toggle methods take no argument, so the view model flips its own current
                    // value. Any value the switch passes to onSwitchChange is ignored, which means
                    // the switch and the row click both have the same effect.
                    SL_TwoLineItem_SwitchValue(
                        title = stringResource(id = R.string.body_weight_graph),
                        subtitle = stringResource(id = R.string.show_body_weight_in_progress_graph),
                        isSwitchOn = bodyWeightShownInGraphs,
                        onSwitchChange = { viewModel.onBodyWeightInGraphsToggled() },
                        onClick = { viewModel.onBodyWeightInGraphsToggled() }
                    )
                }
            }
        }
    }
}

/*
 * Shows the home-screen widgets the app offers and starts pinning the one the user picks. The
 * theme comes from the view model's state flow and is applied to the whole screen on every
 * emission. The next-workout widget is pinned through the widget repo, which is registered in
 * onCreate and unregistered in onDestroy, so every pin request from this screen happens between
 * those two calls. The consistency widget is pinned through Glance instead, from a coroutine tied
 * to the composition.
 */
package com.belvaro.app.compose.screen.widgets.api.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.belvaro3.repos.widget.SL3WidgetRepo
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLFilledButton_Rounded
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.widgets.WorkoutConsistencyWidgetReceiver
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The add-widget screen, opened by GoToAction.widgetsActivity. From the widget promo it shows the
 * single consistency-widget offer (AddToHomeScreenContent); otherwise it lists both widgets, each
 * with its own "Add to home screen" button.
 */
class WidgetsActivity : ComponentActivity() {

    internal val viewModel: WidgetsViewModel by inject()

    /**
     * Pins the next-workout widget; registered for the lifetime of the activity.
     */
    private val widgetRepo: SL3WidgetRepo by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or missing extra counts as false, so a plain launch shows the full list
        // of both widgets.
        val fromWidgetPromo = intent?.getBooleanExtra(GoToAction.WIDGETS_ACTIVITY_ARG_FROM_WIDGET_PROMO, false) ?: false

        // A pinned next-workout widget (or one already on the home screen) ends the promo.
        widgetRepo.register(this) { added ->
            if (added) viewModel.onWidgetScreenDismissed()
        }

        setContent {
            // Reading the state here makes the whole screen recompose with the new theme whenever
            // the flow emits.
            val theme = viewModel.theme.collectAsState().value
            // This scope lives as long as the composition, so a pin request still pending when the
            // content leaves composition is cancelled with it.
            val scope = rememberCoroutineScope()

            // Both the colours and the system bar styling below follow the same theme value, so
            // they always switch together.
            SLTheme(theme = theme) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = theme
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {
                    SLToolbar(
                        title = stringResource(id = R.string.widgets),
                        true,
                        onBackPressed = {
                            finish()
                        }
                    )

                    // The flag is read once in onCreate, so the choice of content stays fixed for
                    // the life of this activity.
                    if (fromWidgetPromo) {
                        AddToHomeScreenContent(scope, this@WidgetsActivity, this@WidgetsActivity)
                    } else {
                        // Scrolls vertically so the two offers, spaced 24 dp apart, stay reachable
                        // on short screens or with large fonts.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                                .padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            WidgetOffer(
                                title = stringResource(R.string.widget_workouts_title),
                                label = stringResource(R.string.widget_workouts_label),
                                icon = { WidgetWorkoutIcon() },
                                onAddClick = { widgetRepo.requestNextWorkoutWidget() }
                            )
                            WidgetOffer(
                                title = stringResource(R.string.widget_consistency_title),
                                label = stringResource(R.string.widget_consistency_description),
                                icon = { WidgetConsistencyIcon() },
                                onAddClick = {
                                    scope.launch {
                                        // requestPinGlanceAppWidget is a suspend function, which
                                        // is why it runs inside scope.launch; the launcher then
                                        // shows its own confirmation to place the widget.
                                        GlanceAppWidgetManager(this@WidgetsActivity)
                                            .requestPinGlanceAppWidget(receiver = WorkoutConsistencyWidgetReceiver::class.java)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes the registration made in onCreate. It runs before super.onDestroy so the repo drops
     * its hold on this activity while the activity is still intact.
     */
    override fun onDestroy() {
        widgetRepo.unregister()
        super.onDestroy()
    }
}

/**
 * One widget of the list: its preview, title, description and the add button.
 */
@Composable
private fun WidgetOffer(
    title: String,
    label: String,
    icon: @Composable () -> Unit,
    onAddClick: () -> Unit,
) {
    // Stacks preview, title, description and button in a centred column with 8 dp between each
    // item.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon()
        // The title is drawn at high alpha and the description below at medium alpha, so the title
        // reads as the stronger line.
        Text(
            text = title,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)
        )
        Text(
            text = label,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.body2
        )
        // wrapContentSize keeps the button only as wide as its label instead of stretching across
        // the column.
        SLFilledButton_Rounded(
            Modifier.wrapContentSize(),
            stringResource(R.string.add_to_home_screen),
            onAddClick
        )
    }
}

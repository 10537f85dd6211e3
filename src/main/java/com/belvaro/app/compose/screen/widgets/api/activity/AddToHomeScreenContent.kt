/*
 * Renders a card that offers to pin the workout consistency widget to the launcher: a preview
 * image, a title, a supporting label and a rounded button. The button is the only interactive
 * part. Its click launches a coroutine in the caller's scope that sends the activity's task to the
 * back, asks Glance to request pinning the widget for its receiver, notifies the activity's view
 * model and then finishes the activity.
 */
package com.belvaro.app.compose.screen.widgets.api.activity

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLFilledButton_Rounded
import com.belvaro.app.compose.widgets.WorkoutConsistencyWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AddToHomeScreenContent(scope: CoroutineScope, activity: WidgetsActivity, context: Context) {
    // Spacing is 12dp between children, and the group is centered vertically when the column is
    // given more height than it needs.
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Surface clips the preview to 12dp rounded corners and draws its elevation, while
        // Crop scales the image to fill that shape.
        Surface(shape = RoundedCornerShape(12.dp), elevation = 9.dp) {
            Image(
                painter = painterResource(R.drawable.widget_preview_modern),
                contentDescription = stringResource(R.string.widget_consistency_description),
                contentScale = ContentScale.Crop
            )
        }
        // The title uses high content alpha and the label below uses medium, so the title reads as
        // the stronger line.
        Text(
            text = stringResource(R.string.widget_consistency_title),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)
        )
        Text(
            text = stringResource(R.string.widget_consistency_label),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.body2
        )
        SLFilledButton_Rounded(
            Modifier.wrapContentSize(),
            stringResource(R.string.add_to_home_screen)
        ) {
            // The pin request is a suspend call, so the whole sequence runs in a coroutine on the
            // supplied scope, not directly in the click handler.
            scope.launch {
                activity.moveTaskToBack(true)
                val widgetManager = GlanceAppWidgetManager(context)
                widgetManager.requestPinGlanceAppWidget(receiver = WorkoutConsistencyWidgetReceiver::class.java)
                // The view model is notified only after the pin request returns, and finish comes
                // last.
                activity.viewModel.onWidgetScreenDismissed()
                activity.finish()
            }
        }
    }
}

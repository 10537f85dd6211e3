/*
 * Renders a home-screen widget that shows the user's next workout, using Glance. provideGlance
 * collects a state flow from WorkoutProcessor and, for each state, draws one of three layouts. The
 * first lists today's workout and its exercises. The second marks a rest day and the third marks a
 * finished workout, and both show the day of the next workout. The two repositories are resolved
 * once, when the widget object is built. They are shared by the processor and by the fallback
 * schedule lookup that the workout layout runs when it gets no workout.
 */
package com.belvaro.app.compose.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSetRepWeight
import com.belvaro.app.compose.data.util.isTomorrow
import com.belvaro.app.compose.data.util.toWeekdayString
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

class NextWorkoutWidget : GlanceAppWidget() {
    /**
     * Both repositories come from the global Koin container at construction time, so Koin must be
     * started before the system creates this widget.
     */
    private val databaseRepository: DatabaseRepository = KoinJavaComponent.getKoin().get()
    private val prefsRepository: SharedPrefsRepository = KoinJavaComponent.getKoin().get()

    /**
     * The processor gets the same repository instances as the fallback lookup, so both read the
     * same database and preferences.
     */
    private val workoutProcessor: WorkoutProcessor =
        WorkoutProcessor(databaseRepository, prefsRepository)

    /**
     * Draws a header card with the workout name and an arrow, then a card of exercises beneath it.
     * Tapping anywhere runs WorkoutTapAction. When both the argument and the schedule fallback are
     * null, only the empty, clickable background column is drawn.
     */
    @Composable
    private fun NextWorkout_WorkoutToday(workout: Workout?) {
        // Without a given workout, fall back to the first upcoming one from the schedule
        val workout = workout ?: runBlocking {
            // runBlocking makes the suspending schedule call synchronous, because a composable
            // cannot suspend. firstOrNull yields null when the schedule generates no upcoming
            // workouts.
            generateUpcomingWorkouts(databaseRepository, prefsRepository).firstOrNull()
        }
        val ctx = LocalContext.current
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(GlanceTheme.colors.widgetBackground)
                .clickable(actionRunCallback<WorkoutTapAction>())
        ) {
            if (workout != null) {
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .background(GlanceTheme.colors.primary)
                        .cornerRadius(20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The nickname is preferred, then the definition name, and an empty string is
                    // shown when the definition itself is null.
                    Text(
                        workout.definition?.nickname
                            ?: (workout.definition?.name ?: ""),
                        style = TextStyle(
                            color = GlanceTheme.colors.onPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    // The weighted spacer takes all free width in the row, pushing the arrow icon
                    // to the right edge.
                    Spacer(GlanceModifier.defaultWeight())

                    Image(
                        provider = ImageProvider(R.drawable.widgeticon_arrow_right),
                        contentDescription = "My image",
                        modifier = GlanceModifier.size(24.dp)
                    )
                }
                Spacer(GlanceModifier.height(8.dp))
                // defaultWeight lets this card fill the height left under the header and spacer.
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight()
                        .padding(8.dp)
                        .background(GlanceTheme.colors.surfaceVariant)
                        .cornerRadius(20.dp)
                ) {
                    // A null exercise list is treated as empty. At most nine exercises are drawn,
                    // so a workout with 12 exercises shows only its first 9, with no overflow
                    // marker.
                    workout.exercises.orEmpty().take(9).forEach { exercise ->
                        Column() {
                            Text(
                                exercise.name ?: "",
                                style = TextStyle(
                                    color = GlanceTheme.colors.onSurface,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                            // Uses the Glance context captured above, since the formatter takes a
                            // Context to build its set, rep and weight text.
                            Text(
                                exercise.formatSetRepWeight(ctx),
                                style = TextStyle(
                                    color = GlanceTheme.colors.onSurface,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                            Spacer(GlanceModifier.height(8.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the rest-day layout: a weighted status card on top and a "Next workout" label card at
     * the bottom. Unlike the workout layout, tapping runs MainActivityTapNavigation.
     */
    @Composable
    private fun NextWorkout_NoWorkoutToday(nextWorkoutDate: Long) {
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(GlanceTheme.colors.widgetBackground)
                .clickable(actionRunCallback<MainActivityTapNavigation>())
        ) {
            // A timestamp that isTomorrow accepts reads "Tomorrow". Any other timestamp is turned
            // into a weekday name.
            val nextWorkoutDay = if (nextWorkoutDate.isTomorrow) {
                "Tomorrow"
            } else {
                nextWorkoutDate.toWeekdayString()
            }
            // This weighted column holds the "No workout" status and fills the space above the
            // label, so the label sits at the bottom.
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .defaultWeight()
                    .background(GlanceTheme.colors.tertiaryContainer)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = noWorkoutContent
            )
            Spacer(GlanceModifier.height(8.dp))
            // wrapContentHeight keeps this label card only as tall as its two text lines, so the
            // weighted status card above gets the rest.
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
                    .background(GlanceTheme.colors.surfaceVariant)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Next workout", style = TextStyle(
                        color = GlanceTheme.colors.onSurface, fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Text(
                    nextWorkoutDay, style = TextStyle(
                        color = GlanceTheme.colors.onSurface, fontSize = 14.sp
                    )
                )
            }
        }
    }

    /**
     * Mirrors the rest-day layout and differs in only two ways. The status card uses
     * secondaryContainer instead of tertiaryContainer, and its content comes from
     * workoutDoneContent instead of noWorkoutContent.
     */
    @Composable
    private fun NextWorkout_WorkoutDone(nextWorkoutDate: Long) {
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(GlanceTheme.colors.widgetBackground)
                .clickable(actionRunCallback<MainActivityTapNavigation>())
        ) {
            // Same day label rule as the rest-day layout: "Tomorrow" when isTomorrow holds,
            // otherwise the weekday string.
            val nextWorkoutDay = if (nextWorkoutDate.isTomorrow) {
                "Tomorrow"
            } else {
                nextWorkoutDate.toWeekdayString()
            }
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .defaultWeight()
                    .background(GlanceTheme.colors.secondaryContainer)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = workoutDoneContent
            )
            Spacer(GlanceModifier.height(8.dp))
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
                    .background(GlanceTheme.colors.surfaceVariant)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Next workout", style = TextStyle(
                        color = GlanceTheme.colors.onSurface, fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Text(
                    nextWorkoutDay, style = TextStyle(
                        color = GlanceTheme.colors.onSurface, fontSize = 14.sp
                    )
                )
            }
        }
    }

    /**
     * With Exact size mode, Glance composes the content for the widget's actual current size, and
     * composes it again when the user resizes the widget.
     */
    override val sizeMode: SizeMode.Exact = SizeMode.Exact
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme(colors = SLGlanceTheme.colors) {
                // The initial value is Error, so until the flow first emits, the widget takes the
                // Error branch. That branch draws the workout layout from the first generated
                // upcoming workout.
                val state = workoutProcessor.observeNextWorkoutState()
                    .collectAsState(WorkoutProcessor.State.Error).value
                // Error and WorkoutToday both use the workout layout. Error passes null to trigger
                // the schedule fallback, while WorkoutToday passes the ongoing workout. The other
                // two states pass only the next workout's timestamp.
                when (state) {
                    is WorkoutProcessor.State.Error -> NextWorkout_WorkoutToday(null)
                    is WorkoutProcessor.State.RestNextWorkout -> NextWorkout_NoWorkoutToday(state.nextWorkoutDate)
                    is WorkoutProcessor.State.DoneNextWorkout -> NextWorkout_WorkoutDone(state.nextWorkoutDate)
                    is WorkoutProcessor.State.WorkoutToday -> NextWorkout_WorkoutToday(state.ongoingWorkout)
                }
            }
        }
    }
}

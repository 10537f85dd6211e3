/*
 * Renders a home-screen app widget that shows the user's next workout in one of three layouts,
 * chosen by the state flow from WorkoutProcessor. The widget resolves both repositories from Koin
 * when it is built and hands the same instances to the processor, and to the schedule generator
 * for the fallback lookup. provideGlance collects the processor's state into Compose state, so
 * each new emission recomposes the widget. The rest-day and done-for-today states show a headline
 * card and a next-workout card whose text is derived from the timestamp. The workout-today state
 * lists the workout's exercises and opens it through a different tap callback.
 */
package com.belvaro.compose.widgets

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
import com.belvaro.compose.R
import com.belvaro.compose.data.format.formatSetRepWeight
import com.belvaro.compose.data.util.isTomorrow
import com.belvaro.compose.data.util.toWeekdayString
import com.belvaro.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

/**
 * The widget's dependencies come from the global Koin container in the property initializers, so
 * Koin must already be started when the system creates this widget.
 */
class NextWorkoutWidget : GlanceAppWidget() {
    /**
     * Resolved once per widget object, and reused by every recomposition and by the fallback
     * lookup in NextWorkout_WorkoutToday.
     */
    private val databaseRepository: DatabaseRepository = KoinJavaComponent.getKoin().get()
    private val prefsRepository: SharedPrefsRepository = KoinJavaComponent.getKoin().get()
    /**
     * The processor is built from the same repository instances as the widget's fallback path, so
     * both read the same database and preferences.
     */
    private val workoutProcessor = WorkoutProcessor(databaseRepository, prefsRepository)

    /**
     * With Exact, Glance composes the content for the exact size of each placed widget, so the
     * weighted cards below stretch to fill whatever space the host gives.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * provideContent keeps this composition alive while the session runs, so later emissions from
     * the processor's flow redraw the widget without calling provideGlance again.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme(
                colors = SLGlanceTheme.colors
            ) {
                // The initial value is Error, so the first frame before the flow emits takes the
                // Error branch and falls back to generating upcoming workouts. Any other State
                // subtype renders nothing.
                when (val currentState = workoutProcessor.observeNextWorkoutState().collectAsState(WorkoutProcessor.State.Error).value) {
                    is WorkoutProcessor.State.RestNextWorkout -> NextWorkout_NoWorkoutToday(currentState.nextWorkoutDate)
                    is WorkoutProcessor.State.DoneNextWorkout -> NextWorkout_WorkoutDone(currentState.nextWorkoutDate)
                    is WorkoutProcessor.State.WorkoutToday -> NextWorkout_WorkoutToday(currentState.ongoingWorkout)
                    is WorkoutProcessor.State.Error -> NextWorkout_WorkoutToday(null)

                    else -> { /* Do nothing */ }
                }
            }
        }
    }

    /**
     * Layout for a day with no workouts left: a weighted headline card on top and a wrap-content
     * card naming when the next workout is.
     */
    @Composable
    private fun NextWorkout_NoWorkoutToday(nextWorkoutDate: Long) {
        // The whole widget surface is clickable and runs MainActivityTapNavigation, as it does in
        // NextWorkout_WorkoutDone.
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(GlanceTheme.colors.widgetBackground)
                .clickable(
                    onClick = actionRunCallback<MainActivityTapNavigation>(),
                )
        ) {
            // The label is "Tomorrow" when the timestamp falls on the next day, and a weekday
            // string otherwise. A date two days ahead gets its weekday name instead.
            val nextWorkoutName = if (nextWorkoutDate.isTomorrow()) {
                "Tomorrow"
            } else {
                nextWorkoutDate.toWeekdayString()
            }

            // defaultWeight makes this card take all vertical space left after the spacer and the
            // wrap-content card below, so the headline card is what grows or shrinks with widget
            // size.
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .defaultWeight()
                    .background(GlanceTheme.colors.tertiaryContainer)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "No workouts left today",
                    style = TextStyle(
                        color = GlanceTheme.colors.onTertiaryContainer,
                        fontWeight = FontWeight.Medium,
                        fontSize = 20.sp,
                    ),
                )
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            // wrapContentHeight keeps the next-workout card only as tall as its two text lines
            // plus padding, which leaves the rest to the weighted card above.
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
                    .background(GlanceTheme.colors.surfaceVariant)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Next workout",
                    style = TextStyle(
                        color = GlanceTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp,
                    ),
                )
                Text(
                    text = nextWorkoutName,
                    style = TextStyle(
                        color = GlanceTheme.colors.onSurface,
                        fontSize = 14.sp,
                    ),
                )
            }
        }
    }

    /**
     * Same structure and tap action as NextWorkout_NoWorkoutToday. Only the headline text and the
     * secondaryContainer colour pair differ, so a layout change usually has to be made in both.
     */
    @Composable
    private fun NextWorkout_WorkoutDone(nextWorkoutDate: Long) {
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(GlanceTheme.colors.widgetBackground)
                .clickable(
                    onClick = actionRunCallback<MainActivityTapNavigation>(),
                )
        ) {
            // Same label rule as the rest-day layout: "Tomorrow" for the next day, and a weekday
            // string for anything else.
            val nextWorkoutName = if (nextWorkoutDate.isTomorrow()) {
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
            ) {
                Text(
                    text = "Done for today's workout",
                    style = TextStyle(
                        color = GlanceTheme.colors.onSecondaryContainer,
                        fontWeight = FontWeight.Medium,
                        fontSize = 20.sp,
                    ),
                )
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            Column(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
                    .background(GlanceTheme.colors.surfaceVariant)
                    .cornerRadius(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Next workout",
                    style = TextStyle(
                        color = GlanceTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp,
                    ),
                )
                Text(
                    text = nextWorkoutName,
                    style = TextStyle(
                        color = GlanceTheme.colors.onSurface,
                        fontSize = 14.sp,
                    ),
                )
            }
        }
    }

    /**
     * Layout for a workout due today. A null argument, which comes from the Error state, triggers
     * a fallback lookup of the first generated upcoming workout.
     */
    @Composable
    private fun NextWorkout_WorkoutToday(workout: Workout?) {
        // runBlocking suspends the composing thread until the generator returns. This runs on
        // every recomposition that reaches here with a null workout, including the initial Error
        // frame. If the generator yields nothing, workoutToShow stays null.
        val workoutToShow = workout
            ?: runBlocking { databaseRepository.generateUpcomingWorkouts(prefsRepository).firstOrNull() }

        // The Glance context is read here because formatSetRepWeight needs a Context to build its
        // text.
        val context = LocalContext.current

        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(8.dp)
                .background(GlanceTheme.colors.widgetBackground)
                .clickable(
                    onClick = actionRunCallback<WorkoutTapAction>(),
                )
        ) {
            // With no workout from the state or the generator, only the empty clickable background
            // is drawn.
            if (workoutToShow != null) {
                Row(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .background(GlanceTheme.colors.primary)
                        .cornerRadius(20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The nickname is shown in preference to the program name. A missing
                    // definition gives an empty title, but the header row is still drawn.
                    val workoutName = workoutToShow
                        .definition
                        ?.let { workoutProgramDefinition -> workoutProgramDefinition.nickname ?: workoutProgramDefinition.name }
                        ?: ""

                    Text(
                        text = workoutName,
                        style = TextStyle(
                            color = GlanceTheme.colors.onPrimary,
                            fontWeight = FontWeight.Medium,
                            fontSize = 20.sp,
                        ),
                    )
                    // The weighted spacer takes the row's free width and pushes the arrow icon to
                    // the right edge.
                    Spacer(modifier = GlanceModifier.defaultWeight())
                    Image(
                        provider = ImageProvider(R.drawable.widgeticon_arrow_right),
                        contentDescription = "My image",
                        modifier = GlanceModifier
                            .size(24.dp),
                    )
                }
                Spacer(modifier = GlanceModifier.height(8.dp))
                // This card is weighted, so it fills the height below the header. Exercises that
                // do not fit the widget's exact size are cut off by the host.
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .defaultWeight()
                        .padding(8.dp)
                        .background(GlanceTheme.colors.surfaceVariant)
                        .cornerRadius(20.dp),
                ) {
                    // A null exercise list becomes empty, which leaves the card blank but keeps
                    // the header.
                    workoutToShow.exercises
                        .orEmpty()
                        .take(9) // Show at most 9 exercises in the widget
                        .forEach { exercise ->
                            Column {
                                Text(
                                    text = exercise.name.orEmpty(),
                                    style = TextStyle(
                                        color = GlanceTheme.colors.onSurface,
                                        fontWeight = FontWeight.Medium,
                                        fontSize = 16.sp,
                                    ),
                                )
                                // The set, rep and weight line is built by formatSetRepWeight
                                // using the context read at the top of this function.
                                Text(
                                    text = exercise.formatSetRepWeight(context),
                                    style = TextStyle(
                                        color = GlanceTheme.colors.onSurface,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 14.sp,
                                    ),
                                )
                                // The spacer sits inside each exercise's column, so the last
                                // exercise also gets 8dp of trailing space.
                                Spacer(modifier = GlanceModifier.height(8.dp))
                            }
                        }
                }
            }
        }
    }
}

/*
 * Renders a Glance home-screen widget that lays out month calendars of workout-completion circles.
 * provideGlance wraps WorkoutsConsistencyContent in the app theme and passes it the widget, and
 * CalendarView turns the measured widget size and a list of WorkoutMonth values into a layout.
 * CalendarView counts how many months fit across and down, picks one square circle size that fits
 * both ways, and hands the months to a horizontal, vertical or grid renderer. Each WorkoutMonth
 * holds WorkoutWeek rows of nullable WorkoutDay slots.
 */
package com.belvaro.compose.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import com.belvaro.lib.core.api.db.DatabaseRepository
import java.text.DateFormatSymbols
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.koin.java.KoinJavaComponent

class WorkoutsConsistencyWidget : GlanceAppWidget() {
    /**
     * Resolved from the global Koin container when the widget is constructed, so a
     * DatabaseRepository definition must already be registered by then. It must stay declared
     * above calendarProcessor, because property initializers run in declaration order.
     */
    private val databaseRepository: DatabaseRepository = KoinJavaComponent.getKoin().get()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme(
                colors = SLGlanceTheme.colors,
            ) {
                WorkoutsConsistencyContent(this@WorkoutsConsistencyWidget)
            }
        }
    }

    internal val calendarProcessor: WorkoutCalendarProcessor =
        WorkoutCalendarProcessor(
            databaseRepository = databaseRepository,
        )

    /**
     * Exact mode makes Glance compose for the widget's real size, which CalendarView reads through
     * LocalSize.
     */
    override val sizeMode = SizeMode.Exact

    @Composable
    internal fun CalendarView(
        lastSixMonths: List<WorkoutMonth>,
    ) {
        // Returning early means the later steps always have at least one month to chunk and
        // measure.
        if (lastSixMonths.isEmpty()) return

        val currentSize = LocalSize.current

        val widgetHeight = currentSize.height
        val widgetWidth = currentSize.width

        val mainContentHeight =
            (widgetHeight - (mainToolbarSize + calendarContentPadding * 2))
        val mainContentWidth = widgetWidth - (calendarContentPadding * 2)

        // This is the minimum width of one month: seven circles and six gaps between them.
        val minCircleSize =
            defaultCircleSize * 7 + (circlesHorizontalSpacing * 6)

        var maxNumberOfCalendarsHorizontal = 0

        // Count how many month calendars fit side by side in the available width
        var remainingHorizontalSpace =
            mainContentWidth
        // Only the calendar itself must fit; the spacing subtracted after it need not. For
        // example, with a 100dp month, 8dp spacing and 320dp of width, the remaining space goes
        // 320, 212, 104, -4, giving three months across.
        while (remainingHorizontalSpace >= minCircleSize) {
            maxNumberOfCalendarsHorizontal++
            remainingHorizontalSpace -=
                calendarsSpacing + minCircleSize
        }

        // A widget too narrow for one month still gets one column, which also keeps the divisor at
        // 120 non-zero.
        if (maxNumberOfCalendarsHorizontal == 0) maxNumberOfCalendarsHorizontal =
            1

        // One month's height is a title, six week rows and the five gaps between them.
        val minCircleHeight =
            monthTitleSize + (6 - 1) * circlesVerticalSpacing + 6 * defaultCircleSize

        var maxNumberOfCalendarsVertical = 0

        // Count how many month calendars fit stacked in the available height
        var remainingVerticalSpace =
            mainContentHeight
        while (remainingVerticalSpace >= minCircleHeight) {
            maxNumberOfCalendarsVertical++
            remainingVerticalSpace -=
                (calendarsSpacing + minCircleHeight)
        }

        if (maxNumberOfCalendarsVertical == 0) maxNumberOfCalendarsVertical =
            1

        val maxVisibleCalendars =
            maxNumberOfCalendarsHorizontal * maxNumberOfCalendarsVertical

        // This keeps the first maxVisibleCalendars input months in reverse order. For example,
        // [A,B,C,D,E,F] with a capacity of 4 becomes [D,C,B,A].
        val entries = lastSixMonths.reversed().takeLast(maxVisibleCalendars)

        val rows = entries.chunked(maxNumberOfCalendarsHorizontal)

        // A row of calendars is as tall as its month with the most weeks, so joining those weeks
        // gives the total number of week rows stacked down the widget.
        val maxWeeksMainContentRows = rows.map { row -> row.maxBy { it.weeks.size } }

        val maxWeeksMainContentRowsJoined = maxWeeksMainContentRows.flatMap { it.weeks }

        // Each stacked calendar has one gap fewer than its weeks. For example, rows of 6 and 5
        // weeks across 2 vertical calendars give 11 - 2 = 9 gaps.
        val rectangleMaxDaysVerticalSpacing =
            circlesVerticalSpacing * (maxWeeksMainContentRowsJoined.size - maxNumberOfCalendarsVertical)

        // This is the height left after the toolbar, titles, one padding, calendar spacing and
        // week gaps, divided evenly among the week rows.
        val minRectangleVerticalHeight =
            (widgetHeight -
                mainToolbarSize -
                (monthTitleSize * maxNumberOfCalendarsVertical) -
                calendarContentPadding -
                ((maxNumberOfCalendarsVertical - 1) * calendarsSpacing) -
                rectangleMaxDaysVerticalSpacing) / maxWeeksMainContentRowsJoined.size

        // This is the width left after calendar spacing and six circle gaps per month, shared
        // among seven circles per month.
        val minRectangleHorizontalWidth =
            (mainContentWidth -
                ((maxNumberOfCalendarsHorizontal - 1) * calendarsSpacing) -
                (((maxNumberOfCalendarsHorizontal * (7 - 1)) * circlesHorizontalSpacing))) / (maxNumberOfCalendarsHorizontal * 7f)

        // Taking the smaller size keeps circles square while fitting both directions.
        val minValue = min(minRectangleVerticalHeight, minRectangleHorizontalWidth)

        // Round the circle size down to whole dp
        val circleSize = minValue.value.toInt().dp

        // A one-by-one fit falls through to HORIZONTAL.
        val calendarDisplayType =
            when {
                maxNumberOfCalendarsHorizontal > 1 && maxNumberOfCalendarsVertical > 1 -> DisplayType.GRID
                maxNumberOfCalendarsVertical > 1 -> DisplayType.VERTICAL
                else -> DisplayType.HORIZONTAL
            }

        // The horizontal and vertical renderers get the full month list plus the capacity and do
        // their own selection. Only GRID builds its rows here from the already trimmed entries.
        when (calendarDisplayType) {
            DisplayType.HORIZONTAL -> {
                Box(
                    GlanceModifier
                        .fillMaxSize()
                        .padding(horizontal = calendarContentPadding)
                        .padding(bottom = calendarContentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    HorizontalCalendarContent(
                        lastSixMonths,
                        maxVisibleCalendars,
                        this@WorkoutsConsistencyWidget,
                        circleSize,
                    )
                }
            }

            DisplayType.VERTICAL -> {
                Box(
                    GlanceModifier
                        .fillMaxSize()
                        .padding(horizontal = calendarContentPadding)
                        .padding(bottom = calendarContentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    VerticalCalendarContent(
                        lastSixMonths,
                        maxVisibleCalendars,
                        this@WorkoutsConsistencyWidget,
                        circleSize,
                    )
                }
            }

            DisplayType.GRID -> {
                val gridRows = mutableListOf<List<WorkoutMonth>>()

                // Entries are placed row-major at index row * columns + column. For example, three
                // entries in a 2x2 grid give [e0, e1] and [e2]. A row past the end is still added,
                // as an empty list.
                repeat(maxNumberOfCalendarsVertical) { row ->
                    val row1 = mutableListOf<WorkoutMonth>()

                    repeat(maxNumberOfCalendarsHorizontal) { column ->

                        val item =
                            entries.getOrNull(row * maxNumberOfCalendarsHorizontal + column)

                        if (item != null) row1 += item
                    }

                    gridRows += row1
                }

                Box(
                    GlanceModifier
                        .fillMaxSize()
                        .padding(horizontal = calendarContentPadding)
                        .padding(bottom = calendarContentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    GridCalendarContent(
                        gridRows,
                        this@WorkoutsConsistencyWidget,
                        circleSize,
                    )
                }
            }
        }
    }

    @Composable
    private fun CalendarMonthView(
        modifier: GlanceModifier,
        month: WorkoutMonth,
        overrideCircleSize: Dp,
        showDaysOfTheWeek: Boolean = false,
    ) {
        // The first day of the week comes from two APIs: an Int constant from Calendar and a
        // DayOfWeek from the default locale's WeekFields. Both are passed down.
        val firstDayOfWeekCalendar =
            Calendar.getInstance(TimeZone.getDefault()).firstDayOfWeek
        val firstDayOfWeekWeekFields: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        // monthOrdinary is read as 1-based, so 3 picks index 2, the short name for March in the
        // default locale. A value below 1 throws.
        val calendarMonthTitle = DateFormatSymbols().shortMonths[month.monthOrdinary - 1]

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            CalendarMonthContent(
                showDaysOfTheWeek,
                calendarMonthTitle,
                month,
                firstDayOfWeekCalendar,
                firstDayOfWeekWeekFields,
                overrideCircleSize,
            )
        }
    }

    enum class DisplayType {
        HORIZONTAL,
        VERTICAL,
        GRID,
    }

    /**
     * A null entry in WorkoutWeek.days is a slot with no WorkoutDay.
     */
    data class WorkoutDay(
        val isCompleted: Boolean,
    )

    data class WorkoutWeek(
        val days: List<WorkoutDay?>,
    )

    data class WorkoutMonth(
        val monthOrdinary: Int,
        val weeks: List<WorkoutWeek>,
    )
}

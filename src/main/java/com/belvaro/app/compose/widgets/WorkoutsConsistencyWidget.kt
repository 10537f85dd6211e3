/*
 * Draws a home-screen widget that shows recent months as grids of day circles, with days that have
 * a finished workout in the primary colour. The widget resolves a DatabaseRepository through Koin
 * and builds a WorkoutCalendarProcessor. WorkoutsConsistencyWidgetContent collects that
 * processor's month list and passes it to CalendarView. CalendarView reads the exact widget size,
 * counts how many month calendars fit across and down, derives one shared circle size, and picks a
 * horizontal, vertical or grid layout. Every layout draws each month through CalendarMonthView and
 * CalendarMonthContent. The top-level dp constants feed both the size arithmetic and the
 * composables, so changing one value changes the fit and the drawing together.
 */
package com.belvaro.app.compose.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import androidx.glance.layout.wrapContentWidth
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.belvaro.app.R
import com.belvaro.lib.core.api.db.DatabaseRepository
import java.text.DateFormatSymbols
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.koin.java.KoinJavaComponent

/**
 * Applied on the left, right and bottom of the calendar area. The width arithmetic subtracts it
 * twice, and the height arithmetic subtracts it twice in one place but once in another.
 */
private val calendarContentPadding = 12.dp

private val calendarsSpacing = 12.dp

/**
 * Used to count how many calendars fit, and as the drawn size whenever no fitted circle size is
 * passed.
 */
private val defaultCircleSize = 18.dp

private val circlesHorizontalSpacing = 4.dp

private val circlesVerticalSpacing = 2.dp

/**
 * Height of the title row, which is subtracted from the widget height before any calendar is
 * fitted.
 */
private val mainToolbarSize = 56.dp

/**
 * Height of the row holding either the month name or the weekday letters above each month.
 */
private val monthTitleSize = 20.dp

class WorkoutsConsistencyWidget : GlanceAppWidget() {
    /**
     * Declared before calendarProcessor because property initialisers run in declaration order and
     * the processor needs this repository.
     */
    private val databaseRepository: DatabaseRepository = KoinJavaComponent.getKoin().get()

    /**
     * Each content pass draws inside the app's Glance theme colours, which the composables below
     * read through GlanceTheme.colors.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme(
                colors = SLGlanceTheme.colors,
            ) {
                WorkoutsConsistencyWidgetContent(this@WorkoutsConsistencyWidget)
            }
        }
    }

    /**
     * Kept on the widget so that WorkoutsConsistencyWidgetContent can remember a single month
     * stream for each widget instance.
     */
    internal val calendarProcessor: WorkoutCalendarProcessor =
        WorkoutCalendarProcessor(
            databaseRepository = databaseRepository,
        )

    /**
     * With SizeMode.Exact, LocalSize reports the widget's actual size, and CalendarView's fitting
     * arithmetic depends on that.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * Example with the default sizes: one calendar needs 7×18 + 6×4 = 150dp of width and 20 + 5×2
     * + 6×18 = 138dp of height. For a 340×300dp widget, the width left is 316dp, so two calendars
     * fit across (316 → 154 → −8). The height left is 300 − (56 + 24) = 220dp, so one fits down
     * (220 → 70). That gives a HORIZONTAL layout of two months.
     */
    @Composable
    internal fun CalendarView(
        lastNineMonths: List<WorkoutMonth>,
    ) {
        // Nothing is drawn while the list is empty, which includes the initial empty value before
        // the first emission.
        if (lastNineMonths.isEmpty()) return

        val currentSize = LocalSize.current

        val widgetHeight = currentSize.height
        val widgetWidth = currentSize.width

        val mainContentHeight =
            (widgetHeight - (mainToolbarSize + calendarContentPadding * 2))
        val mainContentWidth = widgetWidth - (calendarContentPadding * 2)

        val minCalendarWidth =
            defaultCircleSize * 7 + (circlesHorizontalSpacing * 6)

        var maxNumberOfCalendarsHorizontal = 0

        // Count how many month calendars fit side by side in the available width
        var remainingHorizontalSpace =
            mainContentWidth
        // Each pass takes away one calendar plus the gap before the next one, so n calendars need
        // n×150 + (n−1)×12dp.
        while (remainingHorizontalSpace >= minCalendarWidth) {
            maxNumberOfCalendarsHorizontal++
            remainingHorizontalSpace -=
                calendarsSpacing + minCalendarWidth
        }

        // A widget too narrow for even one calendar still shows one, drawn with smaller circles.
        if (maxNumberOfCalendarsHorizontal == 0) maxNumberOfCalendarsHorizontal =
            1

        val minCalendarHeight =
            monthTitleSize + (6 - 1) * circlesVerticalSpacing + 6 * defaultCircleSize

        var maxNumberOfCalendarsVertical = 0

        // Count how many month calendars fit stacked in the available height
        var remainingVerticalSpace =
            mainContentHeight
        // Same counting as the width loop, using the minimum month height and the same gap.
        while (remainingVerticalSpace >= minCalendarHeight) {
            maxNumberOfCalendarsVertical++
            remainingVerticalSpace -=
                (calendarsSpacing + minCalendarHeight)
        }

        // Like the width count, at least one calendar down is always kept.
        if (maxNumberOfCalendarsVertical == 0) maxNumberOfCalendarsVertical =
            1

        val maxVisibleCalendars =
            maxNumberOfCalendarsHorizontal * maxNumberOfCalendarsVertical

        // Reversing and then taking the last N gives the first N input months in reverse order.
        // For example, [a, b, c, d] with N = 2 gives [b, a].
        val entries = lastNineMonths.reversed().takeLast(maxVisibleCalendars)

        // Rows are filled left to right. Only the final row can be shorter than
        // maxNumberOfCalendarsHorizontal.
        val rows = entries.chunked(maxNumberOfCalendarsHorizontal)

        // The month with the most weeks in each row sets that row's height.
        val maxWeeksMainContentRows = rows.map { row -> row.maxBy { it.weeks.size } }

        // The total number of week rows stacked down the layout, counting the tallest month of
        // each row.
        val maxWeeksMainContentRowsJoined = maxWeeksMainContentRows.flatMap { it.weeks }

        // Each month has one vertical gap fewer than its weeks, so this subtracts one gap per
        // calendar row from the total week count.
        val rectangleMaxDaysVerticalSpacing =
            circlesVerticalSpacing * (maxWeeksMainContentRowsJoined.size - maxNumberOfCalendarsVertical)

        // The height per week row: what remains after the toolbar, month titles, bottom padding,
        // gaps between rows and gaps between weeks. In the 340×300 example with one row whose
        // tallest month has 6 weeks: (300 − 56 − 20 − 12 − 0 − 10) / 6 ≈ 33.7dp.
        val minRectangleVerticalHeight =
            (widgetHeight -
                mainToolbarSize -
                (monthTitleSize * maxNumberOfCalendarsVertical) -
                calendarContentPadding -
                ((maxNumberOfCalendarsVertical - 1) * calendarsSpacing) -
                rectangleMaxDaysVerticalSpacing) / maxWeeksMainContentRowsJoined.size

        // The width per day column after gaps between calendars and the six gaps inside each
        // month. In the example: (316 − 12 − 48) / 14 ≈ 18.3dp.
        val minRectangleHorizontalWidth =
            (mainContentWidth -
                ((maxNumberOfCalendarsHorizontal - 1) * calendarsSpacing) -
                (((maxNumberOfCalendarsHorizontal * (7 - 1)) * circlesHorizontalSpacing))) / (maxNumberOfCalendarsHorizontal * 7f)

        // The smaller of the two limits is used, so circles fit in both directions. In the example
        // that is about 18.3dp.
        val minValue = min(minRectangleVerticalHeight, minRectangleHorizontalWidth)

        // Round the circle size down to whole dp
        val circleSize = minValue.value.toInt().dp

        // The layout follows the fit counts: more than one calendar in both directions gives a
        // grid, more than one down gives a column, and anything else gives a row.
        val calendarDisplayType =
            when {
                maxNumberOfCalendarsHorizontal > 1 && maxNumberOfCalendarsVertical > 1 -> DisplayType.GRID
                maxNumberOfCalendarsVertical > 1 -> DisplayType.VERTICAL
                else -> DisplayType.HORIZONTAL
            }

        when (calendarDisplayType) {
            DisplayType.HORIZONTAL -> {
                Box(
                    GlanceModifier
                        .fillMaxSize()
                        .padding(horizontal = calendarContentPadding)
                        .padding(bottom = calendarContentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    // Receives the full month list and re-selects the same months as entries by
                    // repeating the reverse-and-takeLast step.
                    HorizontalCalendarContent(
                        lastNineMonths,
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
                    // Selects its months in the same way as HorizontalCalendarContent, but stacks
                    // them.
                    VerticalCalendarContent(
                        lastNineMonths,
                        maxVisibleCalendars,
                        this@WorkoutsConsistencyWidget,
                        circleSize,
                    )
                }
            }

            DisplayType.GRID -> {
                // Builds the grid row by row from entries, where slot row × across + column maps
                // to one month. Slots past the end of entries are left out, so a row can be short
                // or empty.
                val gridRows = mutableListOf<List<WorkoutMonth>>()

                repeat(maxNumberOfCalendarsVertical) { row ->
                    val rowMonths = mutableListOf<WorkoutMonth>()

                    repeat(maxNumberOfCalendarsHorizontal) { column ->

                        val item =
                            entries.getOrNull(row * maxNumberOfCalendarsHorizontal + column)

                        if (item != null) rowMonths += item
                    }

                    gridRows += rowMonths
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

    /**
     * Reads the locale's first day of the week and the short month name, then wraps
     * CalendarMonthContent in a centred Box.
     */
    @Composable
    internal fun CalendarMonthView(
        modifier: GlanceModifier,
        month: WorkoutMonth,
        overrideCircleSize: Dp,
        showDaysOfTheWeek: Boolean = false,
    ) {
        // Calendar.getInstance uses the default locale to set firstDayOfWeek. The result is an
        // Int, where 1 means Sunday.
        val firstDayOfWeekCalendar =
            Calendar.getInstance(TimeZone.getDefault()).firstDayOfWeek
        // This DayOfWeek value decides which weekday starts the letter header.
        val firstDayOfWeekWeekFields: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        // monthOrdinary is 1-based, so a value of 3 reads shortMonths[2], the short name of the
        // third month in the default locale.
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

    /**
     * Chosen in CalendarView from how many calendars fit in each direction.
     */
    enum class DisplayType {
        HORIZONTAL,
        VERTICAL,
        GRID,
    }

    /**
     * Drawn in the primary colour when isCompleted is true, and in surfaceVariant otherwise.
     */
    data class WorkoutDay(
        val isCompleted: Boolean,
    )

    /**
     * Seven slots per week; a null slot lies outside the month.
     */
    data class WorkoutWeek(
        val days: List<WorkoutDay?>,
    )

    /**
     * monthOrdinary is 1-based, and each week's row count feeds the height fitting in
     * CalendarView.
     */
    data class WorkoutMonth(
        val monthOrdinary: Int,
        val weeks: List<WorkoutWeek>,
    )
}

/**
 * The widget body: the title row above the calendar of recent months. The whole widget is one tap
 * target running TapAction; the calendar starts empty until the first emission of the workouts.
 */
@Composable
private fun WorkoutsConsistencyWidgetContent(widget: WorkoutsConsistencyWidget) {
    // remember(widget) keeps a single flow across recompositions, so collectAsState does not
    // subscribe again on every pass.
    val calendarViewData = remember(widget) { widget.calendarProcessor.observeLastNineMonths() }
        .collectAsState(emptyList())
        .value

    // The background and the tap target cover the full widget, including the toolbar.
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .clickable(actionRunCallback<TapAction>(actionParametersOf()))
            .background(GlanceTheme.colors.widgetBackground),
    ) {
        // Toolbar
        Row(
            modifier = GlanceModifier
                .height(mainToolbarSize)
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = workoutsTitleRow,
        )

        // CalendarView reads the whole widget size from LocalSize, not the space left below the
        // toolbar, which is why it subtracts mainToolbarSize itself.
        widget.CalendarView(calendarViewData)
    }
}

/**
 * The newest monthsToShow months side by side, oldest on the left, top-aligned. A single month
 * shows the weekday letters instead of its name.
 */
@Composable
private fun HorizontalCalendarContent(
    lastNineMonths: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    monthsToShow: Int,
    widget: WorkoutsConsistencyWidget,
    fittedCircleSize: Dp,
) {
    // Matches entries in CalendarView: the first monthsToShow input months, in reverse order.
    val shownMonths = lastNineMonths.reversed().takeLast(monthsToShow)
    Row(
        modifier = GlanceModifier.wrapContentSize(),
        verticalAlignment = Alignment.Top,
    ) {
        shownMonths.forEachIndexed { index, month ->
            widget.CalendarMonthView(
                modifier = GlanceModifier.wrapContentSize(),
                month = month,
                overrideCircleSize = fittedCircleSize,
                showDaysOfTheWeek = monthsToShow == 1,
            )
            // Gaps go only between months, matching the (n−1) gaps assumed in the width
            // arithmetic.
            if (index < shownMonths.size - 1) {
                Spacer(modifier = GlanceModifier.width(calendarsSpacing))
            }
        }
    }
}

/**
 * The newest monthsToShow months stacked top to bottom, oldest first, flush left.
 */
@Composable
private fun VerticalCalendarContent(
    lastNineMonths: List<WorkoutsConsistencyWidget.WorkoutMonth>,
    monthsToShow: Int,
    widget: WorkoutsConsistencyWidget,
    fittedCircleSize: Dp,
) {
    // Same selection as the horizontal layout, shown in a column.
    val shownMonths = lastNineMonths.reversed().takeLast(monthsToShow)
    Column(
        modifier = GlanceModifier.wrapContentSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        shownMonths.forEachIndexed { index, month ->
            widget.CalendarMonthView(
                modifier = GlanceModifier.wrapContentSize(),
                month = month,
                overrideCircleSize = fittedCircleSize,
            )
            // Gaps go only between months, matching the vertical fit arithmetic.
            if (index < shownMonths.size - 1) {
                Spacer(modifier = GlanceModifier.height(calendarsSpacing))
            }
        }
    }
}

/**
 * One Row of months per inner list, with the calendar spacing between rows and between months.
 */
@Composable
private fun GridCalendarContent(
    itemsInGrid: List<List<WorkoutsConsistencyWidget.WorkoutMonth>>,
    widget: WorkoutsConsistencyWidget,
    fittedCircleSize: Dp,
) {
    // Rows are stacked flush left, so a short last row lines up under the first column.
    Column(
        modifier = GlanceModifier.wrapContentSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        itemsInGrid.forEachIndexed { index, itemsInRow ->
            Row(
                modifier = GlanceModifier.wrapContentSize(),
                verticalAlignment = Alignment.Top,
            ) {
                itemsInRow.forEachIndexed { rowIndex, month ->
                    widget.CalendarMonthView(
                        modifier = GlanceModifier.wrapContentSize(),
                        month = month,
                        overrideCircleSize = fittedCircleSize,
                    )
                    // Gaps go between months within a row, but not after the last one.
                    if (rowIndex < itemsInRow.size - 1) {
                        Spacer(modifier = GlanceModifier.width(calendarsSpacing))
                    }
                }
            }
            // No gap below the final row.
            if (index < itemsInGrid.size - 1) {
                Spacer(modifier = GlanceModifier.height(calendarsSpacing))
            }
        }
    }
}

/**
 * One month as rows of day circles, headed by the month name or, when showDaysOfTheWeek is set,
 * by the first letter of each weekday starting at firstDayOfTheWeek. Days with a finished workout
 * are drawn in the primary colour; padding slots outside the month keep their place as spacers.
 */
@Composable
private fun CalendarMonthContent(
    showDaysOfTheWeek: Boolean,
    monthName: String,
    month: WorkoutsConsistencyWidget.WorkoutMonth,
    firstDayOfWeekIndex: Int,
    firstDayOfTheWeek: DayOfWeek,
    overrideCircleSize: Dp?,
) {
    // Every element is drawn at a fixed size, so one month's footprint is set by the circle size,
    // the gaps and the title height.
    Column(
        modifier = GlanceModifier.wrapContentSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // A month shows either its name or the weekday letters, never both, and both take the same
        // monthTitleSize height.
        if (!showDaysOfTheWeek) {
            Text(
                text = monthName,
                modifier = GlanceModifier.height(monthTitleSize),
                style = TextStyle(
                    color = GlanceTheme.colors.onBackground,
                    fontSize = 10.sp,
                ),
            )
        } else {
            // The letters come from the DayOfWeek enum constant names, so they are English
            // whatever the locale. For example, starting at SUNDAY gives S M T W T F S.
            Row(modifier = GlanceModifier.wrapContentSize()) {
                (0 until 7).forEach { dayOfTheWeekIndex ->
                    Row {
                        // DayOfWeek.plus wraps modulo 7, so the header lists seven distinct days.
                        val dayOfTheWeekName = firstDayOfTheWeek.plus(dayOfTheWeekIndex.toLong()).name

                        // Each letter takes the width of a day circle so it lines up with the
                        // circles below.
                        Text(
                            text = dayOfTheWeekName.take(1),
                            modifier = GlanceModifier
                                .width(overrideCircleSize ?: defaultCircleSize)
                                .height(monthTitleSize),
                            style = TextStyle(
                                color = GlanceTheme.colors.onBackground,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            ),
                        )

                        // Six gaps for seven letters, matching the six gaps between the day
                        // circles.
                        if (dayOfTheWeekIndex < 6) {
                            Spacer(modifier = GlanceModifier.width(circlesHorizontalSpacing))
                        }
                    }
                }
            }
        }

        // Each week is a Column holding its row of days plus an optional gap underneath.
        month.weeks.forEachIndexed { weekIndex, week ->
            Column(modifier = GlanceModifier.wrapContentSize()) {
                Row(
                    modifier = GlanceModifier.wrapContentWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Expects seven slots per week, as WorkoutWeek documents. Each slot is a
                    // circle or a blank of the same size, followed by a gap except after the last
                    // slot.
                    week.days.forEachIndexed { index, day ->
                        Row(modifier = GlanceModifier.wrapContentSize()) {
                            // Null slots become blanks of circle size, so that day 1 sits in the
                            // column of its weekday.
                            if (day != null) {
                                Image(
                                    provider = ImageProvider(R.drawable.circle),
                                    contentDescription = null,
                                    modifier = GlanceModifier
                                        .size(overrideCircleSize ?: defaultCircleSize),
                                    colorFilter = ColorFilter.tint(
                                        if (day.isCompleted) {
                                            GlanceTheme.colors.primary
                                        } else {
                                            GlanceTheme.colors.surfaceVariant
                                        }
                                    ),
                                )
                            } else {
                                Spacer(
                                    modifier = GlanceModifier.size(overrideCircleSize ?: defaultCircleSize),
                                )
                            }

                            // The horizontal gap is added only between slots, so a week has one
                            // gap fewer than its slots.
                            if (index < week.days.size - 1) {
                                Spacer(modifier = GlanceModifier.width(circlesHorizontalSpacing))
                            }
                        }
                    }
                }

                // Vertical spacing goes only between weeks.
                if (weekIndex < month.weeks.size - 1) {
                    // A square spacer, whose height provides the 2dp vertical gap counted in the
                    // height arithmetic.
                    Spacer(modifier = GlanceModifier.size(circlesVerticalSpacing))
                }
            }
        }
    }
}

package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belvaro.app.R
import com.belvaro.app.belvaro2.util.formatters.toLocalizedDayMonthDateYear
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3DatePicker
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar
import java.time.Instant
import java.time.ZoneId

/**
 * Asks when the program starts. The date field opens a date picker from today on; a picked date
 * is reported through onStartDateChange and shown in the field. Continue calls onNext.
 */
@Composable
fun SL3Screen_AskProgramStart(
    startDate: Instant,
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    onStartDateChange: (Instant) -> Unit = {},
    progress: Float? = null,
) {
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // This uses plain remember, so an open picker closes if the activity is recreated.
    val showDialog = remember { mutableStateOf(false) }
    // Follows the date passed in, so a date the caller moves is shown at once.
    val dateText = remember(startDate) { mutableStateOf(startDate.toLocalizedDayMonthDateYear()) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack,
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = onNext,
                )
            }
        },
    ) { innerPadding ->
        AskProgramStartContent(dateText, showDialog).invoke(innerPadding)
    }

    // The picker is drawn after the Scaffold, on top of it, and only while showDialog is true.
    if (showDialog.value) {
        // This is midnight today in the device zone, so today stays pickable all day. At 15:30 the
        // minimum is 00:00 of that day. It is remembered inside the if, so it is worked out again
        // each time the picker opens.
        val today = remember { Instant.now().atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant() }
        // In onDatePicked the picker closes and the field text changes before onStartDateChange.
        // The text is set directly because dateText resets only when startDate changes, and a
        // caller handing back the same startDate would not reset it.
        SL3DatePicker(
            initialDate = startDate,
            minimumAllowedDate = today,
            onDismiss = { setShowDialog(showDialog, false) },
            onDatePicked = { date ->
                setShowDialog(showDialog, false)
                dateText.value = date.toLocalizedDayMonthDateYear()
                onStartDateChange(date)
            },
        )
    }
}

/**
 * Adds the header and the date field to the list of the start date screen.
 */
fun askProgramStartLazyContent(
    showDialog: MutableState<Boolean>,
    dateText: MutableState<String>,
    scope: LazyListScope,
) {
    // The header comes before the date field, the same order as the screen's own list.
    scope.askProgramStartHeader()
    scope.item { AskProgramStartItem(showDialog, dateText) }
}

internal fun LazyListScope.askProgramStartHeader() {
    item(content = ComposableSingletonsSL3ScreenAskProgramStart.programStartHeader)
}

/**
 * The date field item; tapping it opens the date picker.
 */
@Composable
internal fun LazyItemScope.AskProgramStartItem(
    showDialog: MutableState<Boolean>,
    dateText: MutableState<String>,
) {
    // The field only reads dateText and sets showDialog. Choosing a date is left to the picker on
    // the screen.
    DateFieldItem(showDialog, dateText).invoke(this)
}

/**
 * The date shown in the field; empty until a date is known, which shows the placeholder.
 */
internal fun askProgramStartDateText(dateText: MutableState<String>): String = dateText.value

internal fun askProgramStartPlaceholder(): @Composable () -> Unit =
    ComposableSingletonsSL3ScreenAskProgramStart.programStartDateText

internal fun askProgramStartTrailingIcon(): @Composable () -> Unit =
    ComposableSingletonsSL3ScreenAskProgramStart.calendarIcon

internal fun setShowDialog(showDialog: MutableState<Boolean>, show: Boolean) {
    showDialog.value = show
}

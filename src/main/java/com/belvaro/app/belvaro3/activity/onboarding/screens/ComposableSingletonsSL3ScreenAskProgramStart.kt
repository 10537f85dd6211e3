/*
 * Holds three fixed composable lambdas for the program start question screen: a lazy-list header
 * with the title string, placeholder text for the start date and a calendar icon. As properties of
 * an object, each lambda is built once and every read returns the same instance.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3Header

public object ComposableSingletonsSL3ScreenAskProgramStart {
    /**
     * Has a LazyItemScope receiver so it fits as lazy list item content, though it uses nothing
     * from that scope.
     */
    internal val programStartHeader:
            @Composable
            (LazyItemScope.() -> Unit) = {
        SL3Header(
            title = stringResource(id = R.string.sl3_program_start_title),
        )
    }

    /**
     * Colour and style come from the SL3 theme; the text itself is fixed by the string resource.
     */
    internal val programStartDateText: @Composable (() -> Unit) = {
        Text(
            text = stringResource(id = R.string.sl3_program_start_date_placeholder),
            color = SL3.colors.onSurfaceVariant,
            style = SL3.typography.bodyLarge,
        )
    }

    /**
     * A null contentDescription makes accessibility services skip the icon. Its tint matches the
     * placeholder text colour.
     */
    internal val calendarIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_calendar),
            contentDescription = null,
            tint = SL3.colors.onSurfaceVariant,
        )
    }
}

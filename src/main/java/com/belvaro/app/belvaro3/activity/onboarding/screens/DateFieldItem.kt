/*
 * Draws one lazy-list item for the program start date: a label above an outlined text field. The
 * field's value is built by askProgramStartDateText from the shared dateText. A click on the field
 * calls setShowDialog with true on the shared showDialog state. Both states are held by reference,
 * so any code holding the same instances sees the flag change and supplies the text.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

internal class DateFieldItem(
    private val showDialog: MutableState<Boolean>,
    private val dateText: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The field is disabled, so its disabled colour slots are set to keep the text, border, icon
     * and placeholder in theme colours instead of the default dimmed look.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Children sit 8.dp apart and align to the start edge, with the label first and the field
        // below it.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.sl3_program_start_date_label),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.labelMedium
            )
            // onValueChange ignores input, so the field's text comes only from what
            // askProgramStartDateText returns for dateText on each recomposition.
            val value = askProgramStartDateText(
                dateText = dateText,
            )
            // Disabled, read-only field; tapping it shows the dialog instead of editing text
            OutlinedTextField(
                value = value,
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { setShowDialog(showDialog, true) },
                enabled = false,
                readOnly = true,
                textStyle = SL3.typography.bodyLarge,
                placeholder = askProgramStartPlaceholder(),
                trailingIcon = askProgramStartTrailingIcon(),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = SL3.colors.onSurface,
                    disabledBorderColor = SL3.colors.outline,
                    disabledTrailingIconColor = SL3.colors.onSurfaceVariant,
                    disabledPlaceholderColor = SL3.colors.onSurfaceVariant
                )
            )
        }
    }
}

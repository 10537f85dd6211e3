/*
 * Renders the sign-in step where the user types an email address. The composable keeps no email
 * state of its own: each edit goes out through onEmailEntered, and the caller supplies
 * currentEmail and decides continueEnabled. The system back press and the toolbar back action both
 * lead to onClose. Only the subtitle depends on whether the customer already exists.
 */
package com.belvaro.app.belvaro2.activity.signin.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroOutlinedTextField
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

@Composable
fun SignInEnterEmailView(
    isExistingCustomer: Boolean,
    currentEmail: String,
    continueEnabled: Boolean,
    onEmailEntered: (String) -> Unit,
    onClickContinue: () -> Unit,
    onClose: () -> Unit,
) {
    // While this view is in composition, a system back press calls onClose instead of the default
    // back handling.
    BackHandler {
        onClose()
    }

    Column(
        Modifier
            .fillMaxSize(),
        Arrangement.spacedBy(12.dp),
        Alignment.Start,
    ) {
        BelvaroProgressToolbar(
            null,
            onBackClick = onClose
        )

        // Only the subtitle switches between existing and new customers. The title is the same in
        // both cases.
        val header = if (isExistingCustomer) stringResource(id = R.string.key_enter_your_email_oldCustomer) else stringResource(id = R.string.key_enter_your_email_newCustomer)

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.key_enter_your_email),
            subtitle = header,
            textAlign = TextAlign.Start,
        )

        // The weighted spacer takes the leftover height, which pushes the field and button to the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            Arrangement.spacedBy(16.dp),
            Alignment.CenterHorizontally,
        ) {
            BelvaroOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                initialText = currentEmail,
                requestFocus = true,
                singleLine = true,
                selectAllOnFocus = true,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                label = stringResource(id = R.string.key_email),
                textAlign = TextAlign.Start,
                onValueChange = {
                    onEmailEntered(it.text)
                }
            )

            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.key_continue),
                isEnabled = continueEnabled,
                onClick = onClickContinue
            )
        }
    }
}

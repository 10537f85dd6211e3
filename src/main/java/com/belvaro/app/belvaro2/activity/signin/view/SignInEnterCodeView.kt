/*
 * Shows the sign-in step where the user types a login code. Each edit goes up through
 * onCodeEntered, and the caller checks the code and sets isButtonEnabled for the Continue button.
 * Both the system back action and the toolbar back arrow call onClose.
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
fun SignInEnterCodeView(
    isOldCustomer: Boolean,
    isButtonEnabled: Boolean,
    onCodeEntered: (String) -> Unit,
    onClickContinue: () -> Unit,
    onClose: () -> Unit
) {
    // Back presses reach onClose here instead of the default back navigation, so this screen and
    // the toolbar arrow leave the same way.
    BackHandler {
        onClose()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ){
        BelvaroProgressToolbar(progress = null, onBackClick = onClose)
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_enterLoginCode),
            subtitle = if (isOldCustomer) {
                // The subtitle depends only on isOldCustomer; when it is true, this string is
                // shown.
                stringResource(R.string.key_enterLoginCode_oldCustomer)
            } else {
                stringResource(R.string.key_enter_your_email_newCustomer)
            },
            textAlign = TextAlign.Start,
        )
        // The weighted spacer takes the free height of the full-size column, which pushes the
        // field and button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // onValueChange passes only the text, so the caller gets every edit, including an
            // empty string once the field is cleared.
            BelvaroOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                initialText = "",
                singleLine = true,
                requestFocus = true,
                selectAllOnFocus = true,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                label = stringResource(R.string.key_code),
                textAlign = TextAlign.Start,
                onValueChange = { onCodeEntered(it.text) }
            )
            // Clicking passes no code. The caller must keep the last value it got from
            // onCodeEntered and use that.
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                isEnabled = isButtonEnabled,
                onClick = onClickContinue
            )
        }
    }
}

/*
 * Renders the email-confirmation step of sign-in: a toolbar, a header whose subtitle depends on
 * whether the customer is old or new, and two actions pinned to the bottom of the screen. The
 * screen keeps no state of its own and hands every action to the four callbacks. Both the system
 * back gesture and the toolbar back button call onClose, so leaving the screen works the same
 * either way.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Outlined
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

@Composable
fun SignInConfirmEmailView(
    isOldCustomer: Boolean,
    onClickEnterCodeManually: () -> Unit,
    onClickOpenEmail: () -> Unit,
    onClose: () -> Unit
){
    // While this composable is in the composition, a back press calls onClose instead of the
    // default back handling.
    BackHandler(
        onBack = { onClose() }
    )

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val titleKey = stringResource(R.string.key_confirmYourEmail)
        // The subtitle text is chosen by isOldCustomer: true shows the old-customer text and false
        // shows the new-customer text, under the same title.
        val subtitleKey = stringResource(
            if (isOldCustomer) R.string.key_confirmYourEmail_oldCustomer else R.string.key_confirmYourEmail_newCustomer
        )

        BelvaroProgressToolbar(
            progress = null,
            onBackClick = onClose
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = titleKey,
            subtitle = subtitleKey,
            textAlign = TextAlign.Start,
        )

        // Inside the full-size column, this weighted spacer takes all the leftover height, which
        // pushes the button group to the bottom edge.
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both buttons are always enabled, and the manual-code option is placed above the
            // primary open-email action.
            BelvaroButton_Outlined(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_enterCodeManually),
                isEnabled = true,
                onClick = onClickEnterCodeManually
            )

            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_openEmail),
                isEnabled = true,
                onClick = onClickOpenEmail
            )
        }
    }
}

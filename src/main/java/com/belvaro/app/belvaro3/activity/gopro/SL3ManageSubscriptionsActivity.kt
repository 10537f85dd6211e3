/*
 * Shows the subscription management screen only to users with an active subscription. Without one,
 * initialize opens SL3GoProActivity and finishes. The composable checks again when it first enters
 * composition and finishes without redirecting. Dismissing the screen closes the activity.
 */
package com.belvaro.app.belvaro3.activity.gopro

import android.content.Intent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.revenuecat.purchases.ui.revenuecatui.customercenter.CustomerCenter
import com.belvaro.app.belvaro3.activity.SL3BaseActivity
import com.belvaro.app.belvaro3.repos.premium_status.SL3PremiumStatusRepo
import com.belvaro.app.belvaro3.theme.darkSL3ColorScheme
import com.belvaro.app.belvaro3.theme.lightSL3ColorScheme
import org.koin.android.ext.android.inject

internal class SL3ManageSubscriptionsActivity : SL3BaseActivity() {

    override fun initialize(intent: Intent) {
        // premiumStatusRepo is a lazy inject delegate, so it resolves here on first access even
        // though it is declared further down.
        if (premiumStatusRepo.hasActiveSubscription().not()) {
            startActivity(Intent(this@SL3ManageSubscriptionsActivity, SL3GoProActivity::class.java))
            finish()
        }
    }

    private val premiumStatusRepo by inject<SL3PremiumStatusRepo>()

    override fun provideContent(): @Composable () -> Unit = {
        LaunchedEffect(Unit) {
            // The LaunchedEffect with Unit runs once per entry into composition, not on
            // recomposition.
            if (premiumStatusRepo.hasActiveSubscription().not()) {
                finish()
            }
        }
        MaterialTheme(
            colorScheme = if (isSystemInDarkTheme()) darkSL3ColorScheme.copy(onPrimary = Color(0xff000000)) else lightSL3ColorScheme,
            content = {
                CustomerCenter(
                    modifier = Modifier.fillMaxSize(),
                    onDismiss = { finish() },
                )
            }
        )
    }
}

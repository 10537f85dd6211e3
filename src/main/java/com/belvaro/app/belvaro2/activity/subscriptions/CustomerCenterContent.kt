/*
 * Fills the screen with the RevenueCat customer center UI and finishes the hosting activity when
 * that UI is dismissed.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.revenuecat.purchases.ui.revenuecatui.customercenter.CustomerCenter

@Composable
internal fun CustomerCenterContent(activity: SubscriptionsActivity) {
    CustomerCenter(modifier = Modifier.fillMaxSize(), onDismiss = { activity.finish() })
}

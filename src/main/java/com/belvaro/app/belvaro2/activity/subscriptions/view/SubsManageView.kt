/*
 * Shows a full-screen list of the user's active purchases, followed by a button that opens the
 * store's subscription management page. Each active purchase's SKU is mapped to a
 * SubscriptionDuration, which selects both a localized title and a description. The description
 * says whether the plan renews or expires on a formatted date. Both the system back gesture and
 * the toolbar arrow call the same onClickBack callback.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroNavigationToolbar
import com.belvaro.app.belvaro2.ui.base.BelvaroSettingsButton
import com.belvaro.app.belvaro2.util.formatters.toInstant
import com.belvaro.app.belvaro2.util.formatters.toLocalizedMonthDateYear
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration

@Composable
fun SubsManageView(
  allPurchases: List<Purchase>,
  onClickBack: () -> Unit,
) {
  val context = LocalContext.current
  // Consumes the system back press so that the caller's callback runs instead of the default back
  // behaviour.
  BackHandler { onClickBack() }
  Column(
    modifier = Modifier
      .fillMaxSize()
      .safeDrawingPadding(),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    BelvaroNavigationToolbar(title = "Manage Subscription", onBackPressed = onClickBack)
    Column(modifier = Modifier
      .fillMaxWidth()
      .verticalScroll(rememberScrollState())) {
      // The filter runs again on every recomposition, so a purchase that stops being active drops
      // out the next time the screen redraws.
      for (purchase in allPurchases.filter { it.isActive }) {
        val sku = purchase.sku
        // A null SKU, or one that skuToSubscriptionDuration cannot map, leaves the duration null,
        // and that purchase produces no row.
        val subscriptionDuration = sku?.let { skuToSubscriptionDuration(sku) }
        val title =
          when (subscriptionDuration) {
            SubscriptionDuration.LIFETIME -> stringResource(R.string.key_sub_belvaroPro_lifetime)
            SubscriptionDuration.YEARLY -> stringResource(R.string.key_sub_belvaroPro_yearly)
            SubscriptionDuration.QUARTERLY -> stringResource(R.string.key_sub_belvaroPro_quarterly)
            SubscriptionDuration.MONTHLY -> stringResource(R.string.key_sub_belvaroPro_monthly)
            null -> null
          }
        // Falls back to an empty date when the expiry is unknown
        val expiresString = purchase.expires?.let { it.toInstant()?.toLocalizedMonthDateYear() } ?: ""
        // Lifetime purchases get a fixed text with no date. For the other durations, isRecurring
        // picks the Renews or Expires string, and expiresString is passed in as its format
        // argument. For example, a recurring MONTHLY purchase uses
        // key_sub_belvaroPro_monthly_descriptionRenews filled with the localized expiry date.
        val desc =
          when (subscriptionDuration) {
            SubscriptionDuration.LIFETIME -> stringResource(R.string.key_sub_belvaroPro_lifetime_description)
            SubscriptionDuration.YEARLY ->
              expiresString.let {
                if (purchase.isRecurring) {
                  stringResource(R.string.key_sub_belvaroPro_yearly_descriptionRenews, it)
                } else {
                  stringResource(R.string.key_sub_belvaroPro_yearly_descriptionExpires, it)
                }
              }
            SubscriptionDuration.QUARTERLY ->
              expiresString.let {
                if (purchase.isRecurring) {
                  stringResource(R.string.key_sub_belvaroPro_quarterly_descriptionRenews, it)
                } else {
                  stringResource(R.string.key_sub_belvaroPro_quarterly_descriptionExpires, it)
                }
              }
            SubscriptionDuration.MONTHLY ->
              expiresString.let {
                if (purchase.isRecurring) {
                  stringResource(R.string.key_sub_belvaroPro_monthly_descriptionRenews, it)
                } else {
                  stringResource(R.string.key_sub_belvaroPro_monthly_descriptionExpires, it)
                }
              }
            null -> null
          }
        // The title and description are chosen from the same duration, so a non-null title always
        // comes with a non-null description.
        if (title != null) {
          // Passing an empty onClick makes these rows display-only.
          BelvaroSettingsButton(
            modifier = Modifier.fillMaxWidth(),
            title = title,
            subtitle = desc,
            onClick = {},
          )
        }
      }
      // Adds a fixed 72dp gap between the purchase rows and the manage button.
      Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(72.dp))
      val label = stringResource(R.string.key_subManage_manageSubscriptions)
      // Keyed on context, so the same lambda instance is reused across recompositions until the
      // context changes.
      val onClick =
        remember(context) {
          {
            // Any exception thrown while launching is swallowed, for example when no app can
            // handle the view intent, so a tap then does nothing instead of crashing the screen.
            try {
              ContextCompat.startActivity(
                context,
                Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/account/subscriptions"),
                ),
                null,
              )
            } catch (e: Exception) {
              // no-op
            }
          }
        }
      // This button sits inside the scrolling column after all the rows, so with many purchases
      // the user must scroll down to reach it.
      BelvaroSettingsButton(
        modifier = Modifier.fillMaxWidth(),
        title = label,
        onClick = onClick,
      )
    }
  }
}

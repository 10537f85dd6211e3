/*
 * Shows the user's subscription and power-pack purchases, with buttons to buy, reactivate or
 * upgrade plans, all driven by SubscriptionsViewModel. onCreate wires button presses to view-model
 * calls and registers LiveData observers that rewrite the buttons' texts, prices and visibility
 * whenever the view model publishes new values. The activity also serves as the view model's
 * Navigation, so the view model can ask it to open the store's subscription management or the Go
 * Pro screen. onResume notifies the view model each time the screen returns to the foreground.
 */
package com.belvaro.feat.subscriptions.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import com.belvaro.app.R
import com.belvaro.feat.subscriptions.databinding.ActivitySubscriptionsBinding
import com.belvaro.feat.subscriptions.model.SubscriptionPurchaseOffer
import com.belvaro.feat.subscriptions.util.toSubscriptionDateString
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.app.BelvaRoActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsActivity : BelvaRoActivity(), SubscriptionsViewModel.Navigation {

    private val viewModel: SubscriptionsViewModel by viewModel()
    /**
     * Assigned in onCreate before any listener or observer reads it, so nothing may touch it
     * earlier in the lifecycle.
     */
    private lateinit var views: ActivitySubscriptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(views.root)

        // Set before any click listener is attached, so a press always finds a navigation target
        // for manageSubscriptions or GoPro requests.
        viewModel.navigation = this

        setSupportActionBar(views.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        views.purchasedSubscriptionButton.setOnClickListener { viewModel.onSlSubscriptionPressed() }
        // The activity is passed into the offer handlers, unlike the other two buttons, so the
        // view model has an activity context for starting a purchase.
        views.activateLifetimeButton.setOnClickListener { viewModel.onLifetimeOfferPressed(this) }
        views.activateYearlyButton.setOnClickListener { viewModel.onYearlyOfferPressed(this) }
        views.activateMonthlyButton.setOnClickListener { viewModel.onMonthlyOfferPressed(this) }
        views.manageSubscriptionsButton.setOnClickListener { viewModel.onManageSubscriptionsPressed() }

        // Each observer is tied to this activity's lifecycle, so updates stop while the screen is
        // not active and are delivered again after it resumes.
        viewModel.showRedeemingDisclaimer.observe(this) { showRedeemingText ->
            views.redeemingTextView.visibility = if (showRedeemingText) VISIBLE else GONE
        }

        // A null purchase resets the button to default texts; otherwise the title is picked from
        // the duration derived from the SKU.
        viewModel.lastActiveSubscriptionPurchaseLiveData.observe(this) { subscriptionPurchase ->
            if (subscriptionPurchase == null) {
                views.purchasedSubscriptionButton.apply {
                    setPrimaryText(getString(R.string.subscriptions_activeSub_title_default))
                    setSecondaryText(getString(R.string.subscriptions_activeSub_desc_none))
                }
            } else {
                views.purchasedSubscriptionButton.apply {
                    // Any duration without a branch here leaves the button's texts as they were
                    // from the previous emission.
                    when (skuToSubscriptionDuration(subscriptionPurchase.sku)) {
                        SubscriptionDuration.YEARLY -> {
                            setPrimaryText(getString(R.string.subscriptions_activeSub_title_yearly))
                            setSecondaryText(getSubscriptionDescBasedOnPurchase(subscriptionPurchase))
                        }
                        SubscriptionDuration.LIFETIME -> {
                            setPrimaryText(getString(R.string.subscriptions_activeSub_title_lifetime))
                            setSecondaryText(getSubscriptionDescBasedOnPurchase(subscriptionPurchase))
                        }
                        SubscriptionDuration.MONTHLY -> {
                            setPrimaryText(getString(R.string.subscriptions_activeSub_title_monthly))
                            setSecondaryText(getSubscriptionDescBasedOnPurchase(subscriptionPurchase))
                        }
                        SubscriptionDuration.QUARTERLY -> {
                            setPrimaryText(getString(R.string.subscriptions_activeSub_title_quarterly))
                            setSecondaryText(getSubscriptionDescBasedOnPurchase(subscriptionPurchase))
                        }
                        else -> {}
                    }
                }
            }
        }

        // The button shows only when there is a purchase with a timestamp; a null purchase or a
        // null timestamp hides it.
        viewModel.activePowerPackPurchaseLiveData.observe(this) { powerPackPurchase ->
            powerPackPurchase?.timestamp?.let {
                views.purchasedPowerpackButton.apply {
                    setSecondaryText(getString(R.string.subscriptions_powerPack_desc, it.toSubscriptionDateString()))
                    visibility = VISIBLE
                }
            } ?: run {
                views.purchasedPowerpackButton.apply {
                    visibility = GONE
                }
            }
        }

        // Each emitted error message appears once as a long toast; nothing else on screen changes.
        viewModel.billingClientErrorLiveData.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

        viewModel.monthlyPriceLiveData.observe(this) { priceString ->
            views.activateMonthlyButton.setPrice(priceString)
        }

        viewModel.lifetimePriceLiveData.observe(this) { priceString ->
            views.activateLifetimeButton.setPrice(priceString)
        }

        viewModel.yearlyPriceLiveData.observe(this) { priceString ->
            views.activateYearlyButton.setPrice(priceString)
        }

        // All three offer buttons are hidden first, so only durations present in the latest list
        // stay visible; an empty list hides them all.
        viewModel.subscriptionPurchaseOffersLiveData.observe(this) { subscriptionPurchaseOffers ->
            views.apply {
                activateMonthlyButton.visibility = GONE
                activateYearlyButton.visibility = GONE
                activateLifetimeButton.visibility = GONE
            }

            // When two offers share a duration, the later offer's title wins. REACTIVATE selects
            // the reactivate title; any other upgrade type gets the upgrade title.
            subscriptionPurchaseOffers.forEach { offer ->
                when (offer.duration) {
                    SubscriptionDuration.LIFETIME -> {
                        views.activateLifetimeButton.apply {
                            visibility = VISIBLE
                            setTitle(
                                if (offer.upgradeType == SubscriptionPurchaseOffer.UpgradeType.REACTIVATE) {
                                    getString(R.string.subscriptions_lifetimeOffer_titleReactivate)
                                } else {
                                    getString(R.string.subscriptions_lifetimeOffer_titleUpgrade)
                                }
                            )
                        }
                    }
                    SubscriptionDuration.YEARLY -> {
                        views.activateYearlyButton.apply {
                            visibility = VISIBLE
                            setTitle(
                                if (offer.upgradeType == SubscriptionPurchaseOffer.UpgradeType.REACTIVATE) {
                                    getString(R.string.subscriptions_yearlyOffer_titleReactivate)
                                } else {
                                    getString(R.string.subscriptions_yearlyOffer_titleUpgrade)
                                }
                            )
                        }
                    }
                    else -> {
                        views.activateMonthlyButton.apply {
                            visibility = VISIBLE
                            setTitle(
                                if (offer.upgradeType == SubscriptionPurchaseOffer.UpgradeType.REACTIVATE) {
                                    getString(R.string.subscriptions_monthlyOffer_titleReactivate)
                                } else {
                                    getString(R.string.subscriptions_monthlyOffer_titleUpgrade)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the description from the purchase's state. Active with no expiry, or any LIFETIME
     * purchase, gives "does not expire" with the purchase date. Active, renewing and with an
     * expiry date gives "renews" with that date. Active and not renewing gives "expires" with the
     * date. An inactive purchase gives "expired" with the expiry date, or no date text when
     * expires is null.
     */
    private fun getSubscriptionDescBasedOnPurchase(subscriptionPurchase: Purchase): String =
        if (subscriptionPurchase.isActive()) {
            if (subscriptionPurchase.expires == null || skuToSubscriptionDuration(subscriptionPurchase.sku) == SubscriptionDuration.LIFETIME) {
                getString(
                    R.string.subscriptions_activeSub_desc_doesNotExpire,
                    subscriptionPurchase.timestamp?.toSubscriptionDateString()
                )
            } else {
                if (subscriptionPurchase.isRenewing) {
                    getString(R.string.subscriptions_activeSub_desc_renews, subscriptionPurchase.expires?.toSubscriptionDateString())
                } else {
                    getString(R.string.subscriptions_activeSub_desc_expires, subscriptionPurchase.expires?.toSubscriptionDateString())
                }
            }
        } else {
            getString(
                R.string.subscriptions_activeSub_desc_expired,
                subscriptionPurchase.expires?.toSubscriptionDateString().orEmpty()
            )
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the store page, so the view model can
        // reload purchase state that may have changed outside the app.
        viewModel.onActivityResumed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in onCreate, behaves exactly like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the store's account subscription page with a view intent. Any exception from
     * startActivity, such as no app handling the intent, is caught, and the press then has no
     * visible effect.
     */
    override fun goToManageSubscriptions() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
            )
        } catch (e: Exception) {
            //do nothing
        }
    }

    override fun goToGoProActivity() {
        // Starts whatever intent GoToAction.goProActivityIntent builds; this call has no
        // try/catch, unlike goToManageSubscriptions.
        startActivity(GoToAction.goProActivityIntent())
    }
}

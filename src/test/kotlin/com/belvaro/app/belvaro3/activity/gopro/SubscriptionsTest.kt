/*
 * Robolectric tests of the go-pro paywall and the web purchase redemption screen, where premium
 * never comes from a store. Each test builds an activity, takes its view model through
 * ViewModelProvider, and polls with awaitUntil until the screen's state settles. setUp grants
 * network permissions and starts the Facebook SDK's init provider by hand. tearDown clears the pro
 * flag in shared prefs, so premium set by one test does not carry into the next, and then stops
 * Koin.
 */
package com.belvaro.app.belvaro3.activity.gopro

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.belvaro3.activity.redemption.SL3WebPurchaseRedemptionActivity
import com.belvaro.app.belvaro3.activity.redemption.SL3WebPurchaseRedemptionViewModel
import com.belvaro.app.belvaro3.activity.redemption.SL3WebPurchaseRedemptionViewModel.UiState
import com.belvaro.app.belvaro3.purchases.redemption.SL3WebPurchaseRedemptionManager.Result
import com.belvaro.lib.core.temp.feature.FeatureRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.facebook.internal.FacebookInitProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paywall without a store: nothing unlocks premium but a test's own call. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Drives the screens' Compose clock; their spinners' endless animations would keep the looper busy. */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // On a device the Facebook SDK's own content provider starts it; Robolectric runs no library providers.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    }

    @After
    fun tearDown() {
        // Without this reset, the pro flag set by premiumSetByTheTestClosesThePaywallWithPro would
        // stay in shared prefs for the next test.
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java).isProSubscriptionEnabled = false
        stopKoin()
    }

    /**
     * Polls up to 200 times: wait for Compose and the main looper to go idle, check the condition,
     * then sleep 50 ms. If the condition never holds, it throws AssertionError after about 10 s,
     * failing the test.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(200) {
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun paywallWithoutOfferingsEndsUnpaid() {
        val controller = Robolectric.buildActivity(SL3GoProActivity::class.java, NavAction.subscriptionsIntent(app)).setup()
        // ViewModelProvider on the activity returns the instance already stored for this class, so
        // the test reads the same state the screen shows.
        val viewModel = ViewModelProvider(controller.get())[SL3GoProViewModel::class.java]
        awaitUntil { viewModel.screen.value == SL3GoProViewModel.Screen.OFFERINGS_UNAVAILABLE }

        // A purchase or restore that the store did not confirm leaves the user unpaid on the screen.
        viewModel.onPurchaseCompleted()
        // The state is read only after processing ends, since the purchase handling may finish
        // after onPurchaseCompleted returns.
        awaitUntil { !viewModel.isProcessing.value }
        assertFalse(get<FeatureRepository>(FeatureRepository::class.java).hasProSubscription())
        // The activity is not finishing, so the paywall stayed open without returning a result.
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun premiumSetByTheTestClosesThePaywallWithPro() {
        // The flag is set before the activity is built, so the paywall already sees premium when
        // it starts.
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java).isProSubscriptionEnabled = true
        val controller = Robolectric.buildActivity(SL3GoProActivity::class.java, NavAction.subscriptionsIntent(app)).setup()
        awaitUntil { controller.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
    }

    @Test
    fun redemptionLinkIsParsedAndRefused() {
        // Launches the redemption activity with a VIEW intent carrying the link as data and an
        // explicit class. It then waits until the view model reaches Failure or Success, the only
        // two states treated as final here.
        fun redeem(link: String): UiState {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SL3WebPurchaseRedemptionActivity::class.java)
            val activity = Robolectric.buildActivity(SL3WebPurchaseRedemptionActivity::class.java, intent).setup().get()
            val viewModel = ViewModelProvider(activity)[SL3WebPurchaseRedemptionViewModel::class.java]
            awaitUntil { viewModel.uiState.value is UiState.Failure || viewModel.uiState.value is UiState.Success }
            return viewModel.uiState.value
        }
        // A link without a redemption_token query parameter is refused as InvalidLink.
        assertEquals(UiState.Failure(Result.InvalidLink), redeem("rc-YOUR_REVENUECAT_PROJECT_ID://redeem_web_purchase"))

        val parsed = redeem("rc-YOUR_REVENUECAT_PROJECT_ID://redeem_web_purchase?redemption_token=token-1")
        assertTrue(parsed is UiState.Failure)
        // With a token, the link parses, so the failure must come from a later step rather than
        // from parsing.
        assertNotEquals(Result.InvalidLink, (parsed as UiState.Failure).result)
        assertFalse(get<FeatureRepository>(FeatureRepository::class.java).hasProSubscription())
    }
}

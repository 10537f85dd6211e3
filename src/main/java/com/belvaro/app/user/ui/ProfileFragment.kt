/*
 * Shows the account screen: the user's name, email and avatar, subscription and power-pack status,
 * a list of purchased products, and a button that signs in or out. Once the view exists, a(view,
 * ...) binds views, fetches the purchase manager and checker from the application component, and
 * fills the premium and profile sections. z() shows a loading dialog while purchases load and
 * rebuilds the product list on each purchase update; f_() drops that subscription and the dialog.
 * Both purchase fields are lateinit, so reaching them before a(view, ...) has run throws. Every
 * sign-out path ends in onSignedOut, which may route to sign-in and always posts a BusEvent.
 */
package com.belvaro.app.user.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.OnClick
import com.parse.ParseUser
import com.belvaro.app.R
import com.belvaro.app.BelvaroApplication
import com.belvaro.app.dialogs.MyProgressDialog
import com.belvaro.app.events.BusEvent
import com.belvaro.app.firebase.FeatureFlags
import com.belvaro.app.firebase.FirebaseSessionHelper
import com.belvaro.app.fragments.BaseFragment2
import com.belvaro.app.parse.CloudLoginTask
import com.belvaro.app.preferences.AppPreferences
import com.belvaro.app.purchases.Products
import com.belvaro.app.purchases.PurchaseChecker
import com.belvaro.app.purchases.PurchaseManager
import com.belvaro.app.ui.adapters.PurchaseListAdapter
import com.belvaro.app.ui.help.FAQFragment
import com.belvaro.app.ui.powerpack.BasePremiumFragment
import com.belvaro.app.user.UserSession
import com.belvaro.app.user.ui.login.SignInFragment
import com.belvaro.app.utils.ActivityUtils
import com.belvaro.app.utils.AvatarTransform
import com.belvaro.app.utils.DensityUtils
import com.belvaro.common.utils.Links
import com.belvaro.common.utils.Logger
import kotlinx.android.synthetic.main.profile_fragment.*

class ProfileFragment : BaseFragment2() {

    // Held only between z() and f_() so f_() can release it; null outside that span.
    private var subscription: g.m? = null
    private var progressDialog: Dialog? = null

    private lateinit var purchaseManager: PurchaseManager
    private lateinit var purchaseSync: PurchaseChecker

    // Prefers UserSession names and falls back to the Parse user's fields. For example, first
    // "Ana" and last "" gives "Ana " trimmed to "Ana"; two empty names give "", which triggers the
    // fallback.
    private val displayName: String
        get() {
            val displayName = (UserSession.currentUser().firstName + " " + UserSession.currentUser().lastName)
                    .trim()
            // The fallback runs only when a Parse user exists; otherwise the blank result is
            // returned and callers hide the name row.
            if (displayName.isBlank() && ParseUser.getCurrentUser() != null) {
                return (ParseUser.getCurrentUser().getString("first_name") + " " + ParseUser.getCurrentUser().getString("last_name"))
                        .trim()
            }
            return displayName
        }

    // Purchases shown in the list; a null from the manager becomes an empty list.
    private val purchasableProducts: List<Products.ProductType>
        get() {
            var products: List<Products.ProductType> = purchaseManager.purchasedProducts() ?: emptyList()
            if (!BasePremiumFragment.isPremiumEnabled()) {
                return products
            }
            // With premium enabled, the subscription and power-pack types are dropped because the
            // premium rows cover them: purchased [POWER_PACK, X] becomes [X].
            products = products.filter { !arrayOf(Products.ProductType.SLPRO_ANNUAL, Products.ProductType.SLPRO_DISCOUNT, Products.ProductType.SLPRO_3MONTHS, Products.ProductType.POWER_PACK).contains(it) }
            return products
        }

    // With premium disabled both premium rows are hidden and no click handlers are set.
    private fun updatePremiumSection() {
        if (!BasePremiumFragment.isPremiumEnabled()) {
            slproSectionLayout.visibility = View.GONE
            powerPackSectionLayout.visibility = View.GONE
            return
        }
        slproSectionLayout.visibility = View.VISIBLE
        if (purchaseSync.isSubscribed()) {
            slproStatusTextView.setText(R.string.subscribed)
            // Subscribed users are sent to the external manage-subscriptions page; the click is
            // ignored if n() gives no context.
            slproSectionLayout.setOnClickListener {
                val context = n() ?: return@setOnClickListener
                Links.open(context, Links.manageSubscriptionsUrl())
            }
            proFeaturesButton.visibility = View.VISIBLE
        } else {
            slproStatusTextView.setText(R.string.not_subscribed)
            // Unsubscribed users are taken to the in-app subscribe screen instead, and the
            // feature-tour button is hidden.
            slproSectionLayout.setOnClickListener {
                val mainActivity = getMainActivity() ?: return@setOnClickListener
                mainActivity.navigateTo(BasePremiumFragment.newSubscribeFragment())
            }
            proFeaturesButton.visibility = View.GONE
        }
        // This row is only ever made visible here, never hidden, so without a power pack it keeps
        // whatever visibility the layout gives it.
        if (purchaseSync.hasPowerPack()) {
            powerPackSectionLayout.visibility = View.VISIBLE
        }
    }

    @OnClick
    internal fun onSignInOutClicked() {
        // Anonymous users still go through onSignedOut, so the BusEvent is posted before they
        // reach sign-in.
        if (UserSession.isAnonymous()) {
            onSignedOut()
            val mainActivity = getMainActivity() ?: return
            mainActivity.navigateTo(SignInFragment())
        } else {
            signOut()
        }
    }

    private fun refreshProfileViews() {
        // The early return also skips the avatar and read-only indicator updates for anonymous
        // users.
        if (UserSession.isAnonymous()) {
            signInOutButton.setText(R.string.sign_in)
            nameSectionLayout.visibility = View.GONE
            emailSectionLayout.visibility = View.GONE
            return
        } else if (!this.displayName.isBlank()) {
            nameTextView.text = this.displayName
        } else {
            nameSectionLayout.visibility = View.GONE
        }

        // Email follows the same preference as the name: UserSession first, then the Parse user,
        // whose absence yields null and hides the row.
        val email = if (!UserSession.currentUser().email.isNullOrBlank())
            UserSession.currentUser().email
        else
            ParseUser.getCurrentUser()?.getString("email")

        if (email.isNullOrBlank()) {
            emailSectionLayout.visibility = View.GONE
        } else {
            emailTextView.text = email
            emailSectionLayout.visibility = View.VISIBLE
        }

        val context = n()
        if (context != null) {
            loadAvatar(context, avatarImageView)
        }

        readOnlyIndicatorView.visibility = if (FeatureFlags.isReadOnly()) View.VISIBLE else View.GONE
    }

    private fun signOut() {

        // Cloud sign-out runs synchronously, clears data and calls its own
        // FirebaseSessionHelper.signOut, then returns before reaching the shared call below.
        if (CloudLoginTask.isSignedIn()) {
            CloudLoginTask.signOut()
            CloudLoginTask.clearData()
            FirebaseSessionHelper.signOut()
            onSignedOut()
            return
        } else {
            // The Parse path runs only while the activity is not finishing; if it is, no logout,
            // data clear or onSignedOut happens here.
            if (!ActivityUtils.isFinishing(n())) {
                val dialog = MyProgressDialog.showProgress(n())
                Logger.debug("ProfileFragment", "Logging out...")
                // The callback clears data, dismisses the dialog and calls onSignedOut whether or
                // not logout failed; only success resets the token-refresh flag.
                ParseUser.logOutInBackground { e ->
                    if (e == null) {
                        Logger.debug("ProfileFragment", "User signed out")
                        AppPreferences.get().edit().putBoolean("need_to_refresh_token", false).apply()
                    } else {
                        Logger.error("ProfileFragment", "Failed to sign out user", e)
                    }
                    CloudLoginTask.clearData()
                    dialog.dismiss()
                    onSignedOut()
                }
            }
        }

        // Reached only by the Parse branch, and runs right away rather than after the background
        // logout completes.
        FirebaseSessionHelper.signOut()
    }

    private fun onSignedOut() {
        val mainActivity = getMainActivity()
        // Navigation is skipped when there is no activity or its state is already saved, but the
        // event below is still posted.
        if (mainActivity != null && !mainActivity.isStateSaved()) {
            mainActivity
                    .f()
                    .b(0, 1)
            mainActivity.navigateTo(SignInFragment())
        }
        org.greenrobot.eventbus.c_2.a().d(BusEvent())
    }

    override fun a(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }

    override fun getTitleRes() = R.string.account

    override fun a(savedInstanceState: Bundle?) {
        super.a(savedInstanceState)
        e(true)
    }

    override fun a(menu: Menu?, inflater: MenuInflater?) {
        super.a(menu, inflater)
        inflater?.inflate(R.menu.menu_profile, menu)
    }

    override fun b(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.faqMenuItem -> {
                // The FAQ screen is opened with a fixed identifier; the item counts as handled
                // even without an activity.
                getMainActivity()?.navigateTo(FAQFragment.newInstance("571617039033602796677113"))
            }
            else -> {
                return super.b(item)
            }
        }
        return true
    }

    override fun a(view: View, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)
        butterknife.ButterKnife.a(this, view)

        purchaseManager = BelvaroApplication.getComponent().purchaseManager
        purchaseSync = BelvaroApplication.getComponent().purchaseSync

        this.updatePremiumSection()
        this.refreshProfileViews()
    }

    override fun z() {
        super.z()
        if (purchaseManager.isLoading()) {
            // The dialog is kept in a field so the first update, or f_(), can dismiss it.
            progressDialog = MyProgressDialog.showLoading(m())
        }
        subscription = purchaseManager.purchaseUpdates()
                .a(g.a.b.a_2.a())
                .c(g.c.b_2<Boolean> {
                    progressDialog?.dismiss()
                    progressDialog = null
                    // The dialog is dismissed before this check, so a missing context skips only
                    // the list rebuild.
                    val context = m() ?: return@b_2
                    purchaseListView.adapter = PurchaseListAdapter(context, this.purchasableProducts.toTypedArray())
                })
    }

    override fun i() {
        super.i()
    }

    override fun f_() {
        super.f_()
        // Clearing both fields lets a later z() start with no stale subscription or dialog.
        subscription?.q_()
        subscription = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    @OnClick
    internal fun onProFeatureTourClicked() {
        val mainActivity = getMainActivity() ?: return
        mainActivity.navigateTo(BasePremiumFragment.newFeatureTourFragment())
    }

    companion object {

        /**
         * A null view is ignored; no avatar gives the placeholder icon.
         */
        fun loadAvatar(context: Context, imageView: ImageView?) {
            imageView ?: return
            if (UserSession.currentUser().avatar == null) {
                imageView.setImageResource(R.drawable.ic_account_circle_white)
            } else {
                // The 2 dp padding lets the background drawable show around the loaded image,
                // which is drawn through AvatarTransform.
                val imageViewPadding = DensityUtils.dpToPx(2)
                imageView.setPadding(imageViewPadding, imageViewPadding, imageViewPadding, imageViewPadding)
                imageView.setBackgroundResource(R.drawable.user_indicator_image_view_background)
                com.b.a.e_2.b(context).a(UserSession.currentUser().avatar).a(AvatarTransform(context)).d().a(imageView)
            }
        }
    }
}

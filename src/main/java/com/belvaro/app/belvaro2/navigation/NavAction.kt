package com.belvaro.app.belvaro2.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belvaro.app.belvaro2.activity.reminders.RemindersActivity
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import com.belvaro.app.belvaro3.activity.gopro.SL3ManageSubscriptionsActivity

/**
 * Intents for the newer screens. Callers pass either a context or an activity, so each factory
 * takes both, under those names.
 *
 * The paywall and the sign-in screen are reached through their action strings, the same ones
 * GoToAction uses, so they need the matching intent filters; the other screens are named by
 * class.
 */
object NavAction {

    /** Name of the SL3GoProActivity.SL3GoProControl the paywall shows in its top bar. */
    const val EXTRA_GO_PRO_CONTROL = "SL3GoProActivity.Control"
    /** False when the sign-in screen is opened to create a new account. */
    const val EXTRA_SIGN_IN_IS_RETURNING = "SignInActivity.IsReturning"
    /** Whether the sign-in screen may be left without signing in. */
    const val EXTRA_SIGN_IN_IS_CANCELABLE = "SignInActivity.IsCancelable"

    /**
     * These are private, so intents for the paywall and sign-in are only built through the
     * factories below.
     */
    private const val ACTION_GO_PRO = "action.goto.gopro"
    private const val ACTION_SIGN_IN = "action.goto.signin"

    /**
     * The paywall. CLOSE unless the caller asks for a back arrow (BACK) or no way out (NONE).
     */
    fun subscriptionsIntent(
        context: Context,
        control: SL3GoProActivity.SL3GoProControl = SL3GoProActivity.SL3GoProControl.CLOSE,
    ): Intent {
        // setPackage keeps the implicit intent inside this app, so a matching filter in another
        // app never receives it. The control travels as its enum name and must be read back by
        // name.
        return Intent(ACTION_GO_PRO)
            .setPackage(context.packageName)
            .putExtra(EXTRA_GO_PRO_CONTROL, control.name)
    }

    /**
     * An Activity argument selects this overload as the more specific one. It only forwards to the
     * Context version with the same defaults.
     */
    fun subscriptionsIntent(
        activity: Activity,
        control: SL3GoProActivity.SL3GoProControl = SL3GoProActivity.SL3GoProControl.CLOSE,
    ): Intent = subscriptionsIntent(context = activity, control = control)

    /**
     * Sign in (the default) or, with isSignUp, create an account.
     */
    fun signInIntent(
        context: Context,
        isSignUp: Boolean = false,
        cancelable: Boolean = false,
    ): Intent {
        // IS_RETURNING is the inverse of isSignUp: the defaults send true (returning sign-in) and
        // false for cancelable, so the screen cannot be left without signing in.
        return Intent(ACTION_SIGN_IN)
            .setPackage(context.packageName)
            .putExtra(EXTRA_SIGN_IN_IS_RETURNING, !isSignUp)
            .putExtra(EXTRA_SIGN_IN_IS_CANCELABLE, cancelable)
    }

    fun signInIntent(
        activity: Activity,
        isSignUp: Boolean = false,
        cancelable: Boolean = false,
    ): Intent = signInIntent(context = activity, isSignUp = isSignUp, cancelable = cancelable)

    fun remindersIntent(context: Context): Intent {
        // Named by class, so no intent filter is involved.
        return Intent(context, RemindersActivity::class.java)
    }

    /**
     * The subscription management screen sends users without an active subscription on to the
     * paywall.
     */
    fun manageSubscriptionsIntent(context: Context): Intent {
        return Intent(context, SL3ManageSubscriptionsActivity::class.java)
    }
}

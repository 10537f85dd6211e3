/*
 * Builds a plain-text block of device, app, purchase, locale and Firebase account details for a
 * support message. getSupportDetails calls the other helpers in a fixed order and joins their
 * results one per line. The helpers read PackageManager, Build constants, the default Locale and
 * the current Firebase Auth user directly, so the text reflects state at the moment of the call.
 * Most helpers return fixed text or an empty string rather than null when a value is missing.
 */
package com.belvaro.app.compose.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.toDate
import java.util.Locale

fun getAppVersionCode(context: Context): String {
    return getPackageInfo(context).versionCode.toString()
}

fun getAppVersionName(context: Context): String {
    return getPackageInfo(context).versionName ?: "0.0"
}

fun getOs(): String {
    // A blank BASE_OS is replaced by "Android", so release "13" yields "Android 13"; a non-blank
    // BASE_OS is used as it is.
    return listOf(Build.VERSION.BASE_OS.ifBlank { "Android" }, Build.VERSION.RELEASE).joinToString(" ")
}

fun getPowerPackPurchaseDescription(lastPowerPackPurchase: Purchase?): String {
    if (lastPowerPackPurchase == null) {
        return "No Power Pack Purchase"
    }

    // A missing timestamp leaves the date empty, giving "Power Pack, " with a trailing space.
    val powerPackPurchaseTime = lastPowerPackPurchase.timestamp?.toDate()?.toLocalizedString() ?: ""
    return "Power Pack, $powerPackPurchaseTime"
}

fun getProPurchaseDescription(lastProPurchase: Purchase?): String {
    if (lastProPurchase == null) {
        return "No Pro Purchase"
    }

    val subscriptionDuration = lastProPurchase.sku.skuToSubscriptionDuration()
    // The when is exhaustive over the enum plus null, so a new SubscriptionDuration value needs
    // its own branch here; an SKU that maps to no duration prints "Unknown".
    val subscriptionType = when (subscriptionDuration) {
        SubscriptionDuration.LIFETIME -> "Pro Lifetime"
        SubscriptionDuration.YEARLY -> "Pro Annual"
        SubscriptionDuration.QUARTERLY -> "Pro Quarterly"
        SubscriptionDuration.MONTHLY -> "Pro Monthly"
        null -> "Unknown"
    }

    val purchaseTime = lastProPurchase.timestamp?.toDate()?.toLocalizedString() ?: ""
    val purchaseExpiration = if (lastProPurchase.isActive) "active" else "not active"

    return "$subscriptionType, $purchaseTime, $purchaseExpiration"
}

fun getRegionAndLanguage(): String {
    return Locale.getDefault().getDisplayName(Locale.US)
}

fun getSupportDetails(
    context: Context,
    lastProPurchase: Purchase?,
    lastPowerPackPurchase: Purchase?,
    numberOfWorkouts: Int
): String {

    // The marker line comes first so the user types their message above the generated details.
    val lines = listOf(
        "==== PLEASE WRITE ABOVE THIS LINE ====",
        "${Build.MODEL}, ${getOs()}, SL ${getAppVersionName(context)} (${getAppVersionCode(context)})",
        getProPurchaseDescription(lastProPurchase),
        getPowerPackPurchaseDescription(lastPowerPackPurchase),
        getRegionAndLanguage(),
        getUserData(),
        getUserCreatedDateAndWorkoutNumber(context, numberOfWorkouts),
        getTag(context)
    )
    return lines.joinToString("\n")
}

fun getTag(context: Context): String {
    val appVersionName = getAppVersionName(context)
    // This is a plain substring match anywhere in the name, so "2.1.0-beta3" gets both tags.
    return if (appVersionName.contains("alpha") || appVersionName.contains("beta")) {
        "#android #androidbeta"
    } else {
        "#android"
    }
}

fun getUserCreatedDateAndWorkoutNumber(context: Context, numberOfWorkouts: Int): String {
    // A signed-in user's account creation time is shown; without a user, the app's first install
    // time is used instead.
    val createdDate = if (Firebase.auth.currentUser != null) {
        Firebase.auth.currentUser!!.metadata?.creationTimestamp?.toDate()?.toLocalizedString() ?: ""
    } else {
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.toDate().toLocalizedString()
    }
    return "$createdDate, $numberOfWorkouts Workouts"
}

fun getUserData(): String {
    if (Firebase.auth.currentUser == null) {
        return "Not Logged In"
    }

    // Reads the token result without waiting; fails if the task is not complete yet
    val signInProvider = try {
        (Firebase.auth.getAccessToken(false).result as? GetTokenResult)?.signInProvider ?: ""
    } catch (E: Exception) {
        ""
    }
    val email = Firebase.auth.currentUser?.email ?: "E-mail unknown"
    val uid = Firebase.auth.currentUser?.uid ?: "Id unknown"
    // An empty provider leaves a leading space before the e-mail.
    return "$signInProvider $email $uid"
}

private fun getPackageInfo(context: Context): PackageInfo {
    return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
}

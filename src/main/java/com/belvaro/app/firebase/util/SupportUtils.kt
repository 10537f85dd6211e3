/*
 * Builds the plain-text diagnostic block added to a support message. getSupportDetails joins one
 * line each for device and app version, the last Pro and Power Pack purchases, locale and time
 * zone, the Firebase account, the creation date with workout count, an optional user profile, and
 * a tag line. Each helper reads the Android package manager, Build constants, Firebase auth or the
 * passed-in models, and writes fallback text for missing values. The helpers hold no state between
 * calls, so they can run in any order.
 */
package com.belvaro.app.firebase.util

import android.content.Context
import android.os.Build
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.SubscriptionDuration
import com.belvaro.lib.core.temp.data.model.purchase.isActive
import com.belvaro.lib.core.temp.data.model.purchase.skuToSubscriptionDuration
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.data.util.time.toDate
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.util.unit.inchesToFeetInches
import com.belvaro.lib.core.temp.util.unit.metersToCentimeters
import java.util.Locale
import java.util.TimeZone

fun getAppVersionCode(context: Context): String {
    return context.packageManager.getPackageInfo(context.packageName, 1).versionCode.toString()
}

fun getAppVersionName(context: Context): String {
    // Falls back to "0.0" when the package has no version name, and getTag reads this same string.
    return context.packageManager.getPackageInfo(context.packageName, 1).versionName ?: "0.0"
}

fun getAccountData(): String {
    // Returns early when no user is signed in, so the account line then holds only that marker.
    Firebase.auth.currentUser ?: return "Not Logged In"

    // Reading result on the token Task does not wait for it, and an unfinished or failed task
    // throws, so the catch leaves the provider empty and the line starts with a space.
    val signInProvider = try {
        (Firebase.auth.getAccessToken(false).result as? GetTokenResult)?.signInProvider ?: ""
    } catch (e: Exception) {
        ""
    }

    val email = Firebase.auth.currentUser?.email ?: "E-mail unknown"
    val userId = Firebase.auth.currentUser?.uid ?: "Id unknown"

    return "$signInProvider $email $userId"
}

fun getRegionAndLanguage(): String {
    val locale = Locale.getDefault()
    val country = locale.displayCountry
    val zone = TimeZone.getDefault().id
    // Example: a default locale of en_US with time zone America/New_York gives "(en_US) United
    // States / America/New_York".
    return "($locale) $country / $zone"
}

fun getOs(): String {
    // A blank BASE_OS is shown as "Android", followed by the release, e.g. "Android 14".
    val os = (if (Build.VERSION.BASE_OS.isBlank()) "Android" else Build.VERSION.BASE_OS)
    return "$os ${Build.VERSION.RELEASE}"
}

fun getProPurchaseDescription(lastProPurchase: Purchase?): String {
    if (lastProPurchase == null) {
        return "No Pro Purchase"
    }

    // An SKU that maps to no known duration is described as "Unknown" and does not fail.
    val sub = when (skuToSubscriptionDuration(lastProPurchase.sku)) {
        SubscriptionDuration.YEARLY -> "Pro Annual"
        SubscriptionDuration.LIFETIME -> "Pro Lifetime"
        SubscriptionDuration.QUARTERLY -> "Pro Quarterly"
        SubscriptionDuration.MONTHLY -> "Pro Monthly"
        null -> "Unknown"
    }

    val platform = lastProPurchase.device
    val dateString = lastProPurchase.timestamp?.toDate()?.toLocalizedString() ?: ""
    val status = if (lastProPurchase.isActive()) "active" else "inactive"

    // The device prefix appears only when it is known, and a missing timestamp leaves an empty
    // date, e.g. "Pro Monthly, , inactive".
    return if (platform != null) "$platform $sub, $dateString, $status" else "$sub, $dateString, $status"
}

fun getPowerPackPurchaseDescription(lastPowerPackPurchase: Purchase?): String {
    if (lastPowerPackPurchase == null) {
        return "No Power Pack Purchase"
    }

    val platform = lastPowerPackPurchase.device
    val dateString = lastPowerPackPurchase.timestamp?.toDate()?.toLocalizedString() ?: ""

    return if (platform != null) "$platform Power Pack, $dateString" else "Power Pack, $dateString"
}

fun getUserInfo(
    context: Context,
    user: User,
    settings: Settings?,
    survey: Survey?,
    programDefinition: ProgramDefinition?,
): String {
    // Any gender other than male or female, including null, is written as "O".
    val gender = when (user.gender) {
        Gender.MALE -> "M"
        Gender.FEMALE -> "F"
        else -> "O"
    }
    val age = user.age?.toString() ?: "Age unknown"
    val weight = user.weight?.toLocalizedString(context) ?: "Weight unknown"

    // Metric heights are shown in centimetres, while any other unit is treated as inches and
    // written as feet'inches. A missing height leaves an empty field.
    val height = user.height?.let { height ->
        if (height.unit == Length.Unit.METERS) {
            "${metersToCentimeters(height.value)}cm"
        } else {
            val feetInches = inchesToFeetInches(height.value)
            "${feetInches.first}'${feetInches.second}"
        }
    } ?: ""

    // A null survey or an unlisted level gives an empty field.
    val initialStrengthLevel = when (survey?.initialStrengthLevel) {
        StrengthLevel.NEW_TO_LIFTING -> "New to lifting"
        StrengthLevel.BEGINNER -> "Beginner"
        StrengthLevel.INTERMEDIATE -> "Intermediate"
        StrengthLevel.ADVANCED -> "Advanced"
        else -> ""
    }

    val unit = settings?.weightUnit?.toLocalizedString(context) ?: ""

    val pd = programDefinition
    val programName = pd?.name ?: "Program unknown"
    // The first available schedule wins, in this order: workout days, then days per week, then the
    // rest-day interval. Each workout day contributes only the first character of its text, so an
    // empty day list gives an empty string, not the fallback.
    val programFrequency = when {
        pd?.workoutDays != null -> pd.workoutDays!!.joinToString(separator = "") {
            it.toString().substring(0, 1)
        }
        pd?.scheduledDaysPerWeek != null -> "${pd.scheduledDaysPerWeek}x/week"
        pd?.scheduledRestDays != null -> "Every ${pd.scheduledRestDays} days"
        else -> null
    } ?: "Schedule unknown"

    return "$gender, $age, $weight, $height, $initialStrengthLevel, $unit, $programName, $programFrequency"
}

fun getUserCreatedDateAndWorkoutNumber(context: Context, numberOfWorkouts: Int): String {
    // Signed-out users fall back to the app's install date
    val dateString = if (Firebase.auth.currentUser != null) {
        // A signed-in user without creation metadata gets an empty date.
        Firebase.auth.currentUser!!.metadata?.creationTimestamp?.toDate()?.toLocalizedString() ?: ""
    } else {
        // Signed-out users get the install time converted to a localized date, e.g. "…, 12
        // Workouts".
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime.toDate().toLocalizedString()
    }

    return "$dateString, $numberOfWorkouts Workouts"
}

fun getSupportDetails(
    context: Context,
    lastProPurchase: Purchase?,
    lastPowerPackPurchase: Purchase?,
    numberOfWorkouts: Int,
    user: User?,
    survey: Survey?,
    settings: Settings?,
    programDefinition: ProgramDefinition?,
): String {
    // The marker line comes first so the user types above the generated details. The profile line
    // is added only for a non-null user, and the tag closes the text with no trailing newline.
    return "" +
            "==== PLEASE WRITE ABOVE THIS LINE ====\n" +
            "${Build.MODEL}, ${getOs()}, SL ${getAppVersionName(context)} (${getAppVersionCode(context)})\n" +
            "${getProPurchaseDescription(lastProPurchase)}\n" +
            "${getPowerPackPurchaseDescription(lastPowerPackPurchase)}\n" +
            "${getRegionAndLanguage()}\n" +
            "${getAccountData()}\n" +
            "${getUserCreatedDateAndWorkoutNumber(context, numberOfWorkouts)}\n" +
            (user?.let { getUserInfo(context, user, settings, survey, programDefinition) + "\n" } ?: "") +
            getTag(context)
}

fun getTag(context: Context): String {
    // A version name containing "alpha" or "beta" adds the beta tag, so "2.3.0-beta1" gives
    // "#android #androidbeta".
    return if (getAppVersionName(context).contains("alpha") || getAppVersionName(context).contains("beta")) {
        "#android #androidbeta"
    } else {
        "#android"
    }
}

package com.belvaro.lib.core.temp.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.util.Locale

/**
 * App-wide settings and flags kept in one private preferences file.
 *
 * Callers use two spellings for most values: the property (`weightUnit`, `isGoogleFitEnabled = true`)
 * and the accessor functions (`getWeightUnit()`, `setGoogleFitEnabled(true)`). Both are members
 * here and read or write the same key; the property accessors carry their own JVM names so the two
 * spellings do not clash in bytecode.
 *
 * The file, the theme key and the unit keys are the ones SL3SharedPrefsRepoImpl uses, so both
 * repositories see the same theme and units.
 */
class SharedPrefsRepository(context: Context) {

    /**
     * The getter needs its own JVM name. Without it, it would compile to getSharedPreferences()
     * and clash with the function of that name below. Both return the same instance.
     */
    val sharedPreferences: SharedPreferences
        @JvmName("sharedPreferences") get() = preferences

    private val preferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    fun getSharedPreferences(): SharedPreferences = preferences

    /* Theme */

    /**
     * The stored theme, AUTO until one is picked. With [lastNonNightTheme] a stored DARK gives the
     * last theme picked before it that was not DARK (LIGHT or AUTO), e.g. for leaving night mode.
     */
    fun getTheme(lastNonNightTheme: Boolean = false): Theme {
        // Themes are stored by ordinal. Reordering or removing Theme entries changes what values
        // already on devices mean.
        val theme = Theme.entries[preferences.getInt(KEY_THEME, Theme.AUTO.ordinal)]
        if (lastNonNightTheme && theme == Theme.DARK) {
            // This falls back to AUTO when DARK was the only theme ever picked.
            return Theme.entries[preferences.getInt(KEY_LAST_NON_NIGHT_THEME, Theme.AUTO.ordinal)]
        }
        return theme
    }

    /**
     * Stored as the enum ordinal, like SL3SharedPrefsRepoImpl does.
     */
    fun setTheme(theme: Theme) {
        preferences.edit {
            putInt(KEY_THEME, theme.ordinal)
            // Only non-DARK picks update the fallback, so it always holds the last pick that was
            // not DARK. Example: LIGHT, then DARK, leaves the fallback at LIGHT.
            if (theme != Theme.DARK) putInt(KEY_LAST_NON_NIGHT_THEME, theme.ordinal)
        }
    }

    /* Units */

    /**
     * Never-set units follow the locale: pounds in the UK, the US and Canada, kilograms elsewhere.
     */
    var weightUnit: Weight.Unit
        @JvmName("weightUnit") get() {
            // -1 marks "never set", because every stored ordinal is 0 or more. Units are stored by
            // ordinal, so reordering Weight.Unit entries changes the meaning of stored values.
            val unitIndex = preferences.getInt(KEY_WEIGHT_UNIT, -1)
            // The locale default is never written. Until a unit is set, it follows the device
            // locale each time it is read.
            return if (unitIndex > -1) Weight.Unit.entries[unitIndex] else weightUnitForCurrentLocale
        }
        @JvmName("weightUnit") set(value) {
            preferences.edit { putInt(KEY_WEIGHT_UNIT, value.ordinal) }
        }

    fun getWeightUnit(): Weight.Unit = weightUnit

    fun setWeightUnit(unit: Weight.Unit) {
        weightUnit = unit
    }

    /**
     * Never-set body weight unit: pounds in the UK and the US only, kilograms elsewhere.
     */
    var bodyWeightUnit: Weight.Unit
        @JvmName("bodyWeightUnit") get() {
            val unitIndex = preferences.getInt(KEY_BODY_WEIGHT_UNIT, -1)
            return if (unitIndex > -1) Weight.Unit.entries[unitIndex] else bodyWeightUnitForCurrentLocale
        }
        @JvmName("bodyWeightUnit") set(value) {
            preferences.edit { putInt(KEY_BODY_WEIGHT_UNIT, value.ordinal) }
        }

    fun getBodyWeightUnit(): Weight.Unit = bodyWeightUnit

    fun setBodyWeightUnit(unit: Weight.Unit) {
        bodyWeightUnit = unit
    }

    private val weightUnitForCurrentLocale: Weight.Unit
        get() = when (Locale.getDefault()) {
            // This matches whole Locale values, language and country together (en_GB, en_US,
            // en_CA). Example: fr_CA or en_AU gets kilograms.
            Locale.UK, Locale.US, Locale.CANADA -> Weight.Unit.POUNDS
            else -> Weight.Unit.KILOGRAMS
        }

    private val bodyWeightUnitForCurrentLocale: Weight.Unit
        get() = when (Locale.getDefault()) {
            // Unlike weightUnit, en_CA falls to kilograms here.
            Locale.UK, Locale.US -> Weight.Unit.POUNDS
            else -> Weight.Unit.KILOGRAMS
        }

    /* Body weight and height */

    var isBodyWeightEnabledInGraphs: Boolean
        /**
         * On until turned off, like the workouts flag below.
         */
        @JvmName("bodyWeightEnabledInGraphs") get() = preferences.getBoolean(KEY_BODY_WEIGHT_IN_GRAPHS, true)
        @JvmName("bodyWeightEnabledInGraphs") set(value) {
            preferences.edit { putBoolean(KEY_BODY_WEIGHT_IN_GRAPHS, value) }
        }

    fun isBodyWeightEnabledInGraphs(): Boolean = isBodyWeightEnabledInGraphs

    var isBodyWeightEnabledInWorkouts: Boolean
        @JvmName("bodyWeightEnabledInWorkouts") get() = preferences.getBoolean(KEY_BODY_WEIGHT_IN_WORKOUTS, true)
        @JvmName("bodyWeightEnabledInWorkouts") set(value) {
            preferences.edit { putBoolean(KEY_BODY_WEIGHT_IN_WORKOUTS, value) }
        }

    fun isBodyWeightEnabledInWorkouts(): Boolean = isBodyWeightEnabledInWorkouts

    /**
     * Time in milliseconds of the last local body weight change, 0 when there was none. The health
     * integrations compare it with the time of their own newest record.
     */
    var bodyWeightLastUpdated: Long
        /**
         * The default 0 is earlier than any real timestamp.
         */
        @JvmName("bodyWeightLastUpdated") get() = preferences.getLong(KEY_BODY_WEIGHT_LAST_UPDATED, 0L)
        @JvmName("bodyWeightLastUpdated") set(value) {
            preferences.edit { putLong(KEY_BODY_WEIGHT_LAST_UPDATED, value) }
        }

    fun getBodyWeightLastUpdated(): Long = bodyWeightLastUpdated

    fun setBodyWeightLastUpdated(time: Long) {
        bodyWeightLastUpdated = time
    }

    /**
     * Time in milliseconds of the last local height change, 0 when there was none.
     */
    var heightLastUpdated: Long
        @JvmName("heightLastUpdated") get() = preferences.getLong(KEY_HEIGHT_LAST_UPDATED, 0L)
        @JvmName("heightLastUpdated") set(value) {
            preferences.edit { putLong(KEY_HEIGHT_LAST_UPDATED, value) }
        }

    fun setHeightLastUpdated(time: Long) {
        heightLastUpdated = time
    }

    /* Health integrations */

    var isGoogleFitEnabled: Boolean
        @JvmName("googleFitEnabled") get() = preferences.getBoolean(KEY_GOOGLE_FIT_ENABLED, false)
        @JvmName("googleFitEnabled") set(value) {
            preferences.edit { putBoolean(KEY_GOOGLE_FIT_ENABLED, value) }
        }

    fun isGoogleFitEnabled(): Boolean = isGoogleFitEnabled

    fun setGoogleFitEnabled(enabled: Boolean) {
        isGoogleFitEnabled = enabled
    }

    var isHealthConnectEnabled: Boolean
        @JvmName("healthConnectEnabled") get() = preferences.getBoolean(KEY_HEALTH_CONNECT_ENABLED, false)
        @JvmName("healthConnectEnabled") set(value) {
            preferences.edit { putBoolean(KEY_HEALTH_CONNECT_ENABLED, value) }
        }

    fun isHealthConnectEnabled(): Boolean = isHealthConnectEnabled

    fun isHealthConnectMessageDismissed(): Boolean =
        preferences.getBoolean(KEY_HEALTH_CONNECT_MESSAGE_DISMISSED, false)

    fun setHealthConnectMessageDismissed(dismissed: Boolean) {
        preferences.edit { putBoolean(KEY_HEALTH_CONNECT_MESSAGE_DISMISSED, dismissed) }
    }

    /* Workout settings */

    /**
     * Easy loading starts a program with lighter weights; off until a program wizard turns it on.
     */
    var isEasyLoadingEnabled: Boolean
        @JvmName("easyLoadingEnabled") get() = preferences.getBoolean(KEY_EASY_LOADING_ENABLED, false)
        @JvmName("easyLoadingEnabled") set(value) {
            preferences.edit { putBoolean(KEY_EASY_LOADING_ENABLED, value) }
        }

    fun isEasyLoadingEnabled(): Boolean = isEasyLoadingEnabled

    fun setEasyLoadingEnabled(enabled: Boolean) {
        isEasyLoadingEnabled = enabled
    }

    /**
     * True right after a program is set up, so the first generated workout is workout A.
     */
    var startingFromWorkoutA: Boolean
        /**
         * Off by default, so a device that never set up a program reads false.
         */
        @JvmName("startingFromWorkoutA") get() = preferences.getBoolean(KEY_STARTING_FROM_WORKOUT_A, false)
        @JvmName("startingFromWorkoutA") set(value) {
            preferences.edit { putBoolean(KEY_STARTING_FROM_WORKOUT_A, value) }
        }

    fun isStartingFromWorkoutA(): Boolean = startingFromWorkoutA

    fun setStartingFromWorkoutA(startingFromWorkoutA: Boolean) {
        this.startingFromWorkoutA = startingFromWorkoutA
    }

    var autoLockDisplayEnabled: Boolean
        /**
         * On until the user turns it off.
         */
        @JvmName("autoLockDisplayEnabled") get() = preferences.getBoolean(KEY_AUTO_LOCK_DISPLAY_ENABLED, true)
        @JvmName("autoLockDisplayEnabled") set(value) {
            preferences.edit { putBoolean(KEY_AUTO_LOCK_DISPLAY_ENABLED, value) }
        }

    fun getAutoLockDisplayEnabled(): Boolean = autoLockDisplayEnabled

    fun setAutoLockDisplayEnabled(enabled: Boolean) {
        autoLockDisplayEnabled = enabled
    }

    /**
     * On until the user turns it off.
     */
    fun isAutoSwitchToWarmupEnabled(): Boolean =
        preferences.getBoolean(KEY_AUTO_SWITCH_TO_WARMUP_ENABLED, true)

    fun setAutoSwitchToWarmupEnabled(enabled: Boolean) {
        preferences.edit { putBoolean(KEY_AUTO_SWITCH_TO_WARMUP_ENABLED, enabled) }
    }

    /**
     * Start time in milliseconds of the rest timer that was running when the app was left, null
     * when none was.
     */
    var ongoingTimerInitialTime: Long?
        @JvmName("ongoingTimerInitialTime") get() =
            if (preferences.contains(KEY_ONGOING_TIMER_INITIAL_TIME)) preferences.getLong(KEY_ONGOING_TIMER_INITIAL_TIME, 0L) else null
        @JvmName("ongoingTimerInitialTime") set(value) {
            // Null removes the key, so the getter reports null again.
            preferences.edit {
                if (value != null) putLong(KEY_ONGOING_TIMER_INITIAL_TIME, value) else remove(KEY_ONGOING_TIMER_INITIAL_TIME)
            }
        }

    fun setOngoingTimerInitialTime(time: Long?) {
        ongoingTimerInitialTime = time
    }

    /**
     * The note typed during the ongoing workout, "" when there is none.
     */
    fun getStoredNote(): String = preferences.getString(KEY_STORED_NOTE, null).orEmpty()

    /**
     * An empty note is stored as "", which reads back the same as no note at all.
     */
    fun setStoredNote(note: String) {
        preferences.edit { putString(KEY_STORED_NOTE, note) }
    }

    /**
     * Sets/reps schemes the user added, as (sets, reps) pairs in the order they were saved.
     * Stored as "3x5,5x3"; an entry that is not two numbers around an "x" is skipped.
     */
    fun getCustomSetsReps(): List<Pair<Int, Int>> {
        val stored = preferences.getString(KEY_CUSTOM_SETS_REPS, null)
        // Stops splitting "" into a single empty entry.
        if (stored.isNullOrEmpty()) return emptyList()
        // Example: "3x5,x4,5x3x1, 2x8" gives only (3,5). "x4" has no sets. "5x3x1" has three
        // parts. " 2x8" fails toIntOrNull because of the space.
        return stored.split(",").mapNotNull { entry ->
            val parts = entry.split("x")
            val sets = parts.getOrNull(0)?.toIntOrNull()
            val reps = parts.getOrNull(1)?.toIntOrNull()
            if (parts.size == 2 && sets != null && reps != null) sets to reps else null
        }
    }

    fun setCustomSetsReps(customSetsReps: List<Pair<Int, Int>>) {
        preferences.edit {
            // An empty list stores "", which reads back as an empty list. The stored text has no
            // spaces, so every pair written here parses back.
            putString(KEY_CUSTOM_SETS_REPS, customSetsReps.joinToString(",") { "${it.first}x${it.second}" })
        }
    }

    /**
     * Program ids in the order the user arranged them; stored comma-joined, so the order is kept.
     */
    fun getProgramArrangement(): List<String> {
        val stored = preferences.getString(KEY_PROGRAM_ARRANGEMENT, null)
        // Without this, "".split(",") would return one empty id.
        if (stored.isNullOrEmpty()) return emptyList()
        // Ids must not contain ',', or they come back split into separate ids.
        return stored.split(",")
    }

    fun setProgramArrangement(programIds: List<String>) {
        // The same comma rule applies to writing: an id with ',' reads back as two ids.
        preferences.edit { putString(KEY_PROGRAM_ARRANGEMENT, programIds.joinToString(",")) }
    }

    /* Sync */

    /**
     * Time in milliseconds of the last successful sync with the server; 0 asks for a sync.
     */
    fun getLastSyncTime(): Long = preferences.getLong(KEY_LAST_SYNC_TIME, 0L)

    fun setLastSyncTime(time: Long) {
        preferences.edit { putLong(KEY_LAST_SYNC_TIME, time) }
    }

    fun setMigrationAttempted(attempted: Boolean) {
        preferences.edit { putBoolean(KEY_MIGRATION_ATTEMPTED, attempted) }
    }

    /* Entitlements */

    /**
     * Entitlement flags, written only by FeatureRepository from the purchases it is given. All are
     * off (and the free trial available) until a purchase says otherwise. There is deliberately no
     * setter function for the two entitlements: nothing but a purchase may turn them on.
     */
    var isProSubscriptionEnabled: Boolean
        @JvmName("proSubscriptionEnabled") get() = preferences.getBoolean(KEY_PRO_SUBSCRIPTION_ENABLED, false)
        @JvmName("proSubscriptionEnabled") set(value) {
            preferences.edit { putBoolean(KEY_PRO_SUBSCRIPTION_ENABLED, value) }
        }

    var isPowerPackEnabled: Boolean
        @JvmName("powerPackEnabled") get() = preferences.getBoolean(KEY_POWER_PACK_ENABLED, false)
        @JvmName("powerPackEnabled") set(value) {
            preferences.edit { putBoolean(KEY_POWER_PACK_ENABLED, value) }
        }

    var isFreeTrialAvailable: Boolean
        /**
         * On by default, so a never-refreshed device reads the trial as available.
         */
        @JvmName("freeTrialAvailable") get() = preferences.getBoolean(KEY_FREE_TRIAL_AVAILABLE, true)
        @JvmName("freeTrialAvailable") set(value) {
            preferences.edit { putBoolean(KEY_FREE_TRIAL_AVAILABLE, value) }
        }

    var isPowerPackCardDismissed: Boolean
        @JvmName("powerPackCardDismissed") get() = preferences.getBoolean(KEY_POWER_PACK_CARD_DISMISSED, false)
        @JvmName("powerPackCardDismissed") set(value) {
            preferences.edit { putBoolean(KEY_POWER_PACK_CARD_DISMISSED, value) }
        }

    /**
     * Records whether the entitlement flags were last computed from purchases made with a Play
     * test card.
     */
    fun setUsingTestCard(usingTestCard: Boolean) {
        preferences.edit { putBoolean(KEY_USING_TEST_CARD, usingTestCard) }
    }

    /**
     * Time in milliseconds of the last entitlement refresh, 0 when there was none.
     */
    fun getLastEntitlementRefreshTime(): Long = preferences.getLong(KEY_LAST_ENTITLEMENT_REFRESH_TIME, 0L)

    fun setLastEntitlementRefreshTime(time: Long) {
        preferences.edit { putLong(KEY_LAST_ENTITLEMENT_REFRESH_TIME, time) }
    }

    /* Dismissed cards and prompts */

    var isPromoScreenDismissed: Boolean
        @JvmName("promoScreenDismissed") get() = preferences.getBoolean(KEY_PROMO_SCREEN_DISMISSED, false)
        @JvmName("promoScreenDismissed") set(value) {
            preferences.edit { putBoolean(KEY_PROMO_SCREEN_DISMISSED, value) }
        }

    fun isPromoScreenDismissed(): Boolean = isPromoScreenDismissed

    fun setPromoScreenDismissed(dismissed: Boolean) {
        isPromoScreenDismissed = dismissed
    }

    var isSignInScreenDismissed: Boolean
        @JvmName("signInScreenDismissed") get() = preferences.getBoolean(KEY_SIGN_IN_SCREEN_DISMISSED, false)
        @JvmName("signInScreenDismissed") set(value) {
            preferences.edit { putBoolean(KEY_SIGN_IN_SCREEN_DISMISSED, value) }
        }

    fun isSignInScreenDismissed(): Boolean = isSignInScreenDismissed

    fun setSignInScreenDismissed(dismissed: Boolean) {
        isSignInScreenDismissed = dismissed
    }

    /**
     * Workouts finished since the sign-in prompt was last shown.
     */
    var workoutsSinceSignInScreenShown: Int
        /**
         * 0 until the first increment. The count only grows until it is reset.
         */
        @JvmName("workoutsSinceSignInScreenShown") get() = preferences.getInt(KEY_WORKOUTS_SINCE_SIGN_IN_SCREEN_SHOWN, 0)
        @JvmName("workoutsSinceSignInScreenShown") set(value) {
            preferences.edit { putInt(KEY_WORKOUTS_SINCE_SIGN_IN_SCREEN_SHOWN, value) }
        }

    fun getWorkoutsSinceSignInScreenShown(): Int = workoutsSinceSignInScreenShown

    fun incrementWorkoutsSinceSignInScreenShown() {
        // This reads and then writes. Because apply() updates the in-memory value at once,
        // back-to-back increments on one thread each count.
        workoutsSinceSignInScreenShown += 1
    }

    fun resetWorkoutsSinceSignInScreenShown() {
        // Writes 0 rather than removing the key, which reads the same as never set.
        workoutsSinceSignInScreenShown = 0
    }

    var isSupportCardDismissed: Boolean
        @JvmName("supportCardDismissed") get() = preferences.getBoolean(KEY_SUPPORT_CARD_DISMISSED, false)
        @JvmName("supportCardDismissed") set(value) {
            preferences.edit { putBoolean(KEY_SUPPORT_CARD_DISMISSED, value) }
        }

    fun setSupportCardDismissed(dismissed: Boolean) {
        isSupportCardDismissed = dismissed
    }

    fun isBatteryMessageDismissed(): Boolean = preferences.getBoolean(KEY_BATTERY_MESSAGE_DISMISSED, false)

    fun setBatteryMessageDismissed(dismissed: Boolean) {
        preferences.edit { putBoolean(KEY_BATTERY_MESSAGE_DISMISSED, dismissed) }
    }

    var isWidgetPromoDismissed: Boolean
        @JvmName("widgetPromoDismissed") get() = preferences.getBoolean(KEY_WIDGET_PROMO_DISMISSED, false)
        @JvmName("widgetPromoDismissed") set(value) {
            preferences.edit { putBoolean(KEY_WIDGET_PROMO_DISMISSED, value) }
        }

    fun setWidgetPromoDismissed(dismissed: Boolean) {
        isWidgetPromoDismissed = dismissed
    }

    companion object {
        /**
         * The file name and keys are the stored data itself. Renaming any of them makes existing
         * installs read defaults. It also splits the theme and units from SL3SharedPrefsRepoImpl.
         */
        private const val SHARED_PREFS_NAME = "Belvaro_shared_prefs"

        private const val KEY_THEME = "sl_theme"
        private const val KEY_LAST_NON_NIGHT_THEME = "sl_last_non_night_theme"
        private const val KEY_WEIGHT_UNIT = "sl_weight_unit"
        private const val KEY_BODY_WEIGHT_UNIT = "sl_body_weight_unit"
        private const val KEY_BODY_WEIGHT_IN_GRAPHS = "sl_body_weight_in_graphs"
        private const val KEY_BODY_WEIGHT_IN_WORKOUTS = "sl_body_weight_in_workouts"
        private const val KEY_BODY_WEIGHT_LAST_UPDATED = "sl_body_weight_last_updated"
        private const val KEY_HEIGHT_LAST_UPDATED = "sl_height_last_updated"
        private const val KEY_GOOGLE_FIT_ENABLED = "sl_google_fit_enabled"
        private const val KEY_HEALTH_CONNECT_ENABLED = "sl_health_connect_enabled"
        private const val KEY_HEALTH_CONNECT_MESSAGE_DISMISSED = "sl_health_connect_message_dismissed"
        private const val KEY_EASY_LOADING_ENABLED = "sl_easy_loading_enabled"
        private const val KEY_STARTING_FROM_WORKOUT_A = "sl_starting_from_workout_a"
        private const val KEY_AUTO_LOCK_DISPLAY_ENABLED = "sl_auto_lock_display_enabled"
        private const val KEY_AUTO_SWITCH_TO_WARMUP_ENABLED = "sl_auto_switch_to_warmup_enabled"
        private const val KEY_ONGOING_TIMER_INITIAL_TIME = "sl_ongoing_timer_initial_time"
        private const val KEY_STORED_NOTE = "sl_stored_note"
        private const val KEY_CUSTOM_SETS_REPS = "sl_custom_sets_reps"
        private const val KEY_PROGRAM_ARRANGEMENT = "sl_program_arrangement"
        private const val KEY_LAST_SYNC_TIME = "sl_last_sync_time"
        private const val KEY_MIGRATION_ATTEMPTED = "sl_migration_attempted"
        private const val KEY_PRO_SUBSCRIPTION_ENABLED = "sl_pro_subscription_enabled"
        private const val KEY_POWER_PACK_ENABLED = "sl_power_pack_enabled"
        private const val KEY_FREE_TRIAL_AVAILABLE = "sl_free_trial_available"
        private const val KEY_POWER_PACK_CARD_DISMISSED = "sl_power_pack_card_dismissed"
        private const val KEY_USING_TEST_CARD = "sl_using_test_card"
        private const val KEY_LAST_ENTITLEMENT_REFRESH_TIME = "sl_last_entitlement_refresh_time"
        private const val KEY_PROMO_SCREEN_DISMISSED = "sl_promo_screen_dismissed"
        private const val KEY_SIGN_IN_SCREEN_DISMISSED = "sl_sign_in_screen_dismissed"
        private const val KEY_WORKOUTS_SINCE_SIGN_IN_SCREEN_SHOWN = "sl_workouts_since_sign_in_screen_shown"
        private const val KEY_SUPPORT_CARD_DISMISSED = "sl_support_card_dismissed"
        private const val KEY_BATTERY_MESSAGE_DISMISSED = "sl_battery_message_dismissed"
        private const val KEY_WIDGET_PROMO_DISMISSED = "sl_widget_promo_dismissed"
    }
}

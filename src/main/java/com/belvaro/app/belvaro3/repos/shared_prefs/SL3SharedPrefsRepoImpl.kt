/*
 * Persists user settings in one private SharedPreferences file and stores each enum by its
 * ordinal, so reordering an enum's entries changes what saved values mean. When nothing is stored,
 * the unit getters fall back to a default taken from the device locale. That default is recomputed
 * on every read and never written back. The length default comes from the weight-unit getter, so
 * it follows either a saved or a locale-derived weight unit.
 */
package com.belvaro.app.belvaro3.repos.shared_prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight

import java.util.Locale

class SL3SharedPrefsRepoImpl(
    private val context: Context,
) : SL3SharedPrefsRepo {

    companion object {
        private const val KEY_BODY_WEIGHT_UNIT = "sl_body_weight_unit"
        private const val KEY_LENGTH_UNIT = "sl_length_unit"
        private const val KEY_THEME = "sl_theme"
        private const val KEY_WEIGHT_UNIT = "sl_weight_unit"
        private const val KEY_SESSION_REPLAY_STARTED_AT_MILLIS =
            "sl_session_replay_started_at_millis"
        private const val KEY_SESSION_REPLAY_IS_NEW_USER = "sl_session_replay_is_new_user"
    }

    /**
     * Clear empties this whole file, not only the keys listed above.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("Belvaro_shared_prefs", Context.MODE_PRIVATE)

    /**
     * Compares the full default locale, so only exact English-UK or English-US gives pounds; a
     * plain English locale with no country gives kilograms. Canada is left out here, unlike the
     * general weight default.
     */
    private val bodyWeightUnitForCurrentLocale: Weight.Unit
        get() {
            val currentLocale = Locale.getDefault()

            return when (currentLocale) {
                Locale.UK, Locale.US -> Weight.Unit.POUNDS
                else -> Weight.Unit.KILOGRAMS
            }
        }

    /**
     * Includes Canada, so with Locale.CANADA and nothing stored, weightUnit reads POUNDS while
     * bodyWeightUnit reads KILOGRAMS.
     */
    private val weightUnitForCurrentLocale: Weight.Unit
        get() {
            val currentLocale = Locale.getDefault()

            return when (currentLocale) {
                Locale.UK, Locale.US, Locale.CANADA -> Weight.Unit.POUNDS
                else -> Weight.Unit.KILOGRAMS
            }
        }

    override fun clear() {
        sharedPreferences.edit {
            clear()
        }
    }

    override var bodyWeightUnit: Weight.Unit
        get() {
            // -1 marks an unset key; any stored value is the ordinal written by the setter and
            // indexes the entries directly.
            val unitIndex = sharedPreferences.getInt(KEY_BODY_WEIGHT_UNIT, -1)

            return when (unitIndex > -1) {
                true -> Weight.Unit.entries[unitIndex]
                else -> bodyWeightUnitForCurrentLocale
            }
        }
        set(weightUnit) {
            sharedPreferences.edit {
                putInt(KEY_BODY_WEIGHT_UNIT, weightUnit.ordinal)
            }
        }

    override var lengthUnit: Length.Unit
        get() {
            val unitIndex = sharedPreferences.getInt(KEY_LENGTH_UNIT, -1)

            return when (unitIndex > -1) {
                true -> Length.Unit.entries[unitIndex]
                else -> when (weightUnit) {
                    Weight.Unit.POUNDS -> Length.Unit.INCHES
                    Weight.Unit.KILOGRAMS -> Length.Unit.METERS
                }
            }
        }
        set(lengthUnit) {
            sharedPreferences.edit {
                putInt(KEY_LENGTH_UNIT, lengthUnit.ordinal)
            }
        }

    override var sessionReplayStartedAtMillis: Long?
        get() {
            // The contains check separates an unset key, which yields null, from a stored 0, which
            // yields 0L.
            return sharedPreferences
                .contains(KEY_SESSION_REPLAY_STARTED_AT_MILLIS)
                .takeIf { it }
                ?.let {
                    sharedPreferences.getLong(KEY_SESSION_REPLAY_STARTED_AT_MILLIS, 0)
                }
        }
        set(sessionReplayStartedAtMillis) {
            sharedPreferences.edit {
                // Writing null removes the key, so the getter returns null again rather than 0.
                if (sessionReplayStartedAtMillis != null) {
                    putLong(KEY_SESSION_REPLAY_STARTED_AT_MILLIS, sessionReplayStartedAtMillis)
                } else {
                    remove(KEY_SESSION_REPLAY_STARTED_AT_MILLIS)
                }
            }
        }

    override var theme: Theme
        get() {
            // An unset theme defaults to AUTO.
            val themeIndex = sharedPreferences.getInt(KEY_THEME, Theme.AUTO.ordinal)

            return Theme.entries[themeIndex]
        }
        set(theme) {
            sharedPreferences.edit {
                putInt(KEY_THEME, theme.ordinal)
            }
        }

    override var weightUnit: Weight.Unit
        get() {
            val unitIndex = sharedPreferences.getInt(KEY_WEIGHT_UNIT, -1)

            return when (unitIndex > -1) {
                true -> Weight.Unit.entries[unitIndex]
                else -> weightUnitForCurrentLocale
            }
        }
        set(weightUnit) {
            sharedPreferences.edit {
                putInt(KEY_WEIGHT_UNIT, weightUnit.ordinal)
            }
        }

    override var isSessionReplayNewUser: Boolean
        get() {
            return sharedPreferences.getBoolean(KEY_SESSION_REPLAY_IS_NEW_USER, false)
        }
        set(value) {
            sharedPreferences.edit {
                putBoolean(KEY_SESSION_REPLAY_IS_NEW_USER, value)
            }
        }
}

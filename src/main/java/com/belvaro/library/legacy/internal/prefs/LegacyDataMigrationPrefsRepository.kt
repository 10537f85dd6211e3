/*
 * Stores two boolean flags in a private SharedPreferences file, recording whether the local-data
 * and Parse-data migrations were attempted. Both read false until set, and writes go through
 * apply, so saving is asynchronous.
 */
package com.belvaro.library.legacy.internal.prefs

import android.content.Context

public class LegacyDataMigrationPrefsRepository(context: Context) {

    /**
     * Lazy, so the preferences file is opened on first flag access rather than at construction,
     * and the Context is held until then.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    public var isLocalDataMigrationAttempted: Boolean
        get() = sharedPreferences.getBoolean(KEY_LOCAL_DATA_MIGRATION_ATTEMPTED, false)
        set(attempted) {
            sharedPreferences.edit()
                .putBoolean(KEY_LOCAL_DATA_MIGRATION_ATTEMPTED, attempted)
                .apply()
        }

    public var isParseDataMigrationAttempted: Boolean
        get() = sharedPreferences.getBoolean(KEY_PARSE_DATA_MIGRATION_ATTEMPTED, false)
        set(attempted) {
            sharedPreferences.edit()
                .putBoolean(KEY_PARSE_DATA_MIGRATION_ATTEMPTED, attempted)
                .apply()
        }

    private companion object {
        const val PREFS_NAME = "SLPrefs.LegacyDataMigration"

        const val KEY_LOCAL_DATA_MIGRATION_ATTEMPTED =
            "SLPrefs.LegacyDataMigration.localDataMigrationAttempted"
        const val KEY_PARSE_DATA_MIGRATION_ATTEMPTED =
            "SLPrefs.LegacyDataMigration.parseDataMigrationAttempted_v2"
    }
}

/*
 * Checks under Robolectric that GoToAction's intents resolve through the package manager to the
 * expected activities. It also checks that an activity takes the light or dark theme stored by
 * SharedPrefsRepository when it is built. Koin is stopped after each test so that the next
 * application start can begin it again.
 */
package com.belvaro.lib.core.temp.navigation

import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.compose.screen.profile.ProfileActivity
import com.belvaro.app.compose.screen.weight_unit.activity.WeightUnitActivity
import com.belvaro.app.legacy_screens.PermissionsRationaleActivity
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoToActionTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun intentsResolveToTheirActivitiesThroughTheManifest() {
        // Gives the class name of the activity the manifest resolves the intent to, or null when
        // none matches.
        fun target(intent: android.content.Intent) =
            context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name

        assertEquals(WeightUnitActivity::class.java.name, target(GoToAction.weightUnitActivity()))
        assertEquals(ProfileActivity::class.java.name, target(GoToAction.profileActivityIntent()))
    }

    @Test
    fun activityAppliesTheThemeTheUserPicked() {
        fun isLight(): Boolean {
            // Each call builds a new activity, so the theme saved just before is the one applied
            // at creation.
            val activity = Robolectric.buildActivity(PermissionsRationaleActivity::class.java).setup().get()
            val value = TypedValue()
            activity.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true)
            // The resolved isLightTheme boolean is nonzero for a light theme.
            return value.data != 0
        }
        val prefs = SharedPrefsRepository(context)

        prefs.setTheme(Theme.DARK)
        assertFalse(isLight())

        prefs.setTheme(Theme.LIGHT)
        assertTrue(isLight())
    }
}

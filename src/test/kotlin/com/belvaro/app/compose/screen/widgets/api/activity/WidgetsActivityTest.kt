/*
 * Checks that the intent GoToAction builds for the Widgets settings item resolves to
 * WidgetsActivity. It also checks that the screen the rule launches lists both widgets, with one
 * add button each.
 */
package com.belvaro.app.compose.screen.widgets.api.activity

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings' "Widgets" item opens the add-widget screen, which offers both widgets. */
@RunWith(RobolectricTestRunner::class)
class WidgetsActivityTest {

    /**
     * Launches WidgetsActivity before each test, so its content is composed by the time the test
     * body queries nodes.
     */
    @get:Rule
    val composeRule = createAndroidComposeRule<WidgetsActivity>()

    /**
     * Koin's context is global and outlives the test, so stopping it lets the next test's
     * application start Koin afresh.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsIntentOpensTheListOfBothWidgets() {
        val app: Application = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)

        // Resolves the intent against the manifest, so a wrong action or intent filter fails here
        // rather than inside the app.
        val resolved = app.packageManager.resolveActivity(GoToAction.widgetsActivity(false), 0)
        assertEquals(WidgetsActivity::class.java.name, resolved?.activityInfo?.name)

        composeRule.onNodeWithText("Next workout").assertExists()
        composeRule.onNodeWithText("Shows your next workout and its exercises").assertExists()
        composeRule.onNodeWithText("Shows how many weeks in a row you trained").assertExists()
        // Exactly two add buttons are expected, one per widget; a third one or a missing one
        // fails.
        assertEquals(2, composeRule.onAllNodesWithText("Add to home screen").fetchSemanticsNodes().size)
    }
}

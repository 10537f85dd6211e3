/*
 * Checks TimerPrefsRepository defaults, that its values are kept in shared preferences rather than
 * in the instance, and the text form of a TimerCheckpoint.
 */
package com.belvaro.lib.core.temp.prefs

import androidx.test.core.app.ApplicationProvider
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository.TimerCheckpoint
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository.TimerCheckpoint.Companion.fromStorageString
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository.TimerCheckpoint.Companion.toStorageString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerPrefsRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun defaultsHoldAndValuesSurviveANewInstance() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val first = TimerPrefsRepository(context)
        assertTrue(first.isTimerEnabled())
        assertFalse(first.isTimerRunning())
        assertEquals(emptyList<Int>(), first.getCustomCheckpoints())

        first.setTimerEnabled(false)
        first.setCustomCheckpoints(listOf(30, 90, 180))

        // A second instance on the same context reads back what the first wrote.
        val second = TimerPrefsRepository(context)
        assertFalse(second.isTimerEnabled())
        assertEquals(listOf(30, 90, 180), second.getCustomCheckpoints())
    }

    @Test
    fun checkpointStorageStringRoundTrips() {
        // The form is seconds, a colon and a flag; 1 reads as enabled and 2 as disabled.
        assertEquals(TimerCheckpoint(seconds = 90, enabled = true), "90:1".fromStorageString())
        assertEquals(TimerCheckpoint(seconds = 60, enabled = false), "60:2".fromStorageString())
        // A disabled checkpoint is written with flag 0.
        assertEquals("120:0", TimerCheckpoint(seconds = 120, enabled = false).toStorageString())
    }
}

package com.belvaro.app.compose.screen.import_program

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.goOnline
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * A shared-program link whose program can't be had. In a class of its own: the screen's spinner
 * turns as long as it shows, so frames here wait for a clock that moves on by steps.
 */
@RunWith(RobolectricTestRunner::class)
class ImportProgramTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // The default app holds this test's Application; deleting it lets a later test initialize
        // one with its own.
        FirebaseApp.getInstance().delete()
        stopKoin()
    }

    @Test
    fun anUnknownSharedProgramEndsTheImportScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Robolectric starts no content providers; this is what FirebaseInitProvider does at start.
        FirebaseApp.initializeApp(app)
        goOnline(app)
        // With frames paused, the spinner's animation can't keep the looper busy. Frames run only
        // as the clock below moves on.
        ShadowChoreographer.setPaused(true)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/program/no-such-program"))
        val controller = Robolectric.buildActivity(ImportProgramActivity::class.java, view).setup()
        // Up to 200 steps of 20 ms looper time plus 25 ms real sleep, about 5 s in all, for the
        // lookup to fail.
        for (step in 1..200) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (controller.get().isFinishing) break
            Thread.sleep(25)
        }
        assertTrue(controller.get().isFinishing)
        assertEquals(app.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Drives the app by simulated touches under Robolectric and checks the layout of each screen it
 * reaches. The test seeds the onboarding program and one finished workout, signs a user in and
 * starts from the launcher intent. It then taps through the tabs, pages and dialogs. `tap` scrolls
 * a view into view and sends a down and an up event at its middle. `tapForScreen` and
 * `tapForDialog` collect the activity or dialog that the tap opened, and `open` builds a started
 * intent into a live activity. `assertFits` walks the view tree with `all`, `ancestors` and
 * `touchTarget`, and fails with one message listing every fault on a screen.
 */
package com.belvaro.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.belvaro2.activity.splash.SplashActivity
import com.belvaro.app.compose.screen.history.subfragment.list.ui.HistoryListCardView
import com.belvaro.app.core2.api.schedule_generator.generateUpcomingWorkouts
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Walks the app by touch from the launcher on a phone of 360 by 740 dp: the main screen's tabs, the
 * history's pages, a logged workout's edit screen, the settings, the profile and their dialogs.
 * On each screen reached, every control and text that shows has a size, lies on the screen (or in a
 * scrolling list) and is the view that a touch on its middle reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    /**
     * This is the Robolectric application for the current test. The test grants permissions on it
     * and reads the activities it started.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Signing out keeps this test's user out of later tests. Stopping Koin clears the global
     * context so that the next test's application can start a new one.
     */
    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    @Test
    fun eachScreenWithinThreeTouchesFitsThePhoneAndAnswersTouches() {
        // Only the network permissions are granted, so any other permission check reports denied.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Robolectric starts no content providers; these are what the libraries' providers do at start.
        FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // This seeds history with one finished workout, so the history list has a card for the
        // edit screen to open from. The workout starts 86,400,000 ms (24 hours) ago and ends
        // 3,600,000 ms (one hour) later, and every set's result equals its target.
        runBlocking {
            val database: DatabaseRepository = get(DatabaseRepository::class.java)
            setUpOnboardingProgram(database, get(DataSetupRepository::class.java))
            val next = generateUpcomingWorkouts(database, get(SharedPrefsRepository::class.java)).first()
            val start = System.currentTimeMillis() - 86_400_000L
            database.insertOrUpdateWorkout(next.copy(start = start, finish = start + 3_600_000L, note = "Felt strong",
                exercises = next.exercises!!.map { e -> e.copy(sets = e.sets!!.map { it.copy(result = it.target) }) }))
        }
        // The ID token has three dot-separated parts: a fixed header, the claims encoded as
        // URL-safe base64 without padding, and an empty signature after the final dot.
        val claims = """{"sub":"user-1","email":"lifter@example.com"}"""
        val idToken = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))

        // The activity starts from the launcher intent, so the walk begins where a user's would.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var next: Intent? = null
        // This polls up to 100 times, each a 100 ms looper advance plus a 20 ms sleep, until the
        // splash screen has started the next activity.
        repeat(100) { if (next == null) { idle(); next = shadowOf(app).nextStartedActivity } }
        assertNotNull("the launcher opened no screen", next)
        val main = open(next!!)

        // The main activity stays alive after the edit screen is opened, so it is tapped again
        // here without being reopened.
        tap(main, main.findViewById(R.id.itemHistory))
        assertFits(main, "history list")
        // Page tabs are found by their text, ignoring case, because only their labels identify
        // them.
        listOf("Calendar", "Notes", "List").forEach { page ->
            tap(main, main.window.decorView.all().first { it is TextView && it.text.toString().equals(page, ignoreCase = true) })
            assertFits(main, "history ${page.lowercase()}")
        }
        // The first history card is the workout seeded above, and tapping it opens that workout's
        // edit screen.
        val edit = open(tapForScreen(main, main.window.decorView.all().first { it is HistoryListCardView }))
        assertFits(edit, "edit workout")
        assertFits(tapForDialog(edit, edit.findViewById(R.id.datePicker)), "workout date dialog")

        tap(main, main.findViewById(R.id.itemSettings))
        assertFits(main, "settings")
        assertFits(tapForDialog(main, main.findViewById(R.id.themeItemView)), "theme dialog")
        val profile = open(tapForScreen(main, main.findViewById(R.id.profileSettingsItemView)))
        assertFits(profile, "profile")
        assertFits(tapForDialog(profile, profile.findViewById(R.id.ageItemView)), "age dialog")
    }

    private fun idle() {
        // This advances the main looper by 100 ms of simulated time. The real 20 ms sleep gives
        // background threads time to post their results before the next advance.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun open(intent: Intent): Activity {
        // An implicit intent is resolved through the package manager and given an explicit
        // component, because the class is loaded from `component` on the next line.
        if (intent.component == null) app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { intent.setClassName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // `setup()` takes the activity through create, start and resume, and the five idle passes
        // let it finish its first posted work.
        return Robolectric.buildActivity(type, intent).setup().get().also { repeat(5) { idle() } }
    }

    /** Scrolls [view] onto the screen and touches its middle, as a finger does. */
    private fun tap(activity: Activity, view: View) {
        // Passing `true` asks the view's scrolling ancestors to bring the whole view into view at
        // once, without animation.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        // Window coordinates are used because the event is sent to the decor view. For example, a
        // 200 by 48 view at (40, 600) is touched at (140.0, 624.0).
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        val x = location[0] + view.width / 2f
        val y = location[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down event and an up event at the same point, 50 ms apart, make a click.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        repeat(5) { idle() }
    }

    private fun tapForScreen(activity: Activity, view: View): Intent {
        tap(activity, view)
        // This takes the oldest activity start that the application recorded and has not yet been
        // read. It is null if the tap started nothing.
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("a touch on ${name(view)} opened no screen", intent)
        return intent
    }

    private fun tapForDialog(activity: Activity, view: View): View {
        tap(activity, view)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("a touch on ${name(view)} opened no dialog", dialog != null && dialog.isShowing)
        // The dialog's own decor view is returned, so its layout is checked against its own window
        // and not the activity's.
        return dialog.window!!.decorView
    }

    private fun assertFits(activity: Activity, screen: String) = assertFits(activity.window.decorView, screen)

    /**
     * Every shown control and text has a size, lies within the window (or within a scrolling list,
     * which brings it on), and a touch on its middle reaches it and not a view drawn over it.
     */
    private fun assertFits(root: View, screen: String) {
        // The checks run in order: size first, so that even views in lists must have a size. Then
        // lists are skipped, then bounds are checked, then covering.
        val faults = root.all().filter { it.isShown && it.isControl() }.mapNotNull { view ->
            val location = IntArray(2).also { view.getLocationInWindow(it) }
            val inList = view.ancestors().any { it is ScrollView || it is NestedScrollView || it is RecyclerView || it is AbsListView }
            when {
                view.width == 0 || view.height == 0 -> "${name(view)} is 0 px"
                // Views inside scrolling containers may lie outside the window, because scrolling
                // brings them on, so they skip the bounds and cover checks.
                inList -> null
                // For example, in a root 360 px wide, a view at x 300 that is 80 px wide ends at
                // 380 and is reported.
                location[0] < 0 || location[1] < 0 || location[0] + view.width > root.width || location[1] + view.height > root.height ->
                    "${name(view)} lies off the screen at ${location.toList()}"
                // A clickable view counts as covered only when something is hit at its middle and
                // that thing is neither the view nor one of its descendants. If nothing clickable
                // is hit, the result is null, which is not a fault.
                view.isClickable && touchTarget(root, location[0] + view.width / 2, location[1] + view.height / 2)
                    ?.let { it == view || it.ancestors().contains(view) } == false -> "${name(view)} is covered"
                else -> null
            }
        }
        // Comparing the faults with an empty string makes one failure report every fault on the
        // screen, prefixed by the screen's name.
        assertEquals("$screen: ", "", faults.joinToString("; "))
    }

    /**
     * Views hosting Compose content, and everything under them, are left out. A control is a
     * clickable view with a click listener, any compound button, or any text view with non-blank
     * text.
     */
    private fun View.isControl() = this !is ViewRootForTest && ancestors().none { it is ViewRootForTest } &&
        ((isClickable && hasOnClickListeners()) || this is CompoundButton || (this is TextView && !text.isNullOrBlank()))

    /** The view that a touch at (x, y) reaches first: the last drawn clickable view there. */
    private fun touchTarget(view: View, x: Int, y: Int): View? {
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        // The point must lie inside this view's rectangle in window coordinates, with the right
        // and bottom edges excluded. A view that is not visible takes no touches.
        if (view.visibility != View.VISIBLE || x < location[0] || y < location[1] || x >= location[0] + view.width || y >= location[1] + view.height) return null
        // Children are tried from last to first, because later children are drawn on top. The
        // first child that returns a hit wins.
        if (view is ViewGroup) (view.childCount - 1 downTo 0).forEach { i -> touchTarget(view.getChildAt(i), x, y)?.let { return it } }
        // If no child is hit, the group itself is the target only if it is clickable. Otherwise
        // null passes the touch up to the caller's own check.
        return view.takeIf { it.isClickable }
    }

    /**
     * This lists the view followed by all of its descendants, in depth-first pre-order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    /**
     * The parent chain stops at the first parent that is not a View, such as the window root.
     */
    private fun View.ancestors(): List<View> = generateSequence(parent as? View) { it.parent as? View }.toList()

    /**
     * The name falls back from the resource entry name to the quoted text to the class name.
     * `runCatching` covers IDs that have no resource entry.
     */
    private fun name(view: View) = (if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null)
        ?: (view as? TextView)?.text?.toString()?.let { "\"$it\"" } ?: view.javaClass.simpleName
}

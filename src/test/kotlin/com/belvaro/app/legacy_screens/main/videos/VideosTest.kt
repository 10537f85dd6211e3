/*
 * Robolectric tests for the legacy video library screen and the form and filter screens it opens.
 * Each list test builds MainActivity, swaps in a fresh VideosFragment, and compares adapter counts
 * with the FormVideoData entries split by isFree. Row presses are checked by reading the intent of
 * the next started activity. The filter test takes the result intent from FilterVideoDataActivity
 * and hands it to the fragment's onActivityResult. The pro flag in SharedPrefsRepository is shared
 * through Koin and set back to false after every test.
 */
package com.belvaro.app.legacy_screens.main.videos

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import com.belvaro.app.compose.screen.form.FormActivity
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.screen.form.FormViewModel
import com.belvaro.app.legacy_screens.main.MainActivity
import com.belvaro.app.legacy_screens.main.videos.filter.FilterVideoDataActivity
import com.belvaro.app.legacy_screens.main.videos.filter.FilterVideoDataOption
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The form-video library: pro videos stay locked for an unpaid user, and the filter narrows the list. */
@RunWith(RobolectricTestRunner::class)
class VideosTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Runs before each test, so the activities built below already hold the network
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    @After
    fun tearDown() {
        // The flag is cleared before stopKoin, because the Koin lookup cannot resolve once the
        // context is stopped.
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java).isProSubscriptionEnabled = false
        stopKoin()
    }

    /**
     * commitNow attaches the fragment synchronously, and idling the main looper then runs any
     * posted work so the lists are filled before a test reads them.
     */
    private fun showVideos(): Pair<MainActivity, VideosFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = VideosFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.homeNavigationHostFragment, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return activity to fragment
    }

    /**
     * Uses the explicit target class when the intent names one, and otherwise resolves an implicit
     * intent through the package manager. Returns null if neither works.
     */
    private fun screenOf(intent: android.content.Intent) =
        intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    private fun RecyclerView.pressItem(position: Int) {
        // Robolectric does not lay views out on its own, so a 1000 by 5000 pass is forced to bind
        // view holders. The !! throws if the requested row was not bound.
        measure(0, 0); layout(0, 0, 1000, 5000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun unpaidUserGetsTheFreeVideosAndThePaywallForAProVideo() {
        val (activity, fragment) = showVideos()
        val available = fragment.requireView().findViewById<RecyclerView>(R.id.availableVideosRecyclerView)
        val locked = fragment.requireView().findViewById<RecyclerView>(R.id.unavailableVideosRecyclerView)
        assertEquals(FormVideoData.values().count { it.isFree }, available.adapter!!.itemCount)
        assertEquals(FormVideoData.values().count { !it.isFree }, locked.adapter!!.itemCount)

        // nextStartedActivity takes intents off a queue, so the call at 78 sees only the intent
        // from the later press.
        locked.pressItem(0)
        assertEquals(SL3GoProActivity::class.java.name, screenOf(shadowOf(activity).nextStartedActivity))

        available.pressItem(0)
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(FormActivity::class.java.name, screenOf(form))
        val formActivity = Robolectric.buildActivity(FormActivity::class.java, form).setup().get()
        val formViewModel = androidx.lifecycle.ViewModelProvider(formActivity)[FormViewModel::class.java]
        // This assumes the first available row is the first free enum entry in declaration order.
        assertEquals(FormVideoData.values().first { it.isFree }.shortVideoUrl, formViewModel.shortVideoUrlFlow.value)
    }

    @Test
    fun filterKeepsOnlyMatchingVideosForAProUser() {
        // Set before either screen is built, so locked squat videos also count toward the
        // available list checked at 103.
        get<SharedPrefsRepository>(SharedPrefsRepository::class.java).isProSubscriptionEnabled = true
        val filters = Robolectric.buildActivity(
            FilterVideoDataActivity::class.java, GoToAction.filterVideoDataActivity(listOf())
        ).setup().get()
        filters.findViewById<android.view.View>(R.id.tagSquat).performClick()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(filters).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(filters).resultCode)
        // Filters come back as an array of enum ordinals. An empty starting list plus one tap
        // yields exactly SQUAT.
        assertArrayEquals(intArrayOf(FilterVideoDataOption.SQUAT.ordinal), result.getIntArrayExtra(GoToAction.FILTER_VIDEO_DATA_RESULT_FILTERS))

        val (_, fragment) = showVideos()
        // The result is delivered straight to the fragment rather than routed through the host
        // activity.
        fragment.onActivityResult(1233, Activity.RESULT_OK, result)
        ShadowLooper.idleMainLooper()
        val available = fragment.requireView().findViewById<RecyclerView>(R.id.availableVideosRecyclerView)
        val squats = FormVideoData.values().filter { it.movement == com.belvaro.lib.core.temp.data.model.workout.Exercise.MovementType.SQUAT }
        // Without this check, an empty squat set would let 103 pass as 0 equals 0.
        assertTrue(squats.isNotEmpty())
        assertEquals(squats.size, available.adapter!!.itemCount)
    }

    @Test
    fun oneArmOverheadPressShowsItsOwnInstructions() {
        // The exercise is chosen by its string id, and the test checks that the view model maps it
        // to the one-arm instructions resource.
        val form = Robolectric.buildActivity(
            FormActivity::class.java, GoToAction.exerciseVideoActivity("SL_DumbbellOHPress1Arm")
        ).setup().get()
        val formViewModel = androidx.lifecycle.ViewModelProvider(form)[FormViewModel::class.java]
        assertEquals(R.string.exerciseVideoFragment_instructions_dumbbellOhPress1Arm, formViewModel.exerciseFormInstructionsFlow.value)
    }
}

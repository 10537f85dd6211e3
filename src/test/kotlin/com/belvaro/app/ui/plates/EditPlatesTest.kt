/*
 * Drives EditPlatesActivity the way a user would: it adds a 3.75 kg plate through the add dialog,
 * then opens that plate's row and sets its count to six. After each step it checks the kilogram
 * plates stored in the settings. setUp empties the database and runs the first-run setup so the
 * default plate set is present, and tearDown empties it again and stops Koin. The list and the
 * stored settings change only after the looper has run, so each step waits with settle before
 * asserting.
 */
package com.belvaro.app.ui.plates

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belvaro.app.R
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.setup.DataSetupRepository
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The plates screen the edit-exercise screen opens: a plate added and its count edited are stored in the settings. */
@RunWith(RobolectricTestRunner::class)
class EditPlatesTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var database: DatabaseRepository

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        database = get(DatabaseRepository::class.java)
        // SLDatabase keeps one instance per process, so rows from an earlier test are still there.
        runBlocking {
            database.deleteAllData()
            // First-run setup, as the app's start does it: the default plates come with the settings.
            val setup: DataSetupRepository = get(DataSetupRepository::class.java)
            setup.importDefaultExercisesIfMissing()
            setup.fillUserDataAndSettingsWithDefaultsIfMissing()
        }
    }

    @After
    fun tearDown() {
        runBlocking { database.deleteAllData() }
        stopKoin()
    }

    /**
     * Walks from the settings to the kilogram weight settings, then to the plate of exactly this
     * weight. A missing level or no such plate gives null.
     */
    private fun storedCount(kg: Double): Int? = runBlocking {
        database.getSettings()?.weightSettings?.get(Weight.Unit.KILOGRAMS)?.plates?.firstOrNull { it.weight.value == kg }?.count
    }

    /**
     * Runs up to 100 rounds of a 30 ms sleep plus 100 ms of main-looper time, and stops early once
     * until() holds. It never fails by itself, so the assertion after it is what reports a
     * timeout.
     */
    private fun settle(until: () -> Boolean) {
        for (round in 0 until 100) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (until()) return
        }
    }

    /**
     * Finds the dialog by its tag. If the fragment has no view of its own, the content lives in
     * the dialog's window, so the decor view is searched instead.
     */
    private fun dialogView(activity: EditPlatesActivity, tag: String): View {
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        return dialog.view ?: dialog.requireDialog().window!!.decorView
    }

    @Test
    fun addedAndEditedPlatesAreStored() {
        val intent = GoToAction.editPlatesActivityIntent(Weight.Unit.KILOGRAMS)
        assertEquals(EditPlatesActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        // setClass makes the intent explicit for Robolectric, after the line above has shown that
        // the implicit one resolves. setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(EditPlatesActivity::class.java, intent.setClass(app, EditPlatesActivity::class.java)).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.platesRecyclerView)
        // The list is read only once at least one plate shows, so platesBefore counts the loaded
        // defaults rather than an empty list.
        settle { (recycler.adapter?.itemCount ?: 0) > 0 }
        val platesBefore = recycler.adapter!!.itemCount

        // Add a 3.75 kg plate, which the default set lacks, through the add dialog; it is stored as one pair.
        activity.findViewById<View>(R.id.addPlateFab).performClick()
        ShadowLooper.idleMainLooper()
        dialogView(activity, "EditPlatesActivity.AddPlateDialog").let { view ->
            view.findViewById<EditText>(R.id.textInputWeight).setText("3.75")
            view.findViewById<View>(R.id.okButton).performClick()
        }
        settle { storedCount(3.75) != null }
        assertEquals(2, storedCount(3.75))
        settle { recycler.adapter!!.itemCount == platesBefore + 1 }
        assertEquals(platesBefore + 1, recycler.adapter!!.itemCount)

        // Plates are listed heaviest first; tapping the new one's row opens the count dialog.
        val row = runBlocking { database.getSettings() }!!.weightSettings!![Weight.Unit.KILOGRAMS]!!.plates!!
            .map { it.weight.value }.sortedDescending().indexOf(3.75)
        // Laying the list out 1080 px wide and 20,000 px tall gives every row room to be bound, so
        // findViewHolderForAdapterPosition finds the new row wherever it sits.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        recycler.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.itemLayoutRoot).performClick()
        ShadowLooper.idleMainLooper()
        dialogView(activity, "EditPlatesActivity.EditPlateDialog").let { view ->
            view.findViewById<RadioGroup>(R.id.radioGroupPlateCount).check(R.id.item6Plates)
            view.findViewById<View>(R.id.okButton).performClick()
        }
        settle { storedCount(3.75) == 6 }
        assertEquals(6, storedCount(3.75))
    }
}

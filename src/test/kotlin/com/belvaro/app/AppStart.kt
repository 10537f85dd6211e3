/*
 * Drives the app under Robolectric from its launcher intent. start follows up to six activity
 * launches inside the app's package, and then reads the visible texts of the last screen through
 * texts and semanticsTexts. It then lays out that screen's window and draws it to a PNG. tearDown
 * stops Koin after the run.
 */
package com.belvaro.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app under Robolectric the way the launcher does (README: "Start the app"), follows the
 * activities it opens, prints the texts the last screen shows and saves target/start.png.
 * Not a test: surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A device grants the manifest's normal permissions at install; Robolectric grants none.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        // A null intent means the manifest declares no launcher activity.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) println("start: the manifest has no launcher activity")
        var activity: Activity? = null
        var hops = 0
        // hops++ compares the old value, so at most six activities are built. The loop also ends
        // when no in-app activity was started.
        while (intent != null && hops++ < 6) {
            val name = intent.component?.className ?: break
            println("start: $name")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            // setup() takes the activity through create, start, resume and visible.
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Advances the main looper by three seconds and runs the work posted in that time, so
            // a screen that forwards on a delay has started its next activity.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
            // Only an activity started in the app's own package is followed. An outside activity,
            // or none, ends the loop.
            intent = shadowOf(app).nextStartedActivity
                ?.takeIf { it.component?.packageName == app.packageName }
        }
        // If no activity was built, nothing is printed or saved.
        val root = activity?.window?.decorView ?: return
        println("screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // Lays the decor view out at a fixed 1080 by 1920 pixels so the bitmap matches it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is resolved against the run's working directory. PNG is lossless, so the
        // quality of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    /**
     * Hidden views are skipped together with their subtrees. A Compose host is read through its
     * semantics tree instead of its child views, and blank TextView text is dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first: a node's own texts come before those of its children.
     */
    private fun semanticsTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semanticsTexts(it) }
}

/*
 * Renders a workout summary off-screen into a bitmap and shares it as a PNG through the system
 * chooser. CaptureComposable first lays out an empty full-width Surface to learn the available
 * width. Only once that width is positive does it host a ComposeView, which is measured at that
 * exact width with unbounded height, drawn into a bitmap and handed to onImageCreated. shareBitmap
 * writes the bitmap to a cache file, exposes it through a FileProvider URI and opens a send
 * chooser, showing a toast if any exception occurs.
 */
package com.belvaro.compose.screen.workout_summary.share_workout

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import com.belvaro.compose.screen.workout_summary.view.WorkoutSummary_DetailsWithoutCard
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CaptureComposable(
    workout: Workout,
    exerciseIdsWithRecords: Set<String>,
    onImageCreated: (Bitmap) -> Unit
) {
    // Track parent width to measure the preview within the actual available space,
    // as we need to have a valid width for the bitmap capture.
    var width by remember { mutableStateOf(0) }
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates -> width = coordinates.size.width },
        color = MaterialTheme.colors.surface
    ) {
        // intentionally empty: exists solely to provide width
    }
    // On the first composition the width is still 0, so composition stops here; the width written
    // in onGloballyPositioned triggers a recomposition that proceeds past this check.
    if (width <= 0) return

    AndroidView(
        factory = { context ->
            ComposeView(context).apply {
                setContent {
                    // Unbounded wrapContentHeight lets the summary grow taller than its
                    // constraints, so the capture holds the full content instead of a clipped
                    // slice.
                    Surface(modifier = Modifier.wrapContentHeight(unbounded = true), color = MaterialTheme.colors.surface) {
                        WorkoutSummary_DetailsWithoutCard(workout = workout, exerciseIdsWithRecords = exerciseIdsWithRecords, showLogo = true)
                    }
                }
            }
        },
        update = remember(onImageCreated) {
            { composeView ->
                composeView.post {
                    // At this point, we have assurance that the width is valid.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    // With an exact width and an UNSPECIFIED height, a width of 1080 gives a
                    // bitmap exactly 1080 px wide, as tall as the summary needs.
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                    composeView.measure(widthSpec, heightSpec)
                    // Layout must follow measure so that draw uses the measured bounds.
                    composeView.layout(0, 0, composeView.measuredWidth, composeView.measuredHeight)

                    val bitmap = Bitmap.createBitmap(
                        composeView.measuredWidth,
                        composeView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    composeView.draw(canvas)
                    // The callback runs on the main thread inside post, after the view has been
                    // drawn.
                    onImageCreated(bitmap)
                }
            }
        }
    )
}

suspend fun Context.shareBitmap(bitmap: Bitmap) {
    withContext(Dispatchers.IO) {
        try {
            // The file name is fixed, so each share overwrites the previous image in the cache
            // directory.
            val file = File(this@shareBitmap.cacheDir, "workout_summary.png")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // The authority must match a FileProvider registered as the package name plus
            // ".fileprovider".
            val contentUri = FileProvider.getUriForFile(this@shareBitmap, "${this@shareBitmap.packageName}.fileprovider", file)
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "*/*"
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Here's my Belvaro workout... \nhttps://play.google.com/store/apps/details?id=com.belvaro.app&hl=en"
                )
                putExtra(Intent.EXTRA_STREAM, contentUri)
                // Without this grant, the receiving app cannot open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = "image/png"
            }
            // Activities must be started on the main thread, so execution leaves the IO dispatcher
            // here.
            withContext(Dispatchers.Main) {
                this@shareBitmap.startActivity(Intent.createChooser(shareIntent, "Share Workout Summary"))
            }
        } catch (e: Exception) {
            // Failures from writing the file, resolving the URI or starting the chooser all end up
            // here.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(this@shareBitmap, "Failed to share workout", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/*
 * Renders a workout summary off-screen at the screen's width, draws it into a bitmap and shares
 * that bitmap through the system chooser. CaptureComposable first measures the available width,
 * then lays out a hosted ComposeView at that width with unbounded height and hands the drawn
 * bitmap to a callback. shareBitmap writes the image to the cache directory on the IO dispatcher,
 * then starts the chooser on the main thread.
 */
package com.belvaro.app.compose.screen.workout_summary.share_workout

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import com.belvaro.app.compose.screen.workout_summary.view.WorkoutSummary_DetailsWithoutCard
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CaptureComposable(
    workout: Workout,
    exerciseIdsWithRecords: Set<String>,
    onImageCreated: (Bitmap) -> Unit
) {
    // Width starts at 0 and is filled by the first layout pass of the empty Surface below.
    val widthState = remember { mutableStateOf(0) }

    // Measure the available width before rendering the off-screen view
    Surface(
        modifier = Modifier.fillMaxWidth().onGloballyPositioned { layoutCoordinates ->
            widthState.value = layoutCoordinates.size.width
        },
        color = MaterialTheme.colors.surface
    ) {}

    // Nothing is captured until a positive width arrives; the state change triggers recomposition
    // into this branch.
    if((widthState.value) > 0) {
        AndroidView(
            factory = { context ->
                ComposeView(context).apply {
                    setContent {
                        // Unbounded height lets the summary grow past the parent's constraints, so
                        // the bitmap holds the whole content rather than a clipped part.
                        Surface(modifier = Modifier.wrapContentHeight(unbounded = true), color = MaterialTheme.colors.surface) {
                            WorkoutSummary_DetailsWithoutCard(workout, exerciseIdsWithRecords, true)
                        }
                    }
                }
            },
            update = { composeView ->
                composeView.post {
                    // EXACTLY fixes the width to the measured screen width, while UNSPECIFIED lets
                    // the height take whatever the content needs.
                    composeView.measure(
                        View.MeasureSpec.makeMeasureSpec(widthState.value, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    composeView.layout(
                        0,
                        0,
                        composeView.measuredWidth,
                        composeView.measuredHeight
                    )
                    // The bitmap matches the measured size; a zero measured height makes
                    // createBitmap throw.
                    val bitmap =
                        Bitmap.createBitmap(
                            composeView.measuredWidth,
                            composeView.measuredHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    val canvas = Canvas(bitmap)
                    composeView.draw(canvas)
                    onImageCreated(bitmap)
                }
            }
        )
    }
}

suspend fun Context.shareBitmap(bitmap: Bitmap) {
    withContext(Dispatchers.IO) {
        try {
            // Save bitmap to a temporary file
            val file = File(cacheDir, "workout_summary.png")
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }


            // The authority must match a FileProvider configured for this app, or getUriForFile
            // throws and the catch below runs.
            val fileUri: Uri =
                FileProvider.getUriForFile(this@shareBitmap, "$packageName.fileprovider", file)
            val shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
            shareIntent.setType("*/*")
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Here's my RepCounter workout... \nhttps://play.google.com/store/apps/details?id=com.example.repcounter&hl=en"
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            // Without this grant the receiving app cannot read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This replaces the earlier wildcard type.
            shareIntent.setType("image/png")
            withContext(Dispatchers.Main){
                startActivity(Intent.createChooser(shareIntent, "Share Workout Summary"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(this@shareBitmap, "Failed to share workout", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}

/*
 * Shows the form screen for one exercise. onCreate reads an id from the launching intent, finds
 * the FormVideoData entry with that id and copies it into FormViewModel. Only then does setContent
 * build a themed column of a toolbar above FormView, so the first composition already sees the
 * entry. FormView receives the view model, the injected video cache proxy, this activity as
 * lifecycle owner, and two callbacks that hand URLs to other apps through ACTION_VIEW intents.
 */
package com.belvaro.app.compose.screen.form

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.danikula.videocache.HttpProxyCacheServer
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.form.view.FormView
import com.belvaro.app.compose.ui.SLToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FormActivity : ComponentActivity() {

    /**
     * Resolved lazily through Koin, so the first access in onCreate (setData, or theme collection
     * when there is no extra) creates it.
     */
    private val viewModel: FormViewModel by viewModel()

    /**
     * Caching proxy server for the video streams, handed to [FormView] so videos can be
     * served from the cache when available.
     */
    val cacheServer: HttpProxyCacheServer by inject()

    /**
     * Expects only the part that follows a video prefix, as produced by onYoutubeUrl, and rebuilds
     * a watch-page address around it before asking the system for an app to view it.
     */
    private fun openYoutubeLink(youtubeID: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$youtubeID")
        )
        try {
            startActivity(intent)
        } catch (ex: Exception) {
            // Failures to open the link are ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Set data from intent extra
         */
        var videoData: FormVideoData? = null
        // Without this extra nothing is looked up and setData is never called, so the view model
        // flows stay null and the toolbar title falls back to an empty string.
        intent?.getStringExtra("ExerciseVideoActivity.VideoData")?.let {
            // find walks values() in declaration order and stops at the first entry whose id
            // equals the extra exactly; an unknown id throws here and ends onCreate.
            videoData = FormVideoData.values().find { videoData -> videoData.id == it }
                ?: throw IllegalArgumentException("No video data for this item.")
            // The !! is needed because videoData is a local var captured by lambdas, so the
            // compiler will not smart-cast it to non-null.
            viewModel.setData(videoData!!)
        }

        setContent {
            // Collecting theme as state makes the whole tree recompose with the new colours
            // whenever the view model emits a different Theme.
            SLTheme(
                viewModel.theme.collectAsState().value,
            ) {
                // Applies the same collected theme to the system bars so they match the content
                // below.
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = viewModel.theme.collectAsState().value
                )

                // safeDrawingPadding keeps the toolbar and FormView out of the areas covered by
                // system bars and cutouts, while the background colour still fills the whole
                // screen.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SLToolbar(
                        title = videoData?.title ?: "",
                        isBackEnabled = true,
                        onBackPressed = ::finish
                    )

                    // Keyed on the activity, remember hands FormView the same lambda on every
                    // recomposition. The watch-page prefix is removed first, then the short-link
                    // prefix, so each form yields just the text after it; a string with neither
                    // prefix passes through unchanged.
                    val onYoutubeUrl =
                        remember(this@FormActivity) {
                            { youtubeUrl: String ->
                                openYoutubeLink(
                                    youtubeID = youtubeUrl
                                        .removePrefix("https://www.youtube.com/watch?v=")
                                        .removePrefix("https://youtu.be/")
                                )
                            }
                        }

                    // Opens whatever URL FormView passes in, with no prefix handling, through the
                    // app the system picks for ACTION_VIEW.
                    val onOpenUrl =
                        remember(this@FormActivity) {
                            { url: String ->
                                startActivity(Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                ))
                            }
                        }

                    // weight(1f, fill = true) gives FormView all the height the Column has left
                    // below the toolbar.
                    FormView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = true),
                        viewModel = viewModel,
                        videoCacheServer = cacheServer,
                        lifecycleOwner = this@FormActivity,
                        onYoutubeUrl = onYoutubeUrl,
                        onOpenUrl = onOpenUrl
                    )
                }
            }
        }
    }
}

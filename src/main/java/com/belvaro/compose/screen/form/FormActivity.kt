/*
 * Shows the screen for one form video. onCreate reads a string id from the intent extra
 * "ExerciseVideoActivity.VideoData", finds the FormVideoData entry with that id and passes it to
 * FormViewModel. FormView then reads that view model together with the injected
 * HttpProxyCacheServer. The same entry supplies the toolbar title, and the view model's theme flow
 * sets both SLTheme and the system bar colors.
 */
package com.belvaro.compose.screen.form

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.danikula.videocache.HttpProxyCacheServer
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.screen.form.view.FormView
import com.belvaro.compose.ui.SLToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FormActivity: ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, data stays null, setData is never called and the toolbar title
        // falls back to an empty string. An extra that matches no entry's id throws
        // IllegalArgumentException out of onCreate.
        val data: FormVideoData? = intent?.getStringExtra("ExerciseVideoActivity.VideoData")?.let {
            val d = FormVideoData.values().firstOrNull { item ->
                item.id == it
            } ?: throw IllegalArgumentException("No video data for this item.")
            viewModel.setData(d)
            d
        }

        setContent {
            // Reading the theme through collectAsState makes the content recompose with new colors
            // whenever the StateFlow emits.
            SLTheme(viewModel.theme.collectAsState().value) {
                SLSystemUiThemeEffect(rememberSystemUiController(), viewModel.theme.collectAsState().value)

                Column(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        MaterialTheme.colors.background
                    ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    SLToolbar(data?.title ?: "",
                        showBackButton = true, onUpClick = { finish() })
                    FormView(Modifier
                        .fillMaxWidth()
                        .weight(1f), viewModel, cacheServer, this@FormActivity,
                        onVideoClick = {
                            openYoutubeLink(
                                it.removePrefix(
                                    "https://www.youtube.com/watch?v="
                                ).removePrefix(
                                    "https://youtu.be/"
                                )
                            )
                        }, onInstructionCellClick = {
                            val intent =
                                android.content.Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    Uri.parse(it)
                                )
                            startActivity(intent)
                        })
                }
            }
        }
    }

    /**
     * Both delegates are lazy and resolve on first use, so onCreate can use them even though they
     * are declared below it.
     */
    private val viewModel: FormViewModel by viewModel()
    val cacheServer: HttpProxyCacheServer by inject()

    private fun openYoutubeLink(
        youtubeID: String
    ) {
        val intent =
            android.content.Intent(
                android.content.Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$youtubeID")
            )
        try {
            this.startActivity(intent)
        } catch (ex: java.lang.Exception) {
            // No app can open the link; ignore.
        }
    }
}

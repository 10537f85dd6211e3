/*
 * Base for Compose screens: onCreate hands the launching intent to the subclass's initialize, then
 * sets content that wraps the subclass's composable in the SL3 theme. The theme value comes from
 * the shared view model's flow, so a new value recomposes the wrapper.
 */
package com.belvaro.app.belvaro3.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import com.belvaro.app.belvaro3.theme.SL3
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SL3BaseActivity : ComponentActivity() {

    abstract fun initialize(intent: Intent)

    private val baseViewModel by viewModel<SL3BaseViewModel>()

    abstract fun provideContent(): @Composable () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so a subclass can act on the intent before anything is composed.
        initialize(intent)
        setContent {
            val theme by baseViewModel.theme.collectAsState()
            // remember keeps the same lambda across recompositions, so a theme change does not
            // call provideContent again.
            val contentToWrap = remember { provideContent() }
            SL3(
                theme = theme,
                content = { contentToWrap.invoke() },
            )
        }
    }
}

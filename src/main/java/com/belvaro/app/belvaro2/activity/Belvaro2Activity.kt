/*
 * Base activity whose subclasses supply their setup and their screen, and which wraps that screen
 * in the app theme. onCreate first passes the launching intent to initialize, then sets Compose
 * content that collects the theme from the view model and applies it to both BelvaroTheme and
 * BelvaroThemeEffect around the subclass content.
 */
package com.belvaro.app.belvaro2.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.theme.BelvaroThemeEffect
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class Belvaro2Activity : ComponentActivity() {

    private val baseViewModel: Belvaro2ActivityViewModel by viewModel()

    abstract fun initialize(intent: Intent)

    abstract fun provideContent(): @Composable () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so anything initialize prepares is ready when
        // provideContent is called.
        initialize(intent)

        setContent {
            val theme = baseViewModel.theme.collectAsState()

            // Wrapped in remember so provideContent runs once, not again on every theme
            // recomposition.
            val content = remember {
                provideContent()
            }
            BelvaroTheme(
                theme = theme.value
            ) {
                BelvaroThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = theme.value
                )
                content()
            }
        }
    }

}

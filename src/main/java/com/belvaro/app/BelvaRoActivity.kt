/*
 * Applies the theme saved in shared preferences and enables edge-to-edge drawing before
 * super.onCreate, so the theme is in place before any views are created. Subclasses call
 * setupEdgeToEdgeInsets on their root view to keep content clear of the system bars.
 */
package com.belvaro.app

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.belvaro.app.util.getThemeResource
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.android.ext.android.inject

abstract class BelvaRoActivity : AppCompatActivity() {

    private val sharedPrefsRepository: SharedPrefsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeMode = sharedPrefsRepository.getTheme()
        setTheme(getThemeResource(themeMode))

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    fun setupEdgeToEdgeInsets(rootView: View) {
        // add padding to the edge for edge to display it properly
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This overwrites any padding already set on the view with the system bar sizes.
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom,
            )
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
    }
}

/*
 * Base activity that applies the saved theme and the saved screen-on preference to each subclass
 * when it is created.
 */
package com.belvaro.lib.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.lib.ui.util.getThemeResource
import org.koin.android.ext.android.inject

abstract class BelvaRoActivity : AppCompatActivity() {
    private val sharedPrefsRepository: SharedPrefsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeRes = getThemeResource(sharedPrefsRepository.getTheme())
        // The theme has to be set before super.onCreate so it is in place before any views are
        // inflated.
        setTheme(themeRes)

        super.onCreate(savedInstanceState)

        // With auto-lock on, the keep-screen-on flag is cleared and the display times out
        // normally; otherwise the screen stays on.
        if (sharedPrefsRepository.autoLockDisplayEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/*
 * Base activity that sets the theme stored in the injected preferences repository and, when the
 * auto-lock display preference is off, keeps the screen on while this activity's window is shown.
 */
package com.belvaro.app.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.belvaro.app.ui.util.getThemeResource
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.android.ext.android.inject

abstract class BelvaRoActivity : AppCompatActivity() {

    private val sharedPrefsRepository by inject<SharedPrefsRepository>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is already in place when the activity
        // is created.
        setTheme(getThemeResource(sharedPrefsRepository.getTheme()))
        super.onCreate(savedInstanceState)

        if (sharedPrefsRepository.autoLockDisplayEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.app.compose.ui.SLToolbarMenuItem
import kotlin.jvm.functions.Function1

// Forwards a toolbar menu item click to the screen content.
class ScreenContentMenuItemClickLambda(
    val logWorkoutActivity: LogWorkoutActivity
) : Function1<SLToolbarMenuItem, Any?> {

    override fun invoke(menuItem: SLToolbarMenuItem): Any? {
        // The clicked item is supplied per call, while the activity stays fixed for this
        // instance's lifetime.
        return LogWorkoutActivityOnCreateScreenContent.onMenuItemClick(logWorkoutActivity, menuItem)
    }
}

/*
 * A suspend function value that returns the settings and the program definition list unchanged, as
 * one pair in that order.
 */
package com.belvaro.app.compose.screen.timers.api.activity.timers

import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

internal val settingsWithProgramDefinitions: suspend (Settings, List<ProgramDefinition>) -> Pair<Settings, List<ProgramDefinition>> =
    { settings, definitions -> settings to definitions }

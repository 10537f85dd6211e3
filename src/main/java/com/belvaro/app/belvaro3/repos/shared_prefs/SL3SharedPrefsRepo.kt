/*
 * Declares persisted user settings (unit choices, theme and session-replay markers) as mutable
 * properties, plus a clear operation.
 */
package com.belvaro.app.belvaro3.repos.shared_prefs

import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight

interface SL3SharedPrefsRepo {
    var bodyWeightUnit: Weight.Unit
    var lengthUnit: Length.Unit
    var sessionReplayStartedAtMillis: Long?
    var theme: Theme
    var weightUnit: Weight.Unit
    var isSessionReplayNewUser: Boolean

    fun clear()
}

/*
 * Builds a Compose-style content function taking a Composer and an Int, passing both after the
 * captured unit, exercise list, unit toggle and error-message Int to maxLiftsLambda14.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.base.Weight

class ProgramWizardView_MaxLiftsLambda14(
    @JvmField val `$currentUnit`: Weight.Unit?,
    @JvmField val `$exercises`: List<*>,
    @JvmField val `$toggleUnits`: (Weight.Unit) -> Unit,
    @JvmField val `$capturedErrorMsg`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int): Unit = maxLiftsLambda14(`$currentUnit`, `$exercises`, `$toggleUnits`, `$capturedErrorMsg`, p1, p2)
}

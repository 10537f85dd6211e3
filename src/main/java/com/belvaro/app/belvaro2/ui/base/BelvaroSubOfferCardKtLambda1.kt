package com.belvaro.app.belvaro2.ui.base

import androidx.compose.runtime.Composer

// Restart lambda forwarding the captured flags to the card's recomposition entry
class `BelvaroSubOfferCardKt$$ExternalSyntheticLambda1`(
  private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The changed flags from the restart call are passed on with the flags captured at creation.
   */
  override operator fun invoke(composer: Composer, changed: Int) {
    BelvaroSubOfferCardKt.`$r8$lambda$Gj5kFjMux0V2LgVx4S2W_iO0lAQ`(changedFlags, composer, changed)
  }
}

/*
 * Adapts a composable title to a Composer-and-Int function, passing both arguments unchanged to
 * customTitle through an unchecked cast.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class SLToolbarCustomTitleContent(
    private val customTitle: @Composable () -> Unit,
    ): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2:Int) {
        (customTitle as (Composer?, Int) -> Unit)(p1, p2)
    }
}

/*
 * Binds one Int so that handleIndexAction can be triggered as a no-argument callback.
 */
package com.belvaro.app.compose.ui

internal class DialogsLambda2(
    private val number: Int,
) : Function0<Unit> {
    override fun invoke() {
        return handleIndexAction(number)
    }
}

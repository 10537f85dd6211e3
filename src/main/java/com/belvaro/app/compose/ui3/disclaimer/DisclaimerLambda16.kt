/*
 * Wraps an action so that every invoke hands it to disclaimerFunction16.
 */
package com.belvaro.app.compose.ui3.disclaimer

class DisclaimerLambda16(val action: () -> Unit) : () -> Unit {
    override fun invoke() = disclaimerFunction16(action)
}

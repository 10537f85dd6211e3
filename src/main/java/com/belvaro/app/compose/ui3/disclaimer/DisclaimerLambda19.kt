/*
 * Wraps an action so that every invoke hands it to disclaimerFunction19.
 */
package com.belvaro.app.compose.ui3.disclaimer

class DisclaimerLambda19(val action: () -> Unit) : () -> Unit {
    override fun invoke() = disclaimerFunction19(action)
}

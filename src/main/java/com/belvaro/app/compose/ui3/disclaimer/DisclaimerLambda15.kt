/*
 * Wraps an action so that every invoke hands it to disclaimerFunction15.
 */
package com.belvaro.app.compose.ui3.disclaimer

class DisclaimerLambda15(val action: () -> Unit) : () -> Unit {
    override fun invoke() = disclaimerFunction15(action)
}

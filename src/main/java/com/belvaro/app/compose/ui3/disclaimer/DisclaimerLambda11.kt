/*
 * Wraps an action so that every invoke hands it to disclaimerFunction11.
 */
package com.belvaro.app.compose.ui3.disclaimer

class DisclaimerLambda11(val action: () -> Unit) : () -> Unit {
    override fun invoke() = disclaimerFunction11(action)
}

/*
 * Wraps an action so that every invoke hands it to disclaimerFunction0.
 */
package com.belvaro.app.compose.ui3.disclaimer

class DisclaimerLambda0(val action: () -> Unit) : () -> Unit {
    override fun invoke() = disclaimerFunction0(action)
}

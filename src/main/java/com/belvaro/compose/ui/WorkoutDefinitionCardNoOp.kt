/*
 * Shared callback object that does nothing when invoked.
 */
package com.belvaro.compose.ui

object WorkoutDefinitionCardNoOp : () -> Unit {
    override fun invoke() {
        // No operation
    }
}

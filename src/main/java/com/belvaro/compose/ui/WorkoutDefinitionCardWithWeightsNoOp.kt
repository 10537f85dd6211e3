/*
 * Singleton callback with an empty body, for places that need a handler but take no action.
 */
package com.belvaro.compose.ui

object WorkoutDefinitionCardWithWeightsNoOp : () -> Unit {
    override fun invoke() {
        // No operation
    }
}

/*
 * Placeholder exercise definition with a fixed id and an empty name.
 */
package com.belvaro.common.entities

class EmptyExerciseDefinition : ExerciseDefinition() {
    override val id: String
        get() = "NOT IMPLEMENTED"

    override val name: String
        get() = ""
}

/*
 * Base type that makes each exercise definition supply an id and a name.
 */
package com.belvaro.common.entities

abstract class ExerciseDefinition {
    abstract val id: String
    abstract val name: String
}

/*
 * Pairs a model-to-stored-value function with its inverse, and the other converters here build on
 * these pairs.
 */
package com.belvaro.common.firebase

open class FieldConverter<ModelT, MapT>(val toMap: (ModelT) -> MapT, val fromMap: (MapT) -> ModelT)

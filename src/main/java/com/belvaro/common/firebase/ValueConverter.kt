package com.belvaro.common.firebase

/**
 * A map of string keys (e.g. exercise ids) to models, each value stored as its field map.
 */
typealias ValueConverter<T> = MapStringModelConverter<T>

package com.belvaro.common.firebase

/**
 * Stores one nested model as its field map, as [ModelConverter] does.
 */
typealias ObjectConverter<T> = ModelConverter<T>

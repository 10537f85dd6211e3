package com.belvaro.common.firebase

/**
 * The name the user entities give a field converter; model serialization reads every converter
 * as a [FieldConverter].
 */
typealias Converter<ModelT, MapT> = FieldConverter<ModelT, MapT>

/*
 * Converts each map entry with separate key and value converters, and wraps the result in a
 * HashMap when reading.
 */
package com.belvaro.common.firebase

open class MapConverter<ModelKeyT, MapKeyT, ModelValT, MapValT>(
        keyConverter: FieldConverter<ModelKeyT, MapKeyT>,
        valConverter: FieldConverter<ModelValT, MapValT>)
    : FieldConverter<Map<ModelKeyT, ModelValT>, Map<MapKeyT, MapValT>>(
        { map ->
            map.map { keyConverter.toMap(it.key) to valConverter.toMap(it.value) }
                    .toMap()
        },
        { map ->
            HashMap(map.map { keyConverter.fromMap(it.key) to valConverter.fromMap(it.value) }
                    .toMap())
        }
)

/*
 * Converts a string-keyed map of models, leaving keys as they are and turning each model into a
 * field map.
 */
package com.belvaro.common.firebase

import kotlin.reflect.KClass

class MapStringModelConverter<T : BaseModel>(modelClass: KClass<T>) :
        MapConverter<String, String, T, Map<String, Any?>>(
                IdentityConverter(), ModelConverter(modelClass))

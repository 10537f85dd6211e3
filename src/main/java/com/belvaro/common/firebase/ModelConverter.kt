/*
 * Turns one model into a field map with modelToMap, and reads it back with modelFromMap using the
 * stored modelClass.
 */
package com.belvaro.common.firebase

import kotlin.reflect.KClass

class ModelConverter<T : BaseModel>(val modelClass: KClass<T>) :
        FieldConverter<T, Map<String, Any?>>(
                ::modelToMap,
                { modelFromMap(it, modelClass) }
        )

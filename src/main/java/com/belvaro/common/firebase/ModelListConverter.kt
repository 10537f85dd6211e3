/*
 * Converts a list of models into a list of field maps and back, one item at a time.
 */
package com.belvaro.common.firebase

import kotlin.reflect.KClass

class ModelListConverter<T : BaseModel>(modelClass: KClass<T>) :
        ListConverter<T, Map<String, Any?>>(ModelConverter(modelClass))

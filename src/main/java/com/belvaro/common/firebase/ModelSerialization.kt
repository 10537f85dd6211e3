/*
 * Converts BaseModel objects to and from nested maps by reflection, and to and from JSON through a
 * Gson set up with FirebaseModelExclusionStrategy. modelToMap walks public, non-MapExclude
 * properties and sends each non-null value to convertPropToFirebase, which uses the instance's
 * __converters, recurses into nested models or deep-copies plain values. fillModelFromMap works
 * the other way: it sets only mutable properties, creates missing nested models with
 * createInstance and reconciles Long/Double mismatches. The save queue functions store a
 * path-to-model map as a JSON array of path, class name and model JSON, and rebuild it in the same
 * order.
 */
package com.belvaro.common.firebase

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.belvaro.common.utils.Log
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.full.withNullability

private const val LOG_TAG = "ModelSerialization"
private const val SAVE_QUEUE_PATH = "PATH"
private const val SAVE_QUEUE_CLASS = "CLASS"
private const val SAVE_QUEUE_VAL = "VAL"

/**
 * Shared by modelToJson, modelFromJson and the save queue functions; the exclusion strategy
 * decides which fields Gson skips.
 */
val modelsGson: Gson = GsonBuilder()
    .setExclusionStrategies(FirebaseModelExclusionStrategy())
    .create()

fun modelToJson(model: BaseModel): String = modelsGson.toJson(model)
fun <T : BaseModel> modelFromJson(jsonStr: String, modelClass: Class<T>): T = modelsGson.fromJson(jsonStr, modelClass)

/**
 * Keeping __converters out means the converter table itself never ends up in a map or is assigned
 * from one.
 */
fun useModelProperty(prop: KProperty<*>): Boolean {
    return prop.visibility == KVisibility.PUBLIC &&
            !prop.annotations.any { it is MapExclude } &&
            prop.name != BaseModel::__converters.name
}

/**
 * Null-valued properties are dropped, so a model with only null fields yields an empty map;
 * convertPropToFirebase can therefore assume a non-null value.
 */
fun modelToMap(model: BaseModel): Map<String, Any?> {
    return model::class.memberProperties
        .filter { useModelProperty(it) && it.getter.call(model) != null }
        .map { it.name to convertPropToFirebase(it, model) }
        .toMap()
}

/**
 * These types pass through with only their containers copied; any other non-model type without a
 * converter makes convertPropToFirebase throw.
 */
fun valueIsPlainFirebaseType(value: Any): Boolean {
    return value is String ||
            value is Boolean ||
            value is Int ||
            value is Long ||
            value is Double ||
            value is Float ||
            value is Map<*, *> ||
            value is List<*>
}

@Suppress("UNCHECKED_CAST")
fun <T : BaseModel> convertPropToFirebase(prop: KProperty1<T, *>, instance: BaseModel): Any {
    val value = prop.getter.call(instance)!!
    val converters = instance.__converters
    // A registered converter is checked before the BaseModel case, so a nested model can also be
    // given a custom form.
    return when {
        converters.containsKey(prop) -> (converters[prop] as FieldConverter<Any, Any>).toMap(value)
        value is BaseModel -> modelToMap(value)
        valueIsPlainFirebaseType(value) -> deepCopyValue(value)
        else -> throw IllegalArgumentException("can't convert property of type ${value::class.java.simpleName}")
    }
}

@Suppress("UNCHECKED_CAST")
fun fillModelFromMap(values: Map<String, Any?>, instance: BaseModel) {
    val props = instance::class.memberProperties
        .filter(::useModelProperty)
    val mutableProps = props.filterIsInstance<KMutableProperty<*>>()
    // Unknown keys are only logged, not rejected; the fill still goes on for the matching
    // properties.
    for (key in values.keys) {
        if (!mutableProps.any { it.name == key }) {
            Log.e(LOG_TAG, "no property found for key $key in class ${instance::class.simpleName}")
        }
    }
    for (prop in mutableProps) {
        val value = values[prop.name]
        // A missing key and an explicit null are handled alike; with MapSkipOnNull the current
        // value is left as it is.
        if (value == null) {
            if (!prop.annotations.any { it is MapSkipOnNull }) {
                // we can set a nullable prop to null
                if (prop.returnType.isMarkedNullable) {
                    prop.setter.call(instance, null)
                } else {
                    Log.e(LOG_TAG, "no value for non-nullable prop ${prop.name} in class ${instance::class.simpleName}")
                }
            }
            continue
        }
        val converters = instance.__converters
        if (converters.containsKey(prop)) {
            prop.setter.call(instance, (converters[prop] as FieldConverter<Any, Any>).fromMap(value))
        } else if (prop.returnType.isSubtypeOf(BaseModel::class.starProjectedType.withNullability(true)) || prop.returnType.isSubtypeOf(BaseModel::class.starProjectedType)) {
            // An existing nested model is reused and filled in place, so fields absent from the
            // nested map keep their previous values.
            if (prop.getter.call(instance) == null) {
                val newModelClass = prop.returnType.classifier as KClass<*>
                val newModel = newModelClass.createInstance()
                prop.setter.call(instance, newModel)
            }
            fillModelFromMap(value as Map<String, Any?>, prop.getter.call(instance) as BaseModel)
        } else if (valueIsPlainFirebaseType(value)) {
            if (value is Number && prop.name == "age") {
                prop.setter.call(instance, value.toLong())
            } else if (value is Double && prop.returnType.isSubtypeOf(Long::class.createType())) {
                prop.setter.call(instance, value.toLong())
            } else if (value is Long && prop.returnType.isSubtypeOf(Double::class.createType())) {
                prop.setter.call(instance, value.toDouble())
            } else {
                // on a type mismatch, retry with the other numeric type
                try {
                    prop.setter.call(instance, value)
                } catch (e: IllegalArgumentException) {
                    Log.a(LOG_TAG, "argument type mismatch?! trying again $e", e)
                    if (value is Long) {
                        prop.setter.call(instance, value.toDouble())
                    } else if (value is Double) {
                        prop.setter.call(instance, value.toLong())
                    } else {
                        Log.a(LOG_TAG, "type mismatch on non-long, non-double, rethrowing", e)
                        throw e
                    }
                }
            }
        } else {
            Log.e(LOG_TAG, "can't assign value of type ${value::class.simpleName} to property ${prop.name} in class ${instance::class.simpleName}")
        }
    }
}

fun <T : BaseModel> modelFromMap(values: Map<String, Any?>, modelClass: KClass<T>): T {
    val instance = modelClass.createInstance()
    fillModelFromMap(values, instance)
    return instance
}

/**
 * Maps and lists are rebuilt recursively so the result shares no container with the source; keys
 * and leaf values stay the same objects.
 */
fun deepCopyValue(value: Any): Any {
    if (value is Map<*, *>) {
        return value.mapValues { deepCopyValue(it.value!!) }
    }
    if (value is List<*>) {
        return value.mapTo(ArrayList(value.size)) { v -> deepCopyValue(v!!) }
    }
    // only container types are copied, other values are returned as they are
    return value
}

/**
 * The model JSON is stored as a string property inside each entry, not as a nested JSON object.
 */
fun saveQueueToJson(objMap: Map<String, BaseModel>): String {
    val arr = JsonArray()
    for ((key, value) in objMap.entries) {
        val obj = JsonObject()
        obj.addProperty(SAVE_QUEUE_PATH, key)
        obj.addProperty(SAVE_QUEUE_CLASS, value.javaClass.name)
        obj.addProperty(SAVE_QUEUE_VAL, modelToJson(value))
        arr.add(obj)
    }
    return arr.toString()
}

@Throws(ClassNotFoundException::class)
fun saveQueueFromJson(json: String): Map<String, BaseModel> {
    // LinkedHashMap keeps the queue in array order.
    val map = LinkedHashMap<String, BaseModel>()
    try {
        for (element in JsonParser().parse(json).asJsonArray) {
            val obj = element.asJsonObject
            val modelClassName = obj.get(SAVE_QUEUE_CLASS).asString
            val modelClass = Class.forName(modelClassName)
            val modelAny = modelClass.kotlin.createInstance() as BaseModel
            val model = modelFromJson(obj.get(SAVE_QUEUE_VAL).asString, modelAny.javaClass)
            val path = obj.get(SAVE_QUEUE_PATH).asString
            map[path] = model
        }
    } catch (e: JsonParseException) {
        Log.a(LOG_TAG, "can't parse save queue", e)
    } catch(e: IllegalStateException) {
        Log.a(LOG_TAG, "wrong save queue", e)
    } catch(e: ClassCastException) {
        Log.a(LOG_TAG, "wrong save queue", e)
    }
    return map
}

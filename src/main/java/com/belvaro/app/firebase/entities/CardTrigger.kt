/*
 * Describes one card display condition: a CardTriggerType, a value in its stored form, and an
 * optional Relation used for comparing it. createCardTrigger turns a typed value into the stored
 * form, and onDeserialize goes the other way. onDeserialize fills typedValue and, for numeric
 * types, writes value back in one numeric form. Nested triggers in an AND/OR value are stored as
 * maps. typedValue is filled on first read, so valueAsTriggerList and ignoresAlreadyShown also
 * work when onDeserialize was never called.
 */
package com.belvaro.app.firebase.entities

import com.belvaro.app.user.entities.DeviceType
import com.belvaro.app.user.entities.PurchaseType
import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.ListConverter
import com.belvaro.common.firebase.TypeConverter
import java.sql.Timestamp

data class CardTrigger(var type: CardTriggerType = CardTriggerType.OR, var value: Any = "", var relation: Relation? = null) : BaseModel() {

    companion object {
        /**
         * _value must match the type. OR/AND takes a MutableList of CardTrigger, DATE a Timestamp,
         * PLATFORM a DeviceType and PURCHASES a PurchaseType. Any other type stores _value as
         * given. A mismatch throws ClassCastException at the cast.
         */
        fun createCardTrigger(_type: CardTriggerType, _value: Any, _relation: Relation? = null): CardTrigger {
            val value = when (_type) {
                CardTriggerType.OR, CardTriggerType.AND -> {
                    ListConverter<CardTrigger>(CardTrigger::class).toMap(_value as MutableList<CardTrigger>)
                }
                CardTriggerType.DATE -> (_value as Timestamp).time
                CardTriggerType.PLATFORM -> {
                    TypeConverter<DeviceType>(DeviceType::class).toMap(_value as DeviceType)
                }
                CardTriggerType.PURCHASES -> {
                    TypeConverter<PurchaseType>(PurchaseType::class).toMap(_value as PurchaseType)
                }
                else -> _value
            }

            return CardTrigger(_type, value, _relation)
        }
    }

    /**
     * If the field is null when read, the getter runs onDeserialize to fill it. The private setter
     * leaves onDeserialize as the only writer.
     */
    var typedValue: Any? = null
        get() {
            if (field == null) {
                onDeserialize()
            }

            return field
        }
        private set

    override val __converters = mapOf(
        CardTrigger::type to TypeConverter(CardTriggerType::class),
        CardTrigger::relation to TypeConverter(Relation::class)
    )

    override fun equals(other: Any?) = if (this === other) {
        true
    } else if (other !is CardTrigger) {
        false
    } else {
        type == other.type && value == other.value && relation == other.relation
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (relation?.hashCode() ?: 0)
        return result
    }

    /**
     * Walks an AND/OR tree recursively through valueAsTriggerList. It returns true when this
     * trigger or any nested one is LAST_SHOWN.
     */
    fun ignoresAlreadyShown(): Boolean {
        return when (type) {
            CardTriggerType.LAST_SHOWN -> true
            CardTriggerType.AND, CardTriggerType.OR -> {
                valueAsTriggerList().any { it.ignoresAlreadyShown() }
            }
            else -> false
        }
    }

    /**
     * For AND/OR this is the CardTrigger list decoded in onDeserialize. For scalar types the cast
     * throws.
     */
    fun valueAsTriggerList(): List<CardTrigger> = typedValue as List<CardTrigger>

    override fun onDeserialize() {
        typedValue = when (type) {
            // Both types become Double, so "5" becomes 5.0 and 5L becomes 5.0. The result is
            // written back to value, so equals and hashCode compare the normalized form.
            CardTriggerType.LAST_SHOWN, CardTriggerType.TOTAL_WORKOUTS -> {
                when (value) {
                    is String -> (value as String).toDouble()
                    is Long -> (value as Long).toDouble()
                    else -> value as Double
                }.apply { value = this }
            }
            // These types become Long, so 3.0 and "3" both become 3L. Any other value becomes 0L,
            // and the outer apply stores the result in value.
            CardTriggerType.TIME_SINCE_INSTALL, CardTriggerType.TIME_SINCE_OPEN, CardTriggerType.TIME_SINCE_LOGIN,
            CardTriggerType.WORKOUTS_IN_MONTH, CardTriggerType.WORKOUTS_IN_WEEK -> {
                when (value) {
                    is Double -> (value as Double).toLong().apply { value = this }
                    is String -> (value as String).toLong().apply { value = this }
                    is Long -> value
                    else -> 0L
                }.apply { value = this }
            }
            // DATE is epoch milliseconds as a Long, and a Double is truncated and written back. It
            // is exposed as a Timestamp.
            CardTriggerType.DATE -> {
                val _value = when (value) {
                    is Double -> (value as Double).toLong().apply { value = this }
                    else -> value as Long
                }
                Timestamp(_value)
            }
            CardTriggerType.OR, CardTriggerType.AND -> {
                (value as? List<Any>)?.let {
                    // Only the first element is checked. If it is a Map, the list is decoded into
                    // CardTriggers and value is re-encoded from them. An empty list, a list of
                    // non-maps or a non-list stays as is.
                    if (it.size > 0 && it[0] is Map<*, *>) {
                        val n = ListConverter<CardTrigger>(CardTrigger::class)
                        n.fromMap(it).apply { value = n.toMap(this) }
                    } else {
                        value
                    }
                } ?: value
            }
            // PLATFORM and PURCHASES are stored as strings and turned back into their enums. Other
            // types keep the raw value.
            CardTriggerType.PLATFORM -> {
                TypeConverter<DeviceType>(DeviceType::class).fromMap(value as String)
            }
            CardTriggerType.PURCHASES -> {
                TypeConverter<PurchaseType>(PurchaseType::class).fromMap(value as String)
            }
            else -> value
        }
    }

    override fun toString() =
            "CardTrigger [$type]${if (relation != null) "[$relation]" else ""}: $value"
}

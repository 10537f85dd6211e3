/*
 * Holds one card button: its label, a CardActionType that decides what a press does, and an
 * optional value read by that type. The type goes through a TypeConverter for BaseModel
 * serialization, and equality and hashing use all three fields.
 */
package com.belvaro.app.firebase.entities

import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.TypeConverter

data class CardAction(var button: String = "", var type: CardActionType = CardActionType.DISMISS, var value: String? = null) : BaseModel() {

    override val __converters = mapOf(
        CardAction::type to TypeConverter(CardActionType::class)
    )

    override fun toString() = "Action \"$button\" [$type]: $value"

    override fun equals(other: Any?) = if (this === other) {
        true
    } else if (other !is CardAction) {
        false
    } else {
        button == other.button && type == other.type && value == other.value
    }

    override fun hashCode(): Int {
        var result = button.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}

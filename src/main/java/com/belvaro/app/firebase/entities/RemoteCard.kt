/*
 * Holds one card record as a mutable data class built on BaseModel, whose converter map pairs the
 * enum, timestamp and list properties with their converters.
 */
package com.belvaro.app.firebase.entities

import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.Converter
import com.belvaro.common.firebase.EnumConverter
import com.belvaro.common.firebase.ListConverter
import com.belvaro.common.firebase.TimestampConverter
import java.sql.Timestamp
import kotlin.reflect.KMutableProperty1

data class RemoteCard(
  var id: String? = null,
  var targetSubject: String? = null,
  var enabled: Boolean = false,
  var text: String = "",
  var category: CardCategory = CardCategory.INFO,
  var priority: Long = 0,
  var timestamp: Timestamp = Timestamp(0),
  var actions: List<CardAction> = ArrayList(),
  var triggers: List<CardTrigger> = ArrayList(),
) : BaseModel() {

  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it, and reading it
   * before it is set throws.
   */
  lateinit var cardId: String

  override val __converters: Map<KMutableProperty1<RemoteCard, *>, Converter<*, *>> = hashMapOf(
    RemoteCard::category to EnumConverter(CardCategory::class),
    RemoteCard::timestamp to TimestampConverter(),
    RemoteCard::actions to ListConverter(CardAction::class),
    RemoteCard::triggers to ListConverter(CardTrigger::class),
  )

  /**
   * True if any trigger reports it; an empty trigger list gives false.
   */
  fun ignoresAlreadyShown() =
    triggers.any { it.ignoresAlreadyShown() }

  /**
   * Text of 30 or more characters is cut to its first 30 plus "[..]", so exactly 30 characters is
   * still marked.
   */
  override fun toString(): String =
    "Card \"${if (text.length < 30) text else ("" + text.substring(0, 30) + "[..]")}\" E:$enabled, P:$priority, A:${actions.size}, T:${triggers.size}"
}

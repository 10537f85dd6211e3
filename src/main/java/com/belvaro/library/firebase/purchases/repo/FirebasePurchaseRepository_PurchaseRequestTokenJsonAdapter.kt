/*
 * Converts PurchaseRequestToken to and from a JSON object with the string keys "token" and "sku".
 * One shared String adapter reads and writes both values. Unknown keys are skipped. A null or
 * absent field throws, and writing a null token throws.
 */
package com.belvaro.library.firebase.purchases.repo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FirebasePurchaseRepository_PurchaseRequestTokenJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirebasePurchaseRepository.PurchaseRequestToken>() {
  /**
   * Indexes 0 and 1 match the "token" and "sku" branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "sku")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * The capacity 69 is the exact length: 21 + 47-character class name + 1.
   */
  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("FirebasePurchaseRepository.PurchaseRequestToken")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): FirebasePurchaseRepository.PurchaseRequestToken {
    var token: String? = null
    var sku: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With duplicate keys the last value wins, since each branch overwrites its variable.
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku",
              "sku", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked token first, so if both are absent the error names "token".
    return FirebasePurchaseRepository.PurchaseRequestToken(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: FirebasePurchaseRepository.PurchaseRequestToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the order token, then sku.
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.endObject()
  }
}

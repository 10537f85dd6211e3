/*
 * Converts PurchaseRequestToken to and from a JSON object with two required string fields, token
 * and sku. One String adapter from the given Moshi handles both fields. Reading matches names by
 * their position in options, so the when branches depend on that order. Writing always emits
 * token, then sku.
 */
package com.belvaro.app.firebase.purchases.repo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository.PurchaseRequestToken

/**
 * Reflectionless Moshi adapter implementation.
 */
class FirebasePurchaseRepository_PurchaseRequestTokenJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseRequestToken>() {
  /**
   * selectName returns the index here: 0 for token, 1 for sku, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "sku")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): PurchaseRequestToken {
    var token: String? = null
    var sku: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once. If a key repeats, its later value overwrites the earlier
        // one.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"token":"a"} leaves sku null here, so missingProperty for sku is thrown.
    return PurchaseRequestToken(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PurchaseRequestToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.endObject()
  }

  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("FirebasePurchaseRepository.PurchaseRequestToken)")
  }
}

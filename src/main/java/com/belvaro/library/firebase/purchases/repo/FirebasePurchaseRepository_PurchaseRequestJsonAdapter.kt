/*
 * Converts PurchaseRequest to and from a JSON object whose only key is "tokens". The list is read
 * and written by a Moshi adapter for List<PurchaseRequestToken>. Reading skips unknown keys and
 * throws if "tokens" is null or absent. Writing throws on a null request.
 */
package com.belvaro.library.firebase.purchases.repo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FirebasePurchaseRepository_PurchaseRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirebasePurchaseRepository.PurchaseRequest>() {
  /**
   * Option index 0 is "tokens", matching the when branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tokens")

  private val listOfPurchaseRequestTokenAdapter:
      JsonAdapter<List<FirebasePurchaseRepository.PurchaseRequestToken>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FirebasePurchaseRepository.PurchaseRequestToken::class.java), emptySet(), "tokens")

  /**
   * The capacity 64 is the exact length: 21 for "GeneratedJsonAdapter(", 42 for the class name and
   * 1 for ")".
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("FirebasePurchaseRepository.PurchaseRequest")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): FirebasePurchaseRepository.PurchaseRequest {
    var tokens: List<FirebasePurchaseRepository.PurchaseRequestToken>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "tokens" and -1 for any other key. A repeated "tokens" key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, so it is kept apart from a missing key.
          tokens = listOfPurchaseRequestTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokens", "tokens", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with tokens still null means the key never appeared, which throws
    // missingProperty.
    return FirebasePurchaseRepository.PurchaseRequest(
        tokens = tokens ?: throw Util.missingProperty("tokens", "tokens", reader)
    )
  }

  /**
   * Nullable only to match the JsonAdapter signature; a null value is rejected below.
   */
  public override fun toJson(writer: JsonWriter, `value_`: FirebasePurchaseRepository.PurchaseRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tokens")
    listOfPurchaseRequestTokenAdapter.toJson(writer, value_.tokens)
    writer.endObject()
  }
}

/*
 * Converts FirebasePurchaseRepository.PurchaseRequest to and from a JSON object with a single
 * tokens array. Each list is handled by a Moshi adapter for List<PurchaseRequestToken>, obtained
 * once at construction. Reading requires a non-null tokens field and skips every other key.
 * Writing rejects a null request and emits only tokens.
 */
package com.belvaro.app.firebase.purchases.repo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository.PurchaseRequest
import com.belvaro.app.firebase.purchases.repo.FirebasePurchaseRepository.PurchaseRequestToken

class FirebasePurchaseRepository_PurchaseRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseRequest>() {
    /**
     * Index 0 in this table is the tokens key; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tokens")

    private val listOfPurchaseRequestTokenAdapter:
        JsonAdapter<List<PurchaseRequestToken>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PurchaseRequestToken::class.java
            ),
            emptySet(), "tokens"
        )

    override fun fromJson(reader: JsonReader): PurchaseRequest {
        var tokens: List<PurchaseRequestToken>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for tokens fails at once; a repeated tokens key keeps the
                // last value read.
                0 -> tokens = listOfPurchaseRequestTokenAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tokens", "tokens", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing tokens key is reported only after the object closes: {} fails, while
        // {"tokens":[]} yields a request with an empty list.
        return PurchaseRequest(tokens = tokens
            ?: throw Util.missingProperty("tokens", "tokens", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                " to write nullable values.")
        }
        writer.beginObject()
        writer.name("tokens")
        listOfPurchaseRequestTokenAdapter.toJson(writer, value_.tokens)
        writer.endObject()
    }

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("FirebasePurchaseRepository.PurchaseRequest").append(')')
    }
}

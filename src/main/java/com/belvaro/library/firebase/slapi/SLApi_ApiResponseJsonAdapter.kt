/*
 * Reads and writes SLApi.ApiResponse through Moshi as a JSON object with two string fields.
 * fromJson matches each name against a prebuilt options table and collects the values into locals.
 * It skips unknown names and builds the response only after the object closes, failing on null or
 * absent fields. toJson writes both fields in a fixed order through the shared string adapter.
 */
package com.belvaro.library.firebase.slapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [SLApi.ApiResponse].
 */
class SLApi_ApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SLApi.ApiResponse>() {
  /**
   * The order here fixes the branch numbers in fromJson: 0 is firebase_token and 1 is uid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firebase_token", "uid")

  /**
   * One String adapter serves both fields, although it is looked up under the first field's name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firebase_token")

  override fun fromJson(reader: JsonReader): SLApi.ApiResponse {
    var firebaseToken: String? = null
    var uid: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while a missing key is caught only after the
        // loop.
        0 -> firebaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "firebase_token", "firebase_token", reader)
        1 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"uid":"a"} leaves firebaseToken null, so missingProperty is thrown for
    // firebase_token.
    return SLApi.ApiResponse(
        firebase_token = firebaseToken ?: throw Util.missingProperty("firebase_token",
            "firebase_token", reader),
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SLApi.ApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firebase_token")
    stringAdapter.toJson(writer, value_.firebase_token)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.endObject()
  }

  /**
   * The builder is presized to 39 characters, which is 21 for "GeneratedJsonAdapter(", 17 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SLApi.ApiResponse").append(')') }
}

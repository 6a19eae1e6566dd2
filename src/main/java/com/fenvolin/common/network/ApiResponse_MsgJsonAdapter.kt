/*
 * Converts ApiResponse.Msg to and from a JSON object with code and message strings. fromJson reads
 * both keys with one shared nullable String adapter and skips unknown keys. It always returns a
 * new Msg, even when neither key is present, and toJson writes both keys, nulls included.
 */
package com.fenvolin.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class ApiResponse_MsgJsonAdapter(moshi: Moshi) : JsonAdapter<ApiResponse.Msg>() {

  /**
   * Index 0 is code and index 1 is message, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String = "GeneratedJsonAdapter(ApiResponse.Msg)"

  override fun fromJson(reader: JsonReader): ApiResponse.Msg {
    reader.beginObject()
    var code: String? = null
    var codeSet: Boolean = false
    var message: String? = null
    var messageSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          codeSet = true
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ApiResponse.Msg()
    // The set flags tell an explicit null from a missing key, though both leave the field null
    // since that is its default.
    result.code = if (codeSet) {
      code
    } else {
      result.code
    }
    result.message = if (messageSet) {
      message
    } else {
      result.message
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse.Msg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}

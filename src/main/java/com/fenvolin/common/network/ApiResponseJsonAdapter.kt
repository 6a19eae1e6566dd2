/*
 * Converts the ApiResponse envelope to and from JSON for Moshi, using one sub-adapter per field
 * resolved once in the constructor. fromJson walks the object's keys, records which of data and
 * msg appeared, and copies only those into a new ApiResponse, so missing keys keep the class
 * defaults. toJson always writes all three keys.
 */
package com.fenvolin.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type


class ApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {

  init {
    // Moshi passes the resolved type arguments here. For ApiResponse<List<Foo>> this array is
    // [List<Foo>], and its single entry selects the data adapter.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * Indices follow this order, 0 data, 1 msg, 2 success, and must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "msg", "success")

  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(),
      "data")

  private val nullableMsgAdapter: JsonAdapter<ApiResponse.Msg?> = moshi.adapter(ApiResponse.Msg::class.java,
      emptySet(), "msg")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  override fun toString(): String = "GeneratedJsonAdapter(ApiResponse)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ApiResponse<T>? {
    reader.beginObject()
    var data: T? = null
    var dataSet: Boolean = false
    var msg: ApiResponse.Msg? = null
    var msgSet: Boolean = false
    var success: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableTNullableAnyAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> {
          msg = nullableMsgAdapter.fromJson(reader)
          msgSet = true
        }
        // An explicit null for success fails, while an absent key leaves success null and the
        // result keeps false.
        2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ApiResponse<T>()
    // An explicit JSON null and an absent data key both end as null here, since the field's
    // default is null.
    result.data = if (dataSet) {
      data
    } else {
      result.data
    }
    result.msg = if (msgSet) {
      msg
    } else {
      result.msg
    }
    result.success = success ?: result.success
    return result
  }

  override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.name("msg")
    nullableMsgAdapter.toJson(writer, value.msg)
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.endObject()
  }
}

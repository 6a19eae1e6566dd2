package com.fenvolin.common.network

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u

import l.z.l0

class ApiResponse_MsgJsonAdapter(moshi: u) : f<ApiResponse.Msg>() {

  private val options: k_2.a_2 = k_2.a_2.a("code", "message")

  private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, l0.d(),
      "code")

  override fun toString(): String = "GeneratedJsonAdapter(ApiResponse.Msg)"

  override fun fromJson(reader: k_2): ApiResponse.Msg {
    reader.d()
    var code: String? = null
    var codeSet: Boolean = false
    var message: String? = null
    var messageSet: Boolean = false
    while (reader.j()) {
      when (reader.Q(options)) {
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
          reader.U()
          reader.V()
        }
      }
    }
    reader.f()
    val result = ApiResponse.Msg()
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

  override fun toJson(writer: r, value: ApiResponse.Msg?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.d()
    writer.F("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.F("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.h()
  }
}

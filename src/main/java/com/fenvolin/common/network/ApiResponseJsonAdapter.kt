package com.fenvolin.common.network

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u
import j.s.a.x.c

import java.lang.reflect.Type

import l.z.l0

class ApiResponseJsonAdapter<T>(moshi: u, types: Array<Type>) : f<ApiResponse<T>>() {

  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: k_2.a_2 = k_2.a_2.a("data", "msg", "success")

  private val nullableTNullableAnyAdapter: f<T> = moshi.f(types[0], l0.d(),
      "data")

  private val nullableMsgAdapter: f<ApiResponse.Msg?> = moshi.f(ApiResponse.Msg::class.java,
      l0.d(), "msg")

  private val booleanAdapter: f<Boolean> = moshi.f(Boolean::class.java,
      l0.d(), "success")

  override fun toString(): String = "GeneratedJsonAdapter(ApiResponse)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: k_2): ApiResponse<T>? {
    reader.d()
    var data: T? = null
    var dataSet: Boolean = false
    var msg: ApiResponse.Msg? = null
    var msgSet: Boolean = false
    var success: Boolean? = null
    while (reader.j()) {
      when (reader.Q(options)) {
        0 -> {
          data = nullableTNullableAnyAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> {
          msg = nullableMsgAdapter.fromJson(reader)
          msgSet = true
        }
        2 -> success = booleanAdapter.fromJson(reader) ?: throw c.t("success", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.U()
          reader.V()
        }
      }
    }
    reader.f()
    val result = ApiResponse<T>()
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

  override fun toJson(writer: r, value: ApiResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.d()
    writer.F("data")
    nullableTNullableAnyAdapter.toJson(writer, value.data)
    writer.F("msg")
    nullableMsgAdapter.toJson(writer, value.msg)
    writer.F("success")
    booleanAdapter.toJson(writer, value.success)
    writer.h()
  }
}

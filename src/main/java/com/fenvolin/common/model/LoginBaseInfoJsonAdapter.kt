/*
 * Converts LoginBaseInfo to and from JSON. fromJson reads keys in any order through a five-entry
 * options table and skips unknown keys. Only the keys that were present are applied to a
 * LoginBaseInfo built with its defaults. toJson writes all five properties under the same key
 * names.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE by Moshi Kotlin codegen.
 */
class LoginBaseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBaseInfo>() {
  /**
   * Indices are alphabetical by key (0 authToken, 1 channelType, 2 loginToken, 3 pushToken, 4
   * userId) and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authToken", "channelType",
      "loginToken", "pushToken", "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authToken")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "channelType")

  /**
   * 35 is the exact result length: 21 characters of prefix, 13 of "LoginBaseInfo" and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("LoginBaseInfo").append(')') }

  override fun fromJson(reader: JsonReader): LoginBaseInfo {
    var authToken: String? = null
    var authTokenSet: Boolean = false
    var channelType: Int? = null
    var channelTypeSet: Boolean = false
    var loginToken: String? = null
    var loginTokenSet: Boolean = false
    var pushToken: String? = null
    var pushTokenSet: Boolean = false
    var userId: String? = null
    var userIdSet: Boolean = false
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          authToken = nullableStringAdapter.fromJson(reader)
          authTokenSet = true
        }
        1 -> {
          channelType = nullableIntAdapter.fromJson(reader)
          channelTypeSet = true
        }
        2 -> {
          loginToken = nullableStringAdapter.fromJson(reader)
          loginTokenSet = true
        }
        3 -> {
          pushToken = nullableStringAdapter.fromJson(reader)
          pushTokenSet = true
        }
        4 -> {
          userId = nullableStringAdapter.fromJson(reader)
          userIdSet = true
        }
      }
    }
    reader.endObject()
    // Because LoginBaseInfo() starts userId at "1" and channelType at 0, {"loginToken":"t"} yields
    // userId "1" and channelType 0, while {"userId":null} sets userId to null.
    return LoginBaseInfo().apply {
      this.authToken = if (authTokenSet) authToken else this.authToken
      this.channelType = if (channelTypeSet) channelType else this.channelType
      this.loginToken = if (loginTokenSet) loginToken else this.loginToken
      this.pushToken = if (pushTokenSet) pushToken else this.pushToken
      this.userId = if (userIdSet) userId else this.userId
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginBaseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authToken")
    nullableStringAdapter.toJson(writer, value_.authToken)
    writer.name("channelType")
    nullableIntAdapter.toJson(writer, value_.channelType)
    writer.name("loginToken")
    nullableStringAdapter.toJson(writer, value_.loginToken)
    writer.name("pushToken")
    nullableStringAdapter.toJson(writer, value_.pushToken)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}

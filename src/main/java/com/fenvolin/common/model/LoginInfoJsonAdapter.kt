/*
 * Converts LoginInfo to and from JSON, handing the nested account object and the list of
 * third-party entries to adapters obtained from the same Moshi instance. fromJson keeps a Set flag
 * for each of the five keys and applies only those present. toJson writes all five under the same
 * key names, including "thridUserList".
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE by Moshi Kotlin codegen.
 */
class LoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginInfo>() {
  /**
   * Index 4, "thridUserList", is the JSON key for the thirdUserList property; the other indices
   * follow the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loginAccount", "loginToken",
      "newUserFlag", "status", "thridUserList")

  /**
   * Nested account JSON is parsed by whatever adapter Moshi supplies for LoginAccount, so changes
   * to that type's mapping show up here without edits.
   */
  private val nullableLoginAccountAdapter: JsonAdapter<LoginAccount?> =
      moshi.adapter(LoginAccount::class.java, emptySet(), "loginAccount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "loginToken")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "newUserFlag")

  /**
   * Types.newParameterizedType builds the runtime type List<ThirdUserListEntity>, so Moshi can
   * supply a collection adapter that reads each element with the ThirdUserListEntity adapter.
   */
  private val nullableListOfNullableThirdUserListEntityAdapter: JsonAdapter<List<ThirdUserListEntity?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ThirdUserListEntity::class.java), emptySet(),
      "thirdUserList")

  /**
   * 31 is the exact result length: 21 characters of prefix, 9 of "LoginInfo" and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("LoginInfo").append(')') }

  override fun fromJson(reader: JsonReader): LoginInfo {
    var loginAccount: LoginAccount? = null
    var loginAccountSet: Boolean = false
    var loginToken: String? = null
    var loginTokenSet: Boolean = false
    var newUserFlag: Int? = null
    var newUserFlagSet: Boolean = false
    var status: Int? = null
    var statusSet: Boolean = false
    var thirdUserList: List<ThirdUserListEntity?>? = null
    var thirdUserListSet: Boolean = false
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          loginAccount = nullableLoginAccountAdapter.fromJson(reader)
          loginAccountSet = true
        }
        1 -> {
          loginToken = nullableStringAdapter.fromJson(reader)
          loginTokenSet = true
        }
        2 -> {
          newUserFlag = nullableIntAdapter.fromJson(reader)
          newUserFlagSet = true
        }
        3 -> {
          status = nullableIntAdapter.fromJson(reader)
          statusSet = true
        }
        4 -> {
          thirdUserList = nullableListOfNullableThirdUserListEntityAdapter.fromJson(reader)
          thirdUserListSet = true
        }
      }
    }
    reader.endObject()
    // All LoginInfo properties start as null, so an absent key and an explicit JSON null both end
    // up null here. The flags make a difference only for properties whose constructor default is
    // not null.
    return LoginInfo().apply {
      this.loginAccount = if (loginAccountSet) loginAccount else this.loginAccount
      this.loginToken = if (loginTokenSet) loginToken else this.loginToken
      this.newUserFlag = if (newUserFlagSet) newUserFlag else this.newUserFlag
      this.status = if (statusSet) status else this.status
      this.thirdUserList = if (thirdUserListSet) thirdUserList else this.thirdUserList
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginInfo?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loginAccount")
    nullableLoginAccountAdapter.toJson(writer, value_.loginAccount)
    writer.name("loginToken")
    nullableStringAdapter.toJson(writer, value_.loginToken)
    writer.name("newUserFlag")
    nullableIntAdapter.toJson(writer, value_.newUserFlag)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    // Writing under "thridUserList" keeps the output readable by fromJson, which matches that key
    // at index 4.
    writer.name("thridUserList")
    nullableListOfNullableThirdUserListEntityAdapter.toJson(writer, value_.thirdUserList)
    writer.endObject()
  }
}

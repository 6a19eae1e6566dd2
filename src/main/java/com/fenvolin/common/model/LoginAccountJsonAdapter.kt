/*
 * Converts LoginAccount objects to and from JSON with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and hands the value to a shared adapter
 * for its type. It also sets a flag recording that the key appeared. The object is then built with
 * its no-argument constructor, and only the flagged properties are overwritten. toJson writes all
 * fourteen properties in a fixed order with the same adapters and key names, so its output reads
 * back through fromJson.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE by Moshi Kotlin codegen.
 */
class LoginAccountJsonAdapter(moshi: Moshi) : JsonAdapter<LoginAccount>() {
  /**
   * Keys are indexed by position for selectName, from 0 for appkey to 13 for status, and index 5
   * (the key "real") fills the isRealName property. Adding or reordering a key here means
   * renumbering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appkey", "avatar",
      "defaultPayChannel", "deviceType", "gender", "real", "level", "loginAccountId", "loginName",
      "nickName", "remark", "signature", "source", "status")

  /**
   * One String adapter is shared by every String property; the last argument names only the first
   * property that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "appkey")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can be read into
   * the nullable Int properties deviceType and status.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "deviceType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isRealName")

  /**
   * The capacity 34 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
   * 12 of "LoginAccount" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("LoginAccount").append(')') }

  override fun fromJson(reader: JsonReader): LoginAccount {
    // Each property gets a value holder and a Set flag. A key sent as JSON null (flag true, value
    // null) can then be told apart from a key that never appears (flag false).
    var appkey: String? = null
    var appkeySet: Boolean = false
    var avatar: String? = null
    var avatarSet: Boolean = false
    var defaultPayChannel: String? = null
    var defaultPayChannelSet: Boolean = false
    var deviceType: Int? = null
    var deviceTypeSet: Boolean = false
    var gender: String? = null
    var genderSet: Boolean = false
    var isRealName: Boolean? = null
    var isRealNameSet: Boolean = false
    var level: String? = null
    var levelSet: Boolean = false
    var loginAccountId: String? = null
    var loginAccountIdSet: Boolean = false
    var loginName: String? = null
    var loginNameSet: Boolean = false
    var nickName: String? = null
    var nickNameSet: Boolean = false
    var remark: String? = null
    var remarkSet: Boolean = false
    var signature: String? = null
    var signatureSet: Boolean = false
    var source: String? = null
    var sourceSet: Boolean = false
    var status: Int? = null
    var statusSet: Boolean = false
    reader.beginObject()
    loop@ while (reader.hasNext()) {
      // selectName returns the index of the matched key in options, or -1 for a name not in the
      // table; when a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed name first and then value, including any nested object or
          // array, so the reader stays positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          appkey = nullableStringAdapter.fromJson(reader)
          appkeySet = true
        }
        1 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          avatarSet = true
        }
        2 -> {
          defaultPayChannel = nullableStringAdapter.fromJson(reader)
          defaultPayChannelSet = true
        }
        3 -> {
          deviceType = nullableIntAdapter.fromJson(reader)
          deviceTypeSet = true
        }
        4 -> {
          gender = nullableStringAdapter.fromJson(reader)
          genderSet = true
        }
        5 -> {
          isRealName = nullableBooleanAdapter.fromJson(reader)
          isRealNameSet = true
        }
        6 -> {
          level = nullableStringAdapter.fromJson(reader)
          levelSet = true
        }
        7 -> {
          loginAccountId = nullableStringAdapter.fromJson(reader)
          loginAccountIdSet = true
        }
        8 -> {
          loginName = nullableStringAdapter.fromJson(reader)
          loginNameSet = true
        }
        9 -> {
          nickName = nullableStringAdapter.fromJson(reader)
          nickNameSet = true
        }
        10 -> {
          remark = nullableStringAdapter.fromJson(reader)
          remarkSet = true
        }
        11 -> {
          signature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        12 -> {
          source = nullableStringAdapter.fromJson(reader)
          sourceSet = true
        }
        13 -> {
          status = nullableIntAdapter.fromJson(reader)
          statusSet = true
        }
      }
    }
    reader.endObject()
    // Example: {"nickName":null} leaves every flag but nickNameSet false, so nickName becomes null
    // while the other thirteen properties keep whatever LoginAccount() initialised them to.
    return LoginAccount().apply {
      this.appkey = if (appkeySet) appkey else this.appkey
      this.avatar = if (avatarSet) avatar else this.avatar
      this.defaultPayChannel = if (defaultPayChannelSet) defaultPayChannel else this.defaultPayChannel
      this.deviceType = if (deviceTypeSet) deviceType else this.deviceType
      this.gender = if (genderSet) gender else this.gender
      this.isRealName = if (isRealNameSet) isRealName else this.isRealName
      this.level = if (levelSet) level else this.level
      this.loginAccountId = if (loginAccountIdSet) loginAccountId else this.loginAccountId
      this.loginName = if (loginNameSet) loginName else this.loginName
      this.nickName = if (nickNameSet) nickName else this.nickName
      this.remark = if (remarkSet) remark else this.remark
      this.signature = if (signatureSet) signature else this.signature
      this.source = if (sourceSet) source else this.source
      this.status = if (statusSet) status else this.status
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoginAccount?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the nullable adapters rather than skipped, so whether they
    // appear as JSON null depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("appkey")
    nullableStringAdapter.toJson(writer, value_.appkey)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("defaultPayChannel")
    nullableStringAdapter.toJson(writer, value_.defaultPayChannel)
    writer.name("deviceType")
    nullableIntAdapter.toJson(writer, value_.deviceType)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    // isRealName is written under the key "real", the same key fromJson maps to index 5, so
    // reading and writing stay in step.
    writer.name("real")
    nullableBooleanAdapter.toJson(writer, value_.isRealName)
    writer.name("level")
    nullableStringAdapter.toJson(writer, value_.level)
    writer.name("loginAccountId")
    nullableStringAdapter.toJson(writer, value_.loginAccountId)
    writer.name("loginName")
    nullableStringAdapter.toJson(writer, value_.loginName)
    writer.name("nickName")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}

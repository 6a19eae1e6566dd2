package com.fenvolin.common.model

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u
import j.s.a.w

/**
 * GENERATED CODE by Moshi Kotlin codegen.
 */
class LoginInfoJsonAdapter(moshi: u) : f<LoginInfo>() {
  /**
   * Names are in alphabetical order, and branch numbers in fromJson are their positions.
   * "thridUserList" is the key that fills thirdUserList.
   */
  private val options: k_2.a_2 = k_2.a_2.a("loginAccount", "loginToken",
      "newUserFlag", "status", "thridUserList")

  private val nullableLoginAccountAdapter: f<LoginAccount?> =
      moshi.f(LoginAccount::class.java, emptySet(), "loginAccount")

  private val nullableStringAdapter: f<String?> = moshi.f(String::class.java, emptySet(),
      "loginToken")

  private val nullableIntAdapter: f<Int?> = moshi.f(Int::class.javaObjectType, emptySet(),
      "newUserFlag")

  /**
   * The trailing name is the property, thirdUserList; the JSON key is still "thridUserList".
   */
  private val nullableListOfNullableThirdUserListEntityAdapter: f<List<ThirdUserListEntity?>?> =
      moshi.f(w.j(List::class.java, ThirdUserListEntity::class.java), emptySet(),
      "thirdUserList")

  /**
   * Capacity 31 is the exact result length: 21 for the prefix, 9 for "LoginInfo" and 1 for ")".
   */
  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("LoginInfo").append(')') }

  /**
   * A key sent as null sets its property to null. A missing key keeps the LoginInfo() default,
   * which is null for every field here, so both cases end the same.
   */
  override fun fromJson(reader: k_2): LoginInfo {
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
    reader.d()
    loop@ while (reader.j()) {
      when (reader.Q(options)) {
        -1 -> {
          // Keys outside options take this branch and are not stored.
          reader.U()
          reader.V()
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
    reader.f()
    return LoginInfo().apply {
      this.loginAccount = if (loginAccountSet) loginAccount else this.loginAccount
      this.loginToken = if (loginTokenSet) loginToken else this.loginToken
      this.newUserFlag = if (newUserFlagSet) newUserFlag else this.newUserFlag
      this.status = if (statusSet) status else this.status
      this.thirdUserList = if (thirdUserListSet) thirdUserList else this.thirdUserList
    }
  }

  override fun toJson(writer: r, value_: LoginInfo?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.F("loginAccount")
    nullableLoginAccountAdapter.toJson(writer, value_.loginAccount)
    writer.F("loginToken")
    nullableStringAdapter.toJson(writer, value_.loginToken)
    writer.F("newUserFlag")
    nullableIntAdapter.toJson(writer, value_.newUserFlag)
    writer.F("status")
    nullableIntAdapter.toJson(writer, value_.status)
    // Must stay "thridUserList" so the output reads back through the same options list.
    writer.F("thridUserList")
    nullableListOfNullableThirdUserListEntityAdapter.toJson(writer, value_.thirdUserList)
    writer.h()
  }
}

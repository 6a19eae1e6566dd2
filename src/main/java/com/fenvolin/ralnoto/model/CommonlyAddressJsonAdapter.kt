/*
 * Converts CommonlyAddress to and from a JSON object holding its eight constructor properties plus
 * sixteen keys for inherited properties. fromJson reads keys in any order into locals. It then
 * builds the object through the Kotlin default-arguments constructor, so absent constructor keys
 * keep their declared defaults. After that it assigns the inherited properties, but only for keys
 * that appeared. toJson writes every key in the options order, and the looked-up constructor is
 * cached in a volatile field shared across calls.
 */
package com.fenvolin.ralnoto.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CommonlyAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonlyAddress>() {
  /**
   * A key's position in this list is its branch number in fromJson: 0 to 7 are constructor
   * parameters and 8 to 23 are assigned after construction. Reordering entries means renumbering
   * the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "locationType", "locationName",
      "longitudeInfo", "latitudeInfo", "cityName", "cityCode", "locationDetail", "appKey",
      "channelId", "channelName", "deviceId", "deviceType", "loginAccountId", "loginName",
      "loginToken", "phoneManufacturer", "phoneModel", "phoneVersion", "pushToken", "timeRequest",
      "versionCode", "versionName", "jalrodexAppId")

  /**
   * Non-null Int adapter for id and locationType; a JSON null for either makes fromJson throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "locationName")

  /**
   * Boxed Int adapter so channelId and deviceType can read JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "channelId")

  /**
   * Boxed Long adapter so timeRequest can read JSON null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "timeRequest")

  /**
   * Cached reflective constructor. It is volatile so a value stored by one thread is seen by
   * others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CommonlyAddress>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CommonlyAddress").append(')')
  }

  override fun fromJson(reader: JsonReader): CommonlyAddress {
    // Bits still set mark constructor parameters that keep their default values
    var mask = -1
    // These starting values only fill the constructor call. While a parameter's mask bit stays
    // set, the constructor uses its declared default, so locationType still becomes 1 when the key
    // is missing, not 0.
    var id: Int? = 0
    var locationType: Int? = 0
    var locationName: String? = null
    var longitudeInfo: String? = null
    var latitudeInfo: String? = null
    var cityName: String? = null
    var cityCode: String? = null
    var locationDetail: String? = null
    var appKey: String? = null
    var channelId: Int? = null
    var channelName: String? = null
    var deviceId: String? = null
    var deviceType: Int? = null
    var loginAccountId: String? = null
    var loginName: String? = null
    var loginToken: String? = null
    var phoneManufacturer: String? = null
    var phoneModel: String? = null
    var phoneVersion: String? = null
    var pushToken: String? = null
    var timeRequest: Long? = null
    var versionCode: String? = null
    var versionName: String? = null
    var jalrodexAppId: String? = null
    // Inherited properties have no mask bit, so each one gets a flag recording whether its key was
    // seen.
    var appKey_set = false
    var channelId_set = false
    var channelName_set = false
    var deviceId_set = false
    var deviceType_set = false
    var loginAccountId_set = false
    var loginName_set = false
    var loginToken_set = false
    var phoneManufacturer_set = false
    var phoneModel_set = false
    var phoneVersion_set = false
    var pushToken_set = false
    var timeRequest_set = false
    var versionCode_set = false
    var versionName_set = false
    var jalrodexAppId_set = false
    // Input must be a JSON object; beginObject throws otherwise.
    reader.beginObject()
    // Duplicate keys resolve to the last value, since every branch overwrites its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for id throws through Util.unexpectedNull, which names the field and
            // reader path, instead of falling back to the default.
            id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            // Clearing bit 0 marks id as supplied. Example: a body with only id and cityName
            // clears bits 0 and 5, leaving mask 0xFFFFFFDE, that is -34.
            mask = mask and (0xffffffff.toInt() xor (1 shl 0))
        }
        1 -> {
            locationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationType",
            "locationType", reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 1))
        }
        2 -> {
            // An explicit null still clears the bit, so null overrides the parameter default,
            // while an absent key keeps it.
            locationName = nullableStringAdapter.fromJson(reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 2))
        }
        3 -> {
            longitudeInfo = nullableStringAdapter.fromJson(reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 3))
        }
        4 -> {
            latitudeInfo = nullableStringAdapter.fromJson(reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 4))
        }
        5 -> {
            cityName = nullableStringAdapter.fromJson(reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 5))
        }
        6 -> {
            cityCode = nullableStringAdapter.fromJson(reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 6))
        }
        7 -> {
            locationDetail = nullableStringAdapter.fromJson(reader)
            mask = mask and (0xffffffff.toInt() xor (1 shl 7))
        }
        8 -> {
            appKey = nullableStringAdapter.fromJson(reader)
            appKey_set = true
        }
        9 -> {
            // channelId accepts null; a null with the flag set overwrites whatever the constructed
            // object holds.
            channelId = nullableIntAdapter.fromJson(reader)
            channelId_set = true
        }
        10 -> {
            channelName = nullableStringAdapter.fromJson(reader)
            channelName_set = true
        }
        11 -> {
            deviceId = nullableStringAdapter.fromJson(reader)
            deviceId_set = true
        }
        12 -> {
            deviceType = nullableIntAdapter.fromJson(reader)
            deviceType_set = true
        }
        13 -> {
            loginAccountId = nullableStringAdapter.fromJson(reader)
            loginAccountId_set = true
        }
        14 -> {
            loginName = nullableStringAdapter.fromJson(reader)
            loginName_set = true
        }
        15 -> {
            loginToken = nullableStringAdapter.fromJson(reader)
            loginToken_set = true
        }
        16 -> {
            phoneManufacturer = nullableStringAdapter.fromJson(reader)
            phoneManufacturer_set = true
        }
        17 -> {
            phoneModel = nullableStringAdapter.fromJson(reader)
            phoneModel_set = true
        }
        18 -> {
            phoneVersion = nullableStringAdapter.fromJson(reader)
            phoneVersion_set = true
        }
        19 -> {
            pushToken = nullableStringAdapter.fromJson(reader)
            pushToken_set = true
        }
        20 -> {
            // timeRequest is read as a boxed Long, so a number too large for Int still fits here.
            timeRequest = nullableLongAdapter.fromJson(reader)
            timeRequest_set = true
        }
        21 -> {
            versionCode = nullableStringAdapter.fromJson(reader)
            versionCode_set = true
        }
        22 -> {
            versionName = nullableStringAdapter.fromJson(reader)
            versionName_set = true
        }
        23 -> {
            jalrodexAppId = nullableStringAdapter.fromJson(reader)
            jalrodexAppId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so unknown keys of any shape are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Copied into a local so the volatile field is read once per call.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // Looks up the constructor taking the eight parameters plus an Int mask and a marker.
      // Kotlin's defaults-aware constructor uses each mask bit to choose between the passed value
      // and the default.
      constructorRef = CommonlyAddress::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // The trailing null fills the marker slot, and mask carries bits 0 to 7 for the parameters
    // that were present.
    val result = constructorRef.newInstance(id, locationType, locationName, longitudeInfo,
        latitudeInfo, cityName, cityCode, locationDetail, mask, null)
    // Inherited properties are set after construction. When a key was absent, the property is
    // assigned its own current value, so it stays as the object was built.
    result.appKey = if (appKey_set) appKey else result.appKey
    result.channelId = if (channelId_set) channelId else result.channelId
    result.channelName = if (channelName_set) channelName else result.channelName
    result.deviceId = if (deviceId_set) deviceId else result.deviceId
    result.deviceType = if (deviceType_set) deviceType else result.deviceType
    result.loginAccountId = if (loginAccountId_set) loginAccountId else result.loginAccountId
    result.loginName = if (loginName_set) loginName else result.loginName
    result.loginToken = if (loginToken_set) loginToken else result.loginToken
    result.phoneManufacturer = if (phoneManufacturer_set) phoneManufacturer else
        result.phoneManufacturer
    result.phoneModel = if (phoneModel_set) phoneModel else result.phoneModel
    result.phoneVersion = if (phoneVersion_set) phoneVersion else result.phoneVersion
    result.pushToken = if (pushToken_set) pushToken else result.pushToken
    result.timeRequest = if (timeRequest_set) timeRequest else result.timeRequest
    result.versionCode = if (versionCode_set) versionCode else result.versionCode
    result.versionName = if (versionName_set) versionName else result.versionName
    result.jalrodexAppId = if (jalrodexAppId_set) jalrodexAppId else result.jalrodexAppId
    return result
  }

  /**
   * Writes all twenty-four keys in the options order. Null values pass through the nullable
   * adapters, and whether they appear as JSON null depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value: CommonlyAddress?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // id and locationType use the primitive adapter, so they are always written as numbers.
    intAdapter.toJson(writer, value.id)
    writer.name("locationType")
    intAdapter.toJson(writer, value.locationType)
    writer.name("locationName")
    nullableStringAdapter.toJson(writer, value.locationName)
    writer.name("longitudeInfo")
    nullableStringAdapter.toJson(writer, value.longitudeInfo)
    writer.name("latitudeInfo")
    nullableStringAdapter.toJson(writer, value.latitudeInfo)
    writer.name("cityName")
    nullableStringAdapter.toJson(writer, value.cityName)
    writer.name("cityCode")
    nullableStringAdapter.toJson(writer, value.cityCode)
    writer.name("locationDetail")
    nullableStringAdapter.toJson(writer, value.locationDetail)
    writer.name("appKey")
    nullableStringAdapter.toJson(writer, value.appKey)
    writer.name("channelId")
    nullableIntAdapter.toJson(writer, value.channelId)
    writer.name("channelName")
    nullableStringAdapter.toJson(writer, value.channelName)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value.deviceId)
    writer.name("deviceType")
    nullableIntAdapter.toJson(writer, value.deviceType)
    writer.name("loginAccountId")
    nullableStringAdapter.toJson(writer, value.loginAccountId)
    writer.name("loginName")
    nullableStringAdapter.toJson(writer, value.loginName)
    writer.name("loginToken")
    nullableStringAdapter.toJson(writer, value.loginToken)
    writer.name("phoneManufacturer")
    nullableStringAdapter.toJson(writer, value.phoneManufacturer)
    writer.name("phoneModel")
    nullableStringAdapter.toJson(writer, value.phoneModel)
    writer.name("phoneVersion")
    nullableStringAdapter.toJson(writer, value.phoneVersion)
    writer.name("pushToken")
    nullableStringAdapter.toJson(writer, value.pushToken)
    writer.name("timeRequest")
    nullableLongAdapter.toJson(writer, value.timeRequest)
    writer.name("versionCode")
    nullableStringAdapter.toJson(writer, value.versionCode)
    writer.name("versionName")
    nullableStringAdapter.toJson(writer, value.versionName)
    writer.name("jalrodexAppId")
    nullableStringAdapter.toJson(writer, value.jalrodexAppId)
    writer.endObject()
  }
}

/*
 * Converts a CollectedLine to and from a JSON object with Moshi. fromJson reads each known key
 * into a local variable and builds a default CollectedLine, then overwrites only the properties
 * whose keys appeared in the input. toJson writes every property back under the same keys, so a
 * round trip keeps each key. The JSON keys "lineNo" and "id" map to the properties lineId and
 * remoteId.
 */
package com.fenvolin.soltaria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CollectedLineJsonAdapter(moshi: Moshi) : JsonAdapter<CollectedLine>() {
 /**
  * The position of each name here is the index that selectName returns, so the when branches in
  * fromJson depend on this order; for example "lineNo" is 8 and "id" is 15.
  */
 private val options: JsonReader.Options =
  JsonReader.Options.of("appKey", "busiType", "collectionStation", "collectionStationId", "createTime", "departureInfo", "endBusStation", "latitudeInfo", "lineNo", "lineName", "loginAccountId", "loginName", "longitudeInfo", "price", "remind", "id", "startBusStation", "status", "stopsFromCurrentStation", "topStatus", "updateTime")
 /**
  * Nullable properties are read through nullableStringAdapter and nullableIntAdapter; the other
  * two adapters serve properties where fromJson rejects a JSON null.
  */
 private val nullableStringAdapter: JsonAdapter<String?>
 private val stringAdapter: JsonAdapter<String>
 private val intAdapter: JsonAdapter<Int>
 private val nullableIntAdapter: JsonAdapter<Int?>

 init {
  nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "appKey")
  stringAdapter = moshi.adapter(String::class.java, emptySet(), "collectionStationId")
  intAdapter = moshi.adapter(Int::class.java, emptySet(), "remind")
  // javaObjectType gives the boxed Integer, so this adapter can carry null, unlike intAdapter on
  // the primitive int.
  nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "stopsFromCurrentStation")
 }

 override fun toString(): String {
  // The capacity of 35 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 13 for
  // "CollectedLine" and 1 for ")".
  val result = StringBuilder(35).append("GeneratedJsonAdapter(").append("CollectedLine").append(')')
  return result.toString()
 }

 override fun fromJson(reader: JsonReader): CollectedLine {
  reader.beginObject()
  var appKey: String? = null
  // Each *Set flag records that its key was present, even when its value was JSON null, so an
  // explicit null can replace the default. The non-null properties need no flag, because their
  // local stays null only when the key is absent.
  var appKeySet = 0
  var busiType: String? = null
  var busiTypeSet = 0
  var collectionStation: String? = null
  var collectionStationSet = 0
  var collectionStationId: String? = null
  var createTime: String? = null
  var createTimeSet = 0
  var departureInfo: String? = null
  var departureInfoSet = 0
  var endBusStation: String? = null
  var endBusStationSet = 0
  var latitudeInfo: String? = null
  var latitudeInfoSet = 0
  var lineNo: String? = null
  var lineName: String? = null
  var lineNameSet = 0
  var loginAccountId: String? = null
  var loginAccountIdSet = 0
  var loginName: String? = null
  var loginNameSet = 0
  var longitudeInfo: String? = null
  var longitudeInfoSet = 0
  var price: String? = null
  var priceSet = 0
  var remind: Int? = null
  var remoteId: Int? = null
  var startBusStation: String? = null
  var startBusStationSet = 0
  var status: Int? = null
  var stopsFromCurrentStation: Int? = null
  var stopsFromCurrentStationSet = 0
  var topStatus: Int? = null
  var updateTime: String? = null
  var updateTimeSet = 0
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
    -1 -> {
     // Unknown keys lose both their name and their value, so the reader stays on the next key.
     reader.skipName()
     reader.skipValue()
    }
    0 -> {
     appKey = nullableStringAdapter.fromJson(reader)
     appKeySet = 1
    }
    1 -> {
     busiType = nullableStringAdapter.fromJson(reader)
     busiTypeSet = 1
    }
    2 -> {
     collectionStation = nullableStringAdapter.fromJson(reader)
     collectionStationSet = 1
    }
    // A JSON null here throws. The exception names the property and the JSON key, which differ for
    // lineNo/lineId and id/remoteId.
    3 -> collectionStationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectionStationId", "collectionStationId", reader)
    4 -> {
     createTime = nullableStringAdapter.fromJson(reader)
     createTimeSet = 1
    }
    5 -> {
     departureInfo = nullableStringAdapter.fromJson(reader)
     departureInfoSet = 1
    }
    6 -> {
     endBusStation = nullableStringAdapter.fromJson(reader)
     endBusStationSet = 1
    }
    7 -> {
     latitudeInfo = nullableStringAdapter.fromJson(reader)
     latitudeInfoSet = 1
    }
    8 -> lineNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineId", "lineNo", reader)
    9 -> {
     lineName = nullableStringAdapter.fromJson(reader)
     lineNameSet = 1
    }
    10 -> {
     loginAccountId = nullableStringAdapter.fromJson(reader)
     loginAccountIdSet = 1
    }
    11 -> {
     loginName = nullableStringAdapter.fromJson(reader)
     loginNameSet = 1
    }
    12 -> {
     longitudeInfo = nullableStringAdapter.fromJson(reader)
     longitudeInfoSet = 1
    }
    13 -> {
     price = nullableStringAdapter.fromJson(reader)
     priceSet = 1
    }
    14 -> remind = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remind", "remind", reader)
    15 -> remoteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remoteId", "id", reader)
    16 -> {
     startBusStation = nullableStringAdapter.fromJson(reader)
     startBusStationSet = 1
    }
    17 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
    18 -> {
     stopsFromCurrentStation = nullableIntAdapter.fromJson(reader)
     stopsFromCurrentStationSet = 1
    }
    19 -> topStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topStatus", "topStatus", reader)
    20 -> {
     updateTime = nullableStringAdapter.fromJson(reader)
     updateTimeSet = 1
    }
   }
  }
  reader.endObject()
  // The defaults of the no-argument constructor remain wherever a key was missing. For
  // {"lineNo":"12"}, only lineId becomes "12"; every other property keeps its default.
  val result = CollectedLine()
  // With the flag at 0 the default stays. With "appKey":null in the input the flag is 1, so appKey
  // becomes null.
  result.appKey = if (appKeySet == 0) result.appKey else appKey
  result.busiType = if (busiTypeSet == 0) result.busiType else busiType
  result.collectionStation = if (collectionStationSet == 0) result.collectionStation else collectionStation
  // The elvis is enough here because a null local can only mean the key was absent; a JSON null
  // would already have thrown.
  result.collectionStationId = collectionStationId ?: result.collectionStationId
  result.createTime = if (createTimeSet == 0) result.createTime else createTime
  result.departureInfo = if (departureInfoSet == 0) result.departureInfo else departureInfo
  result.endBusStation = if (endBusStationSet == 0) result.endBusStation else endBusStation
  result.latitudeInfo = if (latitudeInfoSet == 0) result.latitudeInfo else latitudeInfo
  result.lineId = lineNo ?: result.lineId
  result.lineName = if (lineNameSet == 0) result.lineName else lineName
  result.loginAccountId = if (loginAccountIdSet == 0) result.loginAccountId else loginAccountId
  result.loginName = if (loginNameSet == 0) result.loginName else loginName
  result.longitudeInfo = if (longitudeInfoSet == 0) result.longitudeInfo else longitudeInfo
  result.price = if (priceSet == 0) result.price else price
  result.remind = remind ?: result.remind
  result.remoteId = remoteId ?: result.remoteId
  result.startBusStation = if (startBusStationSet == 0) result.startBusStation else startBusStation
  result.status = status ?: result.status
  // stopsFromCurrentStation is the only Int property that uses a flag, because it alone accepts
  // JSON null.
  result.stopsFromCurrentStation = if (stopsFromCurrentStationSet == 0) result.stopsFromCurrentStation else
    stopsFromCurrentStation
  result.topStatus = topStatus ?: result.topStatus
  result.updateTime = if (updateTimeSet == 0) result.updateTime else updateTime
  return result
 }

 override fun toJson(writer: JsonWriter, value: CollectedLine?) {
  // A null value is refused, so a caller with a nullable CollectedLine must wrap this adapter with
  // nullSafe(), as the message says.
  if (value == null) {
   throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
  }
  // Keys are written in the same order as options, including those whose value is null.
  writer.beginObject()
  writer.name("appKey")
  nullableStringAdapter.toJson(writer, value.appKey)
  writer.name("busiType")
  nullableStringAdapter.toJson(writer, value.busiType)
  writer.name("collectionStation")
  nullableStringAdapter.toJson(writer, value.collectionStation)
  writer.name("collectionStationId")
  stringAdapter.toJson(writer, value.collectionStationId)
  writer.name("createTime")
  nullableStringAdapter.toJson(writer, value.createTime)
  writer.name("departureInfo")
  nullableStringAdapter.toJson(writer, value.departureInfo)
  writer.name("endBusStation")
  nullableStringAdapter.toJson(writer, value.endBusStation)
  writer.name("latitudeInfo")
  nullableStringAdapter.toJson(writer, value.latitudeInfo)
  // The lineId property goes out under the key "lineNo", which fromJson reads back into lineId.
  writer.name("lineNo")
  stringAdapter.toJson(writer, value.lineId)
  writer.name("lineName")
  nullableStringAdapter.toJson(writer, value.lineName)
  writer.name("loginAccountId")
  nullableStringAdapter.toJson(writer, value.loginAccountId)
  writer.name("loginName")
  nullableStringAdapter.toJson(writer, value.loginName)
  writer.name("longitudeInfo")
  nullableStringAdapter.toJson(writer, value.longitudeInfo)
  writer.name("price")
  nullableStringAdapter.toJson(writer, value.price)
  writer.name("remind")
  intAdapter.toJson(writer, value.remind)
  // The remoteId property goes out under the key "id", which matches option index 15.
  writer.name("id")
  intAdapter.toJson(writer, value.remoteId)
  writer.name("startBusStation")
  nullableStringAdapter.toJson(writer, value.startBusStation)
  writer.name("status")
  intAdapter.toJson(writer, value.status)
  writer.name("stopsFromCurrentStation")
  nullableIntAdapter.toJson(writer, value.stopsFromCurrentStation)
  writer.name("topStatus")
  intAdapter.toJson(writer, value.topStatus)
  writer.name("updateTime")
  nullableStringAdapter.toJson(writer, value.updateTime)
  writer.endObject()
 }
}

/*
 * Converts SelfOpenCardResponse to and from a JSON object with seven keys, using one shared
 * nullable String adapter and one shared nullable Int adapter. fromJson reads each key into a
 * local and marks it as seen. It then copies into a new instance only the keys that appeared, so
 * an absent key keeps the no-argument constructor's value while an explicit null overwrites it.
 * toJson writes a name and value for every property in a fixed order and refuses a null root.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelfOpenCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SelfOpenCardResponse>() {
    /**
     * The position in this list is what selectName returns, so the order must match the when
     * branches in fromJson: cardNo is 0 and jalrodexAppId is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardNo", "cardStatus", "cardType", "channelId",
            "codeStatus", "userId", "jalrodexAppId")

    /**
     * One instance serves all five String properties; the last argument is only the name reported
     * if the lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "cardNo")

    /**
     * Uses the boxed Integer type, so a JSON null decodes to null instead of failing; cardStatus
     * and codeStatus share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(),
            "cardStatus")

    override fun toString(): String = "GeneratedJsonAdapter(SelfOpenCardResponse)"

    override fun fromJson(reader: JsonReader): SelfOpenCardResponse {
        reader.beginObject()
        var cardNo: String? = null
        var cardStatus: Int? = null
        var cardType: String? = null
        var channelId: String? = null
        var codeStatus: Int? = null
        var userId: String? = null
        var jalrodexAppId: String? = null

        // Both an absent key and an explicit null leave the local at null, so these flags are what
        // tell the two cases apart.
        var cardNoSet = false
        var cardStatusSet = false
        var cardTypeSet = false
        var channelIdSet = false
        var codeStatusSet = false
        var userIdSet = false
        var jalrodexAppIdSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    cardNo = nullableStringAdapter.fromJson(reader)
                    cardNoSet = true
                }
                1 -> {
                    cardStatus = nullableIntAdapter.fromJson(reader)
                    cardStatusSet = true
                }
                2 -> {
                    cardType = nullableStringAdapter.fromJson(reader)
                    cardTypeSet = true
                }
                3 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    channelIdSet = true
                }
                4 -> {
                    codeStatus = nullableIntAdapter.fromJson(reader)
                    codeStatusSet = true
                }
                5 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
                6 -> {
                    jalrodexAppId = nullableStringAdapter.fromJson(reader)
                    jalrodexAppIdSet = true
                }
            }
        }
        reader.endObject()

        // Example: {"cardType":null} sets cardType to null, while {} leaves cardType as the
        // constructor assigned it.
        return SelfOpenCardResponse().apply {
            this.cardNo = if (cardNoSet) cardNo else this.cardNo
            this.cardStatus = if (cardStatusSet) cardStatus else this.cardStatus
            this.cardType = if (cardTypeSet) cardType else this.cardType
            this.channelId = if (channelIdSet) channelId else this.channelId
            this.codeStatus = if (codeStatusSet) codeStatus else this.codeStatus
            this.userId = if (userIdSet) userId else this.userId
            this.jalrodexAppId = if (jalrodexAppIdSet) jalrodexAppId else this.jalrodexAppId
        }
    }

    override fun toJson(writer: JsonWriter, value: SelfOpenCardResponse?) {
        // A null root is refused here; wrapping the adapter with nullSafe() writes a JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardNo")
        // A null property is written as a JSON null, which Moshi's writer drops together with its
        // name unless serializeNulls is on.
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("cardStatus")
        nullableIntAdapter.toJson(writer, value.cardStatus)
        writer.name("cardType")
        nullableStringAdapter.toJson(writer, value.cardType)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("codeStatus")
        nullableIntAdapter.toJson(writer, value.codeStatus)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("jalrodexAppId")
        nullableStringAdapter.toJson(writer, value.jalrodexAppId)
        writer.endObject()
    }
}

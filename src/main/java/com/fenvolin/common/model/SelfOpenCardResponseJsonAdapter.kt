package com.fenvolin.common.model

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u

/**
 * Maps SelfOpenCardResponse to and from a JSON object with seven keys. Every property is nullable,
 * so no key is required.
 */
class SelfOpenCardResponseJsonAdapter(moshi: u) : f<SelfOpenCardResponse>() {
    /**
     * Each name's position here is the index the when branches in fromJson test. Reordering this
     * list means renumbering those branches.
     */
    private val options: k_2.a_2 = k_2.a_2.a("cardNo", "cardStatus", "cardType", "channelId",
            "codeStatus", "userId", "jalrodexAppId")

    private val nullableStringAdapter: f<String?> = moshi.f<String>(String::class.java,
            emptySet(), "cardNo")

    /**
     * javaObjectType picks the boxed Integer type, so cardStatus and codeStatus can hold a JSON
     * null.
     */
    private val nullableIntAdapter: f<Int?> = moshi.f<Int>(Int::class.javaObjectType, emptySet(),
            "cardStatus")

    override fun toString(): String = "GeneratedJsonAdapter(SelfOpenCardResponse)"

    override fun fromJson(reader: k_2): SelfOpenCardResponse {
        reader.d()
        var cardNo: String? = null
        var cardStatus: Int? = null
        var cardType: String? = null
        var channelId: String? = null
        var codeStatus: Int? = null
        var userId: String? = null
        var jalrodexAppId: String? = null

        // These flags tell an absent key from one sent as null. {"cardNo":null} sets cardNo to
        // null, while {} keeps whatever the no-arg constructor gave it.
        var cardNoSet = false
        var cardStatusSet = false
        var cardTypeSet = false
        var channelIdSet = false
        var codeStatusSet = false
        var userIdSet = false
        var jalrodexAppIdSet = false

        while (reader.j()) {
            // A result outside 0–6 stores nothing. For -1, U and then V are called first.
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                0 -> {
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
        reader.f()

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

    /**
     * A null value throws instead of being written.
     */
    override fun toJson(writer: r, value: SelfOpenCardResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, even when a value is null. How a null is emitted is
        // left to the nullable adapters.
        writer.d()
        writer.F("cardNo")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.F("cardStatus")
        nullableIntAdapter.toJson(writer, value.cardStatus)
        writer.F("cardType")
        nullableStringAdapter.toJson(writer, value.cardType)
        writer.F("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.F("codeStatus")
        nullableIntAdapter.toJson(writer, value.codeStatus)
        writer.F("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.F("jalrodexAppId")
        nullableStringAdapter.toJson(writer, value.jalrodexAppId)
        writer.h()
    }
}

package com.fenvolin.common.model

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u
import j.s.a.x.c

class ThirdUserListEntityJsonAdapter(moshi: u) : f<ThirdUserListEntity>() {
    private val options: k_2.a_2 = k_2.a_2.a("channelId", "createTime", "user",
            "userId")

    /**
     * channelId uses the primitive int adapter, so a JSON null cannot be stored in it.
     */
    private val intAdapter: f<Int> = moshi.f<Int>(Int::class.javaPrimitiveType!!, emptySet(),
            "channelId")

    private val nullableStringAdapter: f<String?> = moshi.f<String>(String::class.java,
            emptySet(), "createTime")

    private val nullableUserEntityAdapter: f<UserEntity?> = moshi.f<UserEntity>(
            UserEntity::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(ThirdUserListEntity)"

    override fun fromJson(reader: k_2): ThirdUserListEntity {
        reader.d()
        // channelId needs no set flag. It stays null only when the key is absent, and the merge
        // below then keeps the constructor default of 0.
        var channelId: Int? = null
        var createTime: String? = null
        var user: UserEntity? = null
        var userId: String? = null

        // For the nullable fields, a key sent as null overwrites the default with null, while an
        // absent key leaves the default alone.
        var createTimeSet = false
        var userSet = false
        var userIdSet = false

        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                    continue
                }
                0 -> {
                    // A null result for channelId throws what c.t returns, naming the field,
                    // rather than falling back to 0.
                    channelId = intAdapter.fromJson(reader) ?: throw c.t("channelId",
                            "channelId", reader)
                }
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                2 -> {
                    user = nullableUserEntityAdapter.fromJson(reader)
                    userSet = true
                }
                3 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
            }
        }
        reader.f()

        return ThirdUserListEntity().apply {
            this.channelId = channelId ?: this.channelId
            this.createTime = if (createTimeSet) createTime else this.createTime
            this.user = if (userSet) user else this.user
            this.userId = if (userIdSet) userId else this.userId
        }
    }

    override fun toJson(writer: r, value: ThirdUserListEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // channelId is always written as a number. The other three keys are written even when
        // null.
        writer.d()
        writer.F("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.F("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.F("user")
        nullableUserEntityAdapter.toJson(writer, value.user)
        writer.F("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.h()
    }
}

/*
 * Converts ThirdUserListEntity to and from JSON with the keys channelId, createTime, user and
 * userId. In fromJson, channelId may be absent but must not be null. The other three keys are
 * nullable and are applied only when they appear. The nested user object goes through whatever
 * UserEntity adapter the Moshi instance supplies. toJson writes all four keys and refuses a null
 * root.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThirdUserListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdUserListEntity>() {
    /**
     * The keys are listed alphabetically, so selectName yields 0 for channelId through 3 for
     * userId, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "createTime", "user",
            "userId")

    /**
     * A primitive int adapter, so a JSON null for channelId fails instead of decoding to null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
            "channelId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "createTime")

    private val nullableUserEntityAdapter: JsonAdapter<UserEntity?> = moshi.adapter<UserEntity>(
            UserEntity::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(ThirdUserListEntity)"

    override fun fromJson(reader: JsonReader): ThirdUserListEntity {
        reader.beginObject()
        // channelId needs no set flag: it never decodes to null, so a null local here can only
        // mean the key was absent.
        var channelId: Int? = null
        var createTime: String? = null
        var user: UserEntity? = null
        var userId: String? = null

        var createTimeSet = false
        var userSet = false
        var userIdSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                            "channelId", reader)
                }
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                2 -> {
                    // The UserEntity adapter from the same Moshi decodes the nested object; an
                    // explicit null clears user.
                    user = nullableUserEntityAdapter.fromJson(reader)
                    userSet = true
                }
                3 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userIdSet = true
                }
            }
        }
        reader.endObject()

        return ThirdUserListEntity().apply {
            // Example: {} keeps channelId at the constructor's 0, while {"channelId":5} stores 5.
            this.channelId = channelId ?: this.channelId
            this.createTime = if (createTimeSet) createTime else this.createTime
            this.user = if (userSet) user else this.user
            this.userId = if (userIdSet) userId else this.userId
        }
    }

    override fun toJson(writer: JsonWriter, value: ThirdUserListEntity?) {
        // A null root is refused; nullSafe() must wrap the adapter to write JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("user")
        nullableUserEntityAdapter.toJson(writer, value.user)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}

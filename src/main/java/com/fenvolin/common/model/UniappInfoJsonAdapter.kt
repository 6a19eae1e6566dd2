/*
 * Converts UniappInfo to and from a JSON object with nine keys: eight go through one shared
 * nullable String adapter and id goes through a nullable Double adapter. fromJson records each
 * value with a seen flag and then applies only the keys that were present to a new instance. An
 * absent key therefore keeps the no-argument constructor's value, and an explicit null clears it.
 * toJson emits all nine properties in alphabetical key order and refuses a null root.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UniappInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UniappInfo>() {
    /**
     * selectName returns the position in this list, from appId at 0 to versionCode at 8, and the
     * when branches rely on that numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "appKey", "createTime", "detailUrl",
            "enable", "id", "mode", "updateTime", "versionCode")

    /**
     * Shared by all eight String properties; because it reads through nextString, a JSON number is
     * accepted in string form, so "versionCode": 12 becomes "12".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "appId")

    /**
     * Only id uses this boxed Double adapter; a JSON 7 reads as 7.0, and toJson writes it back as
     * 7.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double>(Double::class.javaObjectType,
            emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(UniappInfo)"

    override fun fromJson(reader: JsonReader): UniappInfo {
        reader.beginObject()
        var appId: String? = null
        var appKey: String? = null
        var createTime: String? = null
        var detailUrl: String? = null
        var enable: String? = null
        var id: Double? = null
        var mode: String? = null
        var updateTime: String? = null
        var versionCode: String? = null

        // An absent key and an explicit null both leave the local at null, so these flags decide
        // whether the instance's value is replaced.
        var appIdSet = false
        var appKeySet = false
        var createTimeSet = false
        var detailUrlSet = false
        var enableSet = false
        var idSet = false
        var modeSet = false
        var updateTimeSet = false
        var versionCodeSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their full value so reading
                    // can continue past them.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    appIdSet = true
                }
                1 -> {
                    appKey = nullableStringAdapter.fromJson(reader)
                    appKeySet = true
                }
                2 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    createTimeSet = true
                }
                3 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                    detailUrlSet = true
                }
                4 -> {
                    enable = nullableStringAdapter.fromJson(reader)
                    enableSet = true
                }
                5 -> {
                    // A repeated key simply overwrites, so the last id in the object wins.
                    id = nullableDoubleAdapter.fromJson(reader)
                    idSet = true
                }
                6 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    modeSet = true
                }
                7 -> {
                    updateTime = nullableStringAdapter.fromJson(reader)
                    updateTimeSet = true
                }
                8 -> {
                    versionCode = nullableStringAdapter.fromJson(reader)
                    versionCodeSet = true
                }
            }
        }
        reader.endObject()

        // Example: {"mode":null,"id":2} sets mode to null and id to 2.0, and leaves the other
        // seven properties as the constructor made them.
        return UniappInfo().apply {
            this.appId = if (appIdSet) appId else this.appId
            this.appKey = if (appKeySet) appKey else this.appKey
            this.createTime = if (createTimeSet) createTime else this.createTime
            this.detailUrl = if (detailUrlSet) detailUrl else this.detailUrl
            this.enable = if (enableSet) enable else this.enable
            this.id = if (idSet) id else this.id
            this.mode = if (modeSet) mode else this.mode
            this.updateTime = if (updateTimeSet) updateTime else this.updateTime
            this.versionCode = if (versionCodeSet) versionCode else this.versionCode
        }
    }

    override fun toJson(writer: JsonWriter, value: UniappInfo?) {
        // A null root is refused; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        writer.name("appKey")
        nullableStringAdapter.toJson(writer, value.appKey)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value.detailUrl)
        writer.name("enable")
        nullableStringAdapter.toJson(writer, value.enable)
        writer.name("id")
        // Null properties become JSON null, which Moshi's writer omits with the name unless
        // serializeNulls is enabled.
        nullableDoubleAdapter.toJson(writer, value.id)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value.mode)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value.updateTime)
        writer.name("versionCode")
        nullableStringAdapter.toJson(writer, value.versionCode)
        writer.endObject()
    }
}

/*
 * Moshi adapter that reads and writes CaptchaImageData as a JSON object with optional img and uuid
 * strings. Both fields go through one shared nullable String adapter, and keys are matched by
 * their index in options.
 */
package com.fenvolin.usercenter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CaptchaImageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaptchaImageData>() {

    /**
     * These indexes match the when branches in fromJson: 0 is img and 1 is uuid.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("img",
            "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "img")

    override fun toString(): String {
        return buildString(38) {
            // The capacity 38 is the exact length of GeneratedJsonAdapter(CaptchaImageData).
            append("GeneratedJsonAdapter(").append("CaptchaImageData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CaptchaImageData? {
        var img: String? = null
        var uuid: String? = null
        // The _set flags tell an absent key from an explicit null, so only keys present in the
        // input overwrite the new object's defaults. For {"uuid":"a","x":1}, uuid becomes a, x is
        // skipped and img keeps its default.
        var img_set: Boolean = false
        var uuid_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    img = this.nullableStringAdapter.fromJson(reader)
                    img_set = true
                }
                1 -> {
                    uuid = this.nullableStringAdapter.fromJson(reader)
                    uuid_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CaptchaImageData()
        result.img = if (img_set) img else result.img
        result.uuid = if (uuid_set) uuid else result.uuid
        return result
    }

    /**
     * Both keys are always written, with JSON null for null fields, while a null object throws
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: CaptchaImageData?) {
        if (value === null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img")
        this.nullableStringAdapter.toJson(writer, value.img)
        writer.name("uuid")
        this.nullableStringAdapter.toJson(writer, value.uuid)
        writer.endObject()
    }
}

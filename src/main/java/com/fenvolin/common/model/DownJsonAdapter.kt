/*
 * Converts Down to and from a JSON object with the keys Memo and SendTime. fromJson ignores other
 * keys and fails on an explicit null or a missing key. Because neither property has a default, it
 * calls the constructor directly. toJson writes both keys in a fixed order.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Down>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Memo", "SendTime")

    /**
     * A single non-null String adapter serves both properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "Memo")

    override fun toString(): String {
        val sb = StringBuilder(26)
        sb.append("GeneratedJsonAdapter(").append("Down").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Down {
        reader.beginObject()
        var Memo: String? = null
        var SendTime: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here at once with unexpectedNull. A key that is absent is only
                // detected after endObject.
                0 -> Memo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Memo",
                    "Memo", reader)
                1 -> SendTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("SendTime",
                    "SendTime", reader)
            }
        }
        reader.endObject()
        // Absent keys raise missingProperty. If a key repeats, the last value read wins.
        return Down(
            Memo = Memo ?: throw Util.missingProperty("Memo", "Memo", reader),
            SendTime = SendTime ?: throw Util.missingProperty("SendTime", "SendTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Down?) {
        // Writing null throws instead of emitting JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Memo")
        stringAdapter.toJson(writer, value.Memo)
        writer.name("SendTime")
        stringAdapter.toJson(writer, value.SendTime)
        writer.endObject()
    }
}

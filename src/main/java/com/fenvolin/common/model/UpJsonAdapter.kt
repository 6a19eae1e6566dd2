/*
 * Converts the Up data class to and from JSON, treating both Memo and SendTime as required
 * non-null strings. Up has no no-argument constructor, so fromJson collects both values first and
 * builds the object only after the whole JSON object has been read.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpJsonAdapter(moshi: Moshi) : JsonAdapter<Up>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Memo", "SendTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "Memo")

    override fun toString(): String = "GeneratedJsonAdapter(Up)"

    override fun fromJson(reader: JsonReader): Up {
        reader.beginObject()
        var memo: String? = null
        var sendTime: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails right away with unexpectedNull, before the missing-key
                // check is reached.
                0 -> memo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Memo", "Memo", reader)
                1 -> sendTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("SendTime", "SendTime", reader)
            }
        }
        reader.endObject()

        // Example: {"Memo":"a"} reaches here with sendTime null and throws missingProperty for
        // SendTime.
        return Up(
                Memo = memo ?: throw Util.missingProperty("Memo", "Memo", reader),
                SendTime = sendTime ?: throw Util.missingProperty("SendTime", "SendTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Up?) {
        // A null root is refused; nullSafe() is needed to write JSON null.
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

/*
 * Moshi adapter for XmApiResponse<T> that reads and writes the four envelope fields by hand. The
 * single type argument picks the adapter for body, and one String adapter serves the other three
 * fields. Reading records which names actually appeared and sets only those on a fresh instance,
 * so absent keys keep the class defaults. Writing always emits all four names, nulls included.
 */
package com.fenvolin.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class XmApiResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<XmApiResponse<T>>() {
    init {
        // Construction fails with IllegalArgumentException unless exactly one type argument is
        // given, e.g. [User] for XmApiResponse<User>.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns the index in this order: 0 body, 1 resultCode, 2 resultCount, 3
     * resultMsg, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("body", "resultCode", "resultCount", "resultMsg")

    private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(
        types[0], emptySet(),
        "body"
    )

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "resultCode"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"XmApiResponse"})"

    override fun fromJson(reader: JsonReader): XmApiResponse<T> {
        var body: Any? = null
        var bodySet = false
        var resultCode: String? = null
        var resultCodeSet = false
        var resultCount: String? = null
        var resultCountSet = false
        var resultMsg: String? = null
        var resultMsgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    body = nullableTNullableAnyAdapter.fromJson(reader)
                    bodySet = true
                }
                1 -> {
                    resultCode = nullableStringAdapter.fromJson(reader)
                    resultCodeSet = true
                }
                2 -> {
                    resultCount = nullableStringAdapter.fromJson(reader)
                    resultCountSet = true
                }
                3 -> {
                    resultMsg = nullableStringAdapter.fromJson(reader)
                    resultMsgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val result = XmApiResponse<T>()
        if (bodySet) {
            // The cast is unchecked at runtime because of erasure; the value's type comes from the
            // adapter built for types[0].
            result.body = body as T
        }
        if (resultCodeSet) {
            result.resultCode = resultCode
        }
        if (resultCountSet) {
            result.resultCount = resultCount
        }
        if (resultMsgSet) {
            result.resultMsg = resultMsg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: XmApiResponse<T>?) {
        // A null instance is rejected here; the message points to nullSafe() for writing JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("body")
        nullableTNullableAnyAdapter.toJson(writer, value.body)
        writer.name("resultCode")
        nullableStringAdapter.toJson(writer, value.resultCode)
        writer.name("resultCount")
        nullableStringAdapter.toJson(writer, value.resultCount)
        writer.name("resultMsg")
        nullableStringAdapter.toJson(writer, value.resultMsg)
        writer.endObject()
    }
}

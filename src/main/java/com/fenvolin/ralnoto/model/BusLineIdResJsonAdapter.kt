/*
 * Reads and writes BusLineIdRes as a JSON object with one realLineId key, handing the value to
 * Moshi's nullable String adapter.
 */
package com.fenvolin.ralnoto.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusLineIdResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusLineIdRes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("realLineId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "realLineId")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BusLineIdRes").append(')')
  }

  override fun fromJson(reader: JsonReader): BusLineIdRes {
    var realLineId: String? = null
    var realLineId_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key; that key is then
      // skipped along with its value.
      when (reader.selectName(options)) {
        0 -> {
            realLineId = nullableStringAdapter.fromJson(reader)
            realLineId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BusLineIdRes().apply {
        // The flag separates an absent key from an explicit null. An absent key keeps the
        // constructed value, while a null or a string replaces it, and a repeated key keeps its
        // last value.
        this.realLineId = if (realLineId_set) realLineId else this.realLineId
    }
  }

  override fun toJson(writer: JsonWriter, value: BusLineIdRes?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("realLineId")
    nullableStringAdapter.toJson(writer, value.realLineId)
    writer.endObject()
  }
}

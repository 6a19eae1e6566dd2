/*
 * Converts BusTimeEntity to and from a JSON object with seven required keys. Each value goes
 * through a per-type Moshi adapter that is fetched once in the constructor. Reading gathers values
 * into nullable locals as the object streams past and builds the entity only after endObject, so
 * keys may come in any order. Writing emits all seven names in a fixed alphabetical order, and a
 * null value is an error in both directions.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BusTimeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BusTimeEntity>() {
     /**
      * The position of each name here is the number selectName returns, so the when branches in
      * fromJson must be renumbered if this list is reordered or extended.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("cityCode",
      "down", "downIdx", "lineCode", "time", "up", "upIdx")

     /**
      * One string adapter is shared by cityCode, lineCode and time.
      */
     private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cityCode")

     private val mutableListOfDownAdapter: JsonAdapter<MutableList<Down>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Down::class.java), emptySet(), "down")

     private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "downIdx")

     private val mutableListOfUpAdapter: JsonAdapter<MutableList<Up>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Up::class.java), emptySet(), "up")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BusTimeEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): BusTimeEntity {
        var cityCode: String? = null
        var down: MutableList<Down>? = null
        var downIdx: Int? = null
        var lineCode: String? = null
        var time: String? = null
        var up: MutableList<Up>? = null
        var upIdx: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their whole value, so extra
                    // fields in the input are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any key throws, since none of the entity's fields may
                // be null; a repeated key simply overwrites the earlier value.
                0 -> cityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityCode", "cityCode", reader)
                1 -> down = mutableListOfDownAdapter.fromJson(reader) ?: throw Util.unexpectedNull("down", "down", reader)
                2 -> downIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downIdx", "downIdx", reader)
                3 -> lineCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineCode", "lineCode", reader)
                4 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                5 -> up = mutableListOfUpAdapter.fromJson(reader) ?: throw Util.unexpectedNull("up", "up", reader)
                6 -> upIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upIdx", "upIdx", reader)
            }
        }
        reader.endObject()
        // Each key absent from the object throws here, after the whole object has been consumed;
        // for example {"cityCode":"a"} fails on down, the first missing key checked.
        return BusTimeEntity(
          cityCode = cityCode ?: throw Util.missingProperty("cityCode", "cityCode", reader),
          down = down ?: throw Util.missingProperty("down", "down", reader),
          downIdx = downIdx ?: throw Util.missingProperty("downIdx", "downIdx", reader),
          lineCode = lineCode ?: throw Util.missingProperty("lineCode", "lineCode", reader),
          time = time ?: throw Util.missingProperty("time", "time", reader),
          up = up ?: throw Util.missingProperty("up", "up", reader),
          upIdx = upIdx ?: throw Util.missingProperty("upIdx", "upIdx", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BusTimeEntity?): Unit = writer.run {
        // A null entity is refused; callers needing null output must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("cityCode")
        stringAdapter.toJson(this, value.cityCode)
        name("down")
        mutableListOfDownAdapter.toJson(this, value.down)
        name("downIdx")
        intAdapter.toJson(this, value.downIdx)
        name("lineCode")
        stringAdapter.toJson(this, value.lineCode)
        name("time")
        stringAdapter.toJson(this, value.time)
        name("up")
        mutableListOfUpAdapter.toJson(this, value.up)
        name("upIdx")
        intAdapter.toJson(this, value.upIdx)
        endObject()
    }
}

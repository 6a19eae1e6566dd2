/*
 * Converts ConfigBlockType to and from a JSON object with the keys programTypeName,
 * displayPosition, lastModifyTime and programList. fromJson walks the object once and picks a
 * typed adapter for each known key. Each key it reads clears one bit in a mask. It then passes the
 * four values and the mask to ConfigBlockType's defaults constructor, which it finds by reflection
 * and caches in constructorRef. toJson always writes the four keys in the same order.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigBlockTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigBlockType>() {
    /**
     * The order here fixes the index selectName returns (0 programTypeName through 3 programList),
     * so the when branches and mask bits must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "programTypeName", "displayPosition", "lastModifyTime", "programList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "programTypeName")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "displayPosition")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "lastModifyTime")

    private val nullableMutableListOfConfigBlockAdapter:
            JsonAdapter<MutableList<ConfigBlock>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ConfigBlock::class.java), emptySet(), "programList")

    /**
     * Filled on the first decode and reused afterwards; volatile so other threads see the stored
     * reference. Two threads racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigBlockType>? = null

    override fun toString(): String {
        val sb = StringBuilder(37)
        sb.append("GeneratedJsonAdapter(").append("ConfigBlockType").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): ConfigBlockType {
        reader.beginObject()
        // A cleared bit marks a property read from JSON; set bits let the constructor use its default.
        var mask1: Int = 0xffffffff.toInt()
        var programTypeName: String? = null
        var displayPosition: Int? = null
        var lastModifyTime: Long? = null
        var programList: MutableList<ConfigBlock>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra server fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored and still clears the bit, so an explicit null replaces
                    // the constructor default instead of falling back to it.
                    programTypeName = nullableStringAdapter.fromJson(reader)
                    // Example: if the JSON has only programTypeName and programList, the mask ends
                    // as 0xfffffff6. Bits 1 and 2 stay set, so displayPosition and lastModifyTime
                    // take their defaults.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    displayPosition = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    lastModifyTime = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    programList = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef
        val constructor = if (localConstructor == null) {
            // The parameters are the four property types, an int for the mask and Moshi's
            // default-constructor marker. They must match ConfigBlockType's declaration or the
            // lookup throws NoSuchMethodException.
            ConfigBlockType::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Long::class.javaObjectType,
                MutableList::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        } else {
            localConstructor
        }
        // The trailing null fills the marker parameter.
        return constructor.newInstance(
            programTypeName,
            displayPosition,
            lastModifyTime,
            programList,
            mask1,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfigBlockType?) {
        // A null value is rejected rather than written as JSON null; callers needing that must use
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("programTypeName")
        nullableStringAdapter.toJson(writer, value.programTypeName)
        writer.name("displayPosition")
        nullableIntAdapter.toJson(writer, value.displayPosition)
        writer.name("lastModifyTime")
        nullableLongAdapter.toJson(writer, value.lastModifyTime)
        writer.name("programList")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.programList)
        writer.endObject()
    }
}

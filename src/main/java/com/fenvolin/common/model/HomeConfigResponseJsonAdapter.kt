/*
 * Converts the home-page configuration JSON to and from HomeConfigResponse with Moshi. fromJson
 * reads the object once, hands each of the twelve known keys to one of three shared child
 * adapters, and clears one bit in a mask for every key it meets. It then builds the result through
 * Kotlin's default-argument constructor, which takes the twelve values, the mask and a marker, and
 * applies the declared default to every parameter whose bit is still set. toJson always writes all
 * twelve keys in a fixed order. The constructor lookup runs once and is cached in a volatile field
 * that all calls share.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeConfigResponse>() {
    /**
     * The order of these keys fixes the index selectName returns: bannerList is 0 and week is 11.
     * The when branches and the mask bits below depend on that order, so a new key belongs at the
     * end, or every branch and bit after it must shift.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bannerList", "currentDate", "currentDay", "heFeiFirstNewsTime", "popupInfoList", "messageList", "newsInfoList", "nineLattices", "marketingPositions", "secondBannerList", "weather", "week")

    /**
     * One adapter serves all eight list-typed keys, not only bannerList.
     */
    private val nullableMutableListOfConfigBlockAdapter:
            JsonAdapter<MutableList<ConfigBlock>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ConfigBlock::class.java), emptySet(), "bannerList")

    /**
     * Reused for currentDate, currentDay, heFeiFirstNewsTime and week.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "currentDate")

    private val nullableWeatherInfoAdapter: JsonAdapter<WeatherInfo?> = moshi.adapter(WeatherInfo::class.java,
        emptySet(), "weather")

    /**
     * Filled by the first fromJson call. Volatile, so other threads see the cached constructor; if
     * two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<HomeConfigResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HomeConfigResponse)"

    override fun fromJson(reader: JsonReader): HomeConfigResponse {
        reader.beginObject()
        // All 32 bits start set, and each key read clears its own bit, bit 0 for index 0 up to bit
        // 11 for index 11. Example: a body holding only bannerList and weather clears bits 0 and
        // 10, which leaves 0xfffffbfe, so the other ten fields take their defaults.
        var mask1: Int = 0xffffffff.toInt()
        // These start values stand for absent keys; the constructor ignores them wherever the mask
        // bit is still set.
        var bannerList: MutableList<ConfigBlock>? = null
        var currentDate: String? = null
        var currentDay: String? = null
        var heFeiFirstNewsTime: String? = null
        var popupInfoList: MutableList<ConfigBlock>? = null
        var messageList: MutableList<ConfigBlock>? = null
        var newsInfoList: MutableList<ConfigBlock>? = null
        var nineLattices: MutableList<ConfigBlock>? = null
        var marketingPositions: MutableList<ConfigBlock>? = null
        var secondBannerList: MutableList<ConfigBlock>? = null
        var weather: WeatherInfo? = null
        var week: String? = null
        while (reader.hasNext()) {
            // Matches the key against options and returns its index, or -1 for an unknown key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key must be skipped, or the reader
                    // falls out of step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bannerList = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so the field
                    // becomes null instead of taking its default.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    currentDate = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    currentDay = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    heFeiFirstNewsTime = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                4 -> {
                    popupInfoList = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                5 -> {
                    messageList = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                6 -> {
                    newsInfoList = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                7 -> {
                    nineLattices = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                8 -> {
                    marketingPositions = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                9 -> {
                    secondBannerList = nullableMutableListOfConfigBlockAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                10 -> {
                    weather = nullableWeatherInfoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                11 -> {
                    week = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor = constructorRef
        val constructor = if (localConstructor == null) {
            // The twelve field types in constructor order, then Integer.TYPE for the mask and the
            // marker class. If these do not match the model's constructor, the first read throws
            // NoSuchMethodException.
            HomeConfigResponse::class.java.getDeclaredConstructor(MutableList::class.java, String::class.java, String::class.java, String::class.java, MutableList::class.java, MutableList::class.java, MutableList::class.java, MutableList::class.java, MutableList::class.java, MutableList::class.java, WeatherInfo::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        } else {
            localConstructor
        }
        // Arguments follow the same order as the lookup; the trailing null fills the marker
        // parameter.
        return constructor.newInstance(
            bannerList,
            currentDate,
            currentDay,
            heFeiFirstNewsTime,
            popupInfoList,
            messageList,
            newsInfoList,
            nineLattices,
            marketingPositions,
            secondBannerList,
            weather,
            week,
            mask1,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether the name and null actually
        // appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("bannerList")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.bannerList)
        writer.name("currentDate")
        nullableStringAdapter.toJson(writer, value.currentDate)
        writer.name("currentDay")
        nullableStringAdapter.toJson(writer, value.currentDay)
        writer.name("heFeiFirstNewsTime")
        nullableStringAdapter.toJson(writer, value.heFeiFirstNewsTime)
        writer.name("popupInfoList")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.popupInfoList)
        writer.name("messageList")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.messageList)
        writer.name("newsInfoList")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.newsInfoList)
        writer.name("nineLattices")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.nineLattices)
        writer.name("marketingPositions")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.marketingPositions)
        writer.name("secondBannerList")
        nullableMutableListOfConfigBlockAdapter.toJson(writer, value.secondBannerList)
        writer.name("weather")
        nullableWeatherInfoAdapter.toJson(writer, value.weather)
        writer.name("week")
        nullableStringAdapter.toJson(writer, value.week)
        writer.endObject()
    }
}

/*
 * Holds the home screen configuration decoded by Moshi. It carries ConfigBlock lists for banners,
 * popups, messages, news, the nine-lattice grid, marketing positions and a second banner, plus
 * date strings, a week string and weather. Every property defaults to null, so a missing key
 * decodes to null rather than failing. Only newsInfoList is a var, so it alone can be reassigned
 * after decoding.
 */
package com.fenvolin.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeConfigResponse(
    @Json(name = "bannerList") val bannerList: MutableList<ConfigBlock>? = null,
    @Json(name = "currentDate") val currentDate: String? = null,
    @Json(name = "currentDay") val currentDay: String? = null,
    @Json(name = "heFeiFirstNewsTime") val heFeiFirstNewsTime: String? = null,
    @Json(name = "popupInfoList") val popupInfoList: MutableList<ConfigBlock>? = null,
    @Json(name = "messageList") val messageList: MutableList<ConfigBlock>? = null,
    @Json(name = "newsInfoList") var newsInfoList: MutableList<ConfigBlock>? = null,
    @Json(name = "nineLattices") val nineLattices: MutableList<ConfigBlock>? = null,
    @Json(name = "marketingPositions") val marketingPositions: MutableList<ConfigBlock>? = null,
    @Json(name = "secondBannerList") val secondBannerList: MutableList<ConfigBlock>? = null,
    @Json(name = "weather") val weather: WeatherInfo? = null,
    @Json(name = "week") val week: String? = null
)

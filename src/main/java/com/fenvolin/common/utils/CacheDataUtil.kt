/*
 * Keeps small pieces of app state in persistent key-value storage through spUtil. This includes
 * flags such as first entry or agreement consent, the push token, the tab choice, the version
 * code, reminder settings and timestamps, plus lists and objects serialized to JSON with Gson.
 * Simple values go straight to spUtil.put and its typed getters, and each of those getters passes
 * its own fallback value. Objects go through saveData and getData, which wrap the JSON in Base64.
 * Notice IDs and mini-program infos are also held in memory fields, which the getters either fall
 * back to or fill lazily from storage.
 */
package com.fenvolin.common.utils

import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.extension.toJson
import com.fenvolin.common.extension.toModel
import com.fenvolin.common.model.CardLoadConfirmRequest
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.model.PushModel
import com.fenvolin.common.model.UniappInfo

object CacheDataUtil {
    private const val PUSH_TOKEN = "push_token"

    private const val OPEN_AD_INFO = "open_ad_info"

    private const val PUSH_MODEL = "push_model"

    private const val PUSH_TOKEN_BINDED_TO_DEVICE = "push_token_binded_to_device"

    private const val REAL_NAME_AGREEMENT = "real_name_agreement"

    private const val UNIAPP = "uniapp"

    private const val UNIAPP_VERSION_CODE = "uniapp_version_code"

    private const val UNIAPP_LOCAL_VERSION_CODE = "uniapp_local_version_code"

    private const val APP_NOTICE_IDS = "app_notice_ids"

    private const val FIRST_INTO_MAIN = "is_first_into_main"

    private const val DEFAULT_MAIN_PAGE_TAB = "default_main_page"

    /**
     * getVersionCode returns -1 when nothing has been stored under VERSION_CODE, so callers can
     * tell "never recorded" apart from a real code.
     */
    private const val DEFAULT_VERSION_CODE = -1

    private const val VERSION_CODE = "version_code"

    private const val REQUEST_PERMISSIONS = "request_permissions"

    private const val NFC_LOAD_CONFIRM_LIST = "nfc_load_confirm_list_new"

    private const val NFC_PHYSICS_NO: String = "nfc_physics_no_new"

    /**
     * Public, unlike the other keys, and not referenced by any method in this object.
     */
    const val USED_CARD_INFO = "used_card_info"

    private const val HOME_PAGE_DIALOG_SHOW_DATE = "home_page_dialog_show_date"

    private const val HOME_PAGE_MESSAGE_READ_TIME = "home_page_message_read_time"

    private val spUtil: SpUtil = SpUtil
    private val sGson: Gson = Gson()
    /**
     * Null until setUniAppList stores a non-empty list or getUniappList loads one from storage.
     */
    private var mUniAppInfos: List<UniappInfo>? = null
    /**
     * getNoticeIDs returns this list only when the stored JSON string is empty.
     */
    private var mNoticeIDs: MutableList<Int> = ArrayList()
    /**
     * Nothing in this object sets these four device fields; they start as empty strings.
     */
    var deviceID: String = ""
    var phoneVersion: String = ""
    var phoneModel: String = ""
    var phoneManufacturer: String = ""

    /**
     *是否是首次进入app
     */
    val isFirstIntoMain: Boolean?
        get() = spUtil.getBoolean(FIRST_INTO_MAIN, true)

    /**
     * isFirstIntoMain passes true as its fallback, so it reads true until this stores false.
     */
    fun setFirstIntoMain(isFirst: Boolean?) {
        spUtil.put(FIRST_INTO_MAIN, isFirst)
    }

    fun getHomePageMessageLastReadDate(): Long {
        return spUtil.getLong(HOME_PAGE_MESSAGE_READ_TIME, 0)
    }

    fun setHomePageMessageLastReadDate(date: Long) {
        spUtil.put(HOME_PAGE_MESSAGE_READ_TIME, date)
    }

    /**
     *公告更新 保存本地公告ID列表
     */
    fun setNoticeIDs(noticeIDs: List<Int>?) {
        // For null or empty input, the memory list is cleared and "" is stored. getNoticeIDs then
        // falls back to the empty memory list, so it returns an empty list rather than null.
        if (noticeIDs.isNullOrEmpty()) {
            mNoticeIDs.clear()
            spUtil.put(APP_NOTICE_IDS, "")
        } else {
            // The cached list is a copy of the caller's list, so later changes the caller makes to
            // it do not show up here.
            mNoticeIDs = noticeIDs.toMutableList()
            // For input 3, 7 this stores the JSON text [3,7].
            spUtil.put(APP_NOTICE_IDS, sGson.toJson(mNoticeIDs))
        }
    }

    /**
     * A non-empty stored string is parsed on every call into a fresh list, e.g. "[3,7]" gives 3,
     * 7. Only an empty string returns mNoticeIDs itself.
     */
    fun getNoticeIDs(): List<Int>? {
        val s = spUtil.getString(APP_NOTICE_IDS, "")
        return if (!TextUtils.isEmpty(s)) {
            // The anonymous TypeToken subclass keeps the List<Int> element type, which erasure
            // would otherwise lose, so Gson can parse the array.
            val type = object : TypeToken<List<Int>>() {}.type
            sGson.fromJson<List<Int>>(s, type)
        } else {
            mNoticeIDs
        }
    }

    /**
     *小程序更新 保存本地列表
     */
    fun setUniAppList(uniAppInfoList: List<UniappInfo>?) {
        // Null or empty input returns without touching memory or storage, so the previous list
        // stays and cannot be cleared here.
        if (uniAppInfoList == null || uniAppInfoList.isEmpty()) {
            return
        }
        mUniAppInfos = uniAppInfoList
        spUtil.put(UNIAPP, sGson.toJson(uniAppInfoList))
    }

    /**
     * Memory is checked first. Only when it is null or empty is the stored JSON parsed and cached.
     * If storage is also empty, the null or empty memory value is returned.
     */
    fun getUniappList(): List<UniappInfo>? {
        if (mUniAppInfos == null || mUniAppInfos!!.isEmpty()) {
            val s = spUtil.getString(UNIAPP, "")
            if (!TextUtils.isEmpty(s)) {
                mUniAppInfos = sGson.fromJson<List<UniappInfo>>(s, object : TypeToken<List<UniappInfo>>() {}.type)
            }
        }
        return mUniAppInfos
    }

    /**
     *是否已经同意过协议
     */
    fun isRealNameAgreement(): Boolean {
        return spUtil.getBoolean(REAL_NAME_AGREEMENT, false)
    }

    fun setRealNameAgreement(agree: Boolean) {
        spUtil.put(REAL_NAME_AGREEMENT, agree)
    }

    fun setPushTokenBindedToDevice(agree: Boolean) {
        spUtil.put(PUSH_TOKEN_BINDED_TO_DEVICE, agree)
    }

    fun asPushTokenBindedToDevice(): Boolean {
        return spUtil.getBoolean(PUSH_TOKEN_BINDED_TO_DEVICE, false)
    }

    fun setPushToken(pushToken: String) {
        spUtil.put(PUSH_TOKEN, pushToken)
    }

    fun getPushToken(): String {
        return spUtil.getString(PUSH_TOKEN, "")
    }

    fun getDefaultMainPageTab(): Int {
        // Falls back to AppConfig.DEFAULT_MAIN_PAGE_TAB_2 until a tab is saved.
        return spUtil.getInt(DEFAULT_MAIN_PAGE_TAB, AppConfig.DEFAULT_MAIN_PAGE_TAB_2)
    }

    fun setDefaultMainPageTab(tab: Int) {
        spUtil.put(DEFAULT_MAIN_PAGE_TAB, tab)
    }

    fun setPushModel(pushModel: PushModel?) {
        // saveData ignores null, so passing null leaves the earlier stored model in place.
        saveData(PUSH_MODEL, pushModel)
    }

    fun getPushModel(): PushModel? {
        return getData(PUSH_MODEL, PushModel::class.java)
    }

    fun getVersionCode(): Int {
        return spUtil.getInt(VERSION_CODE, DEFAULT_VERSION_CODE)
    }

    fun setVersionCode(version: Int) {
        spUtil.put(VERSION_CODE, version)
    }

    fun setOpenAdInfo(info: ConfigBlock?) {
        // Null leaves the stored block unchanged; clearOpenAdInfo removes it instead.
        saveData(OPEN_AD_INFO, info)
    }

    fun clearOpenAdInfo() {
        spUtil.removeValueForKey(OPEN_AD_INFO)
    }

    fun getOpenAdInfo(): ConfigBlock? {
        return getData(OPEN_AD_INFO, ConfigBlock::class.java)
    }

    fun setRequestPermissions(agree: Boolean) {
        spUtil.put(REQUEST_PERMISSIONS, agree)
    }

    fun asRequestPermissions(): Boolean {
        return spUtil.getBoolean(REQUEST_PERMISSIONS, false)
    }

    /**
     * Null or empty input stores "", which makes getCardLoadConfirm return null.
     */
    fun setCardLoadConfirm(listData: List<CardLoadConfirmRequest>?) {
        if (listData.isNullOrEmpty()) {
            mNoticeIDs.clear()
            spUtil.put(NFC_LOAD_CONFIRM_LIST, "")
        } else {
            spUtil.put(NFC_LOAD_CONFIRM_LIST, sGson.toJson(listData))
        }
    }

    /**
     * Returns null, not an empty list, when nothing is stored.
     */
    fun getCardLoadConfirm(): List<CardLoadConfirmRequest>? {
        val s = spUtil.getString(NFC_LOAD_CONFIRM_LIST, "")
        return if (!TextUtils.isEmpty(s)) {
            val type = object : TypeToken<List<CardLoadConfirmRequest>>() {}.type
            sGson.fromJson<List<CardLoadConfirmRequest>>(s, type)
        } else {
            null
        }
    }

    fun setNfcPhysicsNo(physicsNo: String) {
        // Writes through the SpUtil object directly, the same instance that the spUtil field
        // refers to.
        SpUtil.put(CacheDataUtil.NFC_PHYSICS_NO, physicsNo)
    }

    fun getNfcPhysicsNo(): String {
        return SpUtil.getString(CacheDataUtil.NFC_PHYSICS_NO, "")
    }

    fun setRemindAhead(ahead: Int) {
        // The reminder and refresh settings use literal keys, and their getters fall back to
        // AppConfig constants.
        spUtil.put("usercenter_remind", ahead)
    }

    fun getRemindAhead(): Int {
        return spUtil.getInt("usercenter_remind", AppConfig.USERCENTER_REMIND_AHEAD_0)
    }

    fun setRemindRing(ring: String?) {
        spUtil.put("usercenter_remind_ring", ring)
    }

    fun getRemindRing(): String {
        return spUtil.getString("usercenter_remind_ring", "")
    }

    fun setRefreshFrequency(refreshFrequency: Int) {
        spUtil.put("usercenter_refresh", refreshFrequency)
    }

    fun getRefreshFrequency(): Int {
        return spUtil.getInt("usercenter_refresh", AppConfig.USERCENTER_AUTO_SETTING_10)
    }

    /**
     * Returns 0 until updateHomePageDialogLastShowDate stores a value.
     */
    fun getHomePageDialogLastShowDate(): Long {
        return spUtil.getLong(HOME_PAGE_DIALOG_SHOW_DATE, 0)
    }

    fun updateHomePageDialogLastShowDate(date: Long) {
        spUtil.put(HOME_PAGE_DIALOG_SHOW_DATE, date)
    }

    /**
     *保存或更新
     */
    fun <D : Any> saveData(key: String?, data: D?) {
        // Null data returns early without removing anything, so an older value under key survives.
        if (data == null) {
            return
        }
        // The object is turned into JSON and then Base64-encoded with DEFAULT flags, which insert
        // line breaks. Decoding with the same flag in getData accepts those breaks.
        val encode = Base64.encode(data.toJson().toByteArray(), Base64.DEFAULT)
        // A null key throws NullPointerException here, after data has been checked.
        spUtil.put(key!!, encode)
    }

    /**
     *获取
     */
    fun <D> getData(key: String?, clazz: Class<D>): D? {
        // Unlike the simple getters, this read passes no fallback. An empty result skips decoding
        // and returns null.
        val data = spUtil.getString(key!!)
        var t: D? = null
        if (!TextUtils.isEmpty(data)) {
            try {
                // Reverses saveData by decoding Base64, rebuilding the JSON string and mapping it
                // to clazz with toModel. Only IllegalArgumentException is caught, which
                // Base64.decode throws on malformed input; in that case null is returned.
                val decode = Base64.decode(data!!.toByteArray(), Base64.DEFAULT)
                val json = String(decode)
                return json.toModel(clazz) as D?
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        return t
    }

    /**
     *删除
     */
    fun removeDataForKey(key: String?) {
        // A null key throws NullPointerException.
        spUtil.removeValueForKey(key!!)
    }
}

/*
 * Stores the app's user, login and configuration values in one private SharedPreferences file
 * through a lazily created singleton. Plain values go straight through the typed put and get
 * helpers, and each write is committed on a single shared editor. Structured values (login
 * account, base user info, third-party user list, NFC load confirmations, uniapp entries) are
 * turned into JSON with Gson, and most of their getters parse it back once and keep the result in
 * a field. Login state and the login token come from UserInfoManager's session when it is active,
 * ahead of anything stored here.
 */
package com.fenvolin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.model.CardLoadConfirmRequest;
import com.fenvolin.common.model.UniappInfo;
import com.fenvolin.common.net.bean.LoginInfo;
import com.fenvolin.common.net.bean.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class WbusPreferences {
    /**
     * Name of the preferences file; every key constant below is an entry inside it.
     */
    private static final String CONFIG = "wbus.config";
    private static final String IFLOGIN = "wbus.login";
    private static final String IFLOGIN_TYPE = "wbus.logintype";
    private static final String LOGIN = "wbus.config.islogin";
    private static final String AUTHTOKEN = "wbus.token";
    private static final String REFRESHTOKEN = "wbus.refresh.token";
    private static final String ID = "wbus.id";
    private static final String USERID = "wbus.usrid";
    private static final String USERNAME = "wbus.usrname";
    private static final String USERINFO = "wbus.usrinfo";
    private static final String PERSONNAME = "wbus.personname";
    private static final String THRIDUSERLIST = "wbus.thriduserlist";
    private static final String LOGIN_ACCOUNT = "wbus.loginAccount";
    private static final String LOGIN_USER_BASE_INFO = "wbus.userBaseInfo";
    private static final String CITY_CODE = "wbus.city.code";
    private static final String GOLDEN_USERID = "wbus.goldUserId";
    private static final String IS_NEW_USER = "wbus.new.user";
    //底部uniapp配置
    private static final String UNIAPP = "uniapp";
    public static final String NFC_PHYSICS_NO = "nfc_physics_no";
    private static final String OID = "wbus.UCML_UserOID"; //用户oid
    public static final String UCML_DivisionOID = "wbus.UCML_DivisionOID";
    public static final String UCML_OrganizeOID = "wbus.UCML_OrganizeOID";
    private static final String LICENSE_ID_NUM = "license.id.num";
    private static final String AS_LOCATION_CITY = "wbus.as.location.city";
    private static final String MAIN_POPUP_TIME = "main_popup_time";
    private static final String NFC_LOAD_CONFIRM_LIST = "nfc_load_confirm_list";
    public static final String OrgName = "wbus.OrgName";
    public static final String PostName = "wbus.PostName";
    private static final String GOLDEN_CODE_BALANCE = "golden_code_balance";
    private static final String GOLDEN_CODE_PAY_CONF = "golden_code_pay_conf";
    private static final String GOLDEN_TMP_QRCODE = "golden_tmp_qrcode";
    public static final String User_Agree_Privacy_Version = "user_agree_privacy_version";
    public static final String PUSH_TOKEN_BINDED_TO_DEVICE = "push_token_binded_to_device";
    public static final String SHOW_AGREEMENT = "show_agreement";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static WbusPreferences instance;
    /**
     * Static and starting as an empty list, so setUniAppList can call clear on it before any read;
     * getUniappList replaces it with each list it parses.
     */
    private static List<UniappInfo> mUniAppInfos = new ArrayList<>();
    /**
     * These caches stay null until the first get or set; after that their getters return the field
     * and no longer reread the stored JSON.
     */
    private List<CardLoadConfirmRequest> mCardLoadConfirmRequests;
    private List<LoginInfo.ThridUserListEntity> mThridUserListEntities;
    private LoginInfo.LoginAccountEntity mLoginAccountEntity;
    private UserBaseInfo mUserBaseInfo;

    /**
     * One editor is reused for every write.
     */
    private WbusPreferences() {
        // The application context lets the singleton outlive any screen that first asked for it.
        preferences = PublicApplication.getApplication().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static WbusPreferences getInstance() {
        // Created on the first call; later callers share this instance, its editor and its caches.
        if (instance == null) {
            instance = new WbusPreferences();
        }
        return instance;
    }

    public boolean IsNewUser(){
       // Reads true until setIsNewUser stores false.
       return getBoolean(IS_NEW_USER, true);
    }

    public void clearLoginAccount() {
        mLoginAccountEntity = null;
        // An empty string rather than a removed key: getLoginAccountEntity treats empty JSON as
        // nothing stored and hands back a blank entity.
        putString(LOGIN_ACCOUNT, "");
    }

    public void setLoginAccountEntity(LoginInfo.LoginAccountEntity mLoginAccountEntity) {
        // A null argument is ignored, leaving both the cache and the stored JSON as they were;
        // clearLoginAccount is the way to erase.
        if (mLoginAccountEntity != null) {
            this.mLoginAccountEntity = mLoginAccountEntity;
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String json = gson.toJson(mLoginAccountEntity);
            putString(LOGIN_ACCOUNT, json);
        }
    }

    public void setUserBaseInfo(UserBaseInfo mUserBaseInfo) {
        if (mUserBaseInfo != null) {
            this.mUserBaseInfo = mUserBaseInfo;
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String json = gson.toJson(mUserBaseInfo);
            putString(LOGIN_USER_BASE_INFO, json);
        }
    }

    public void clearUserBaseInfo() {
        mUserBaseInfo = null;
        putString(LOGIN_USER_BASE_INFO, "");
    }

    public LoginInfo.LoginAccountEntity getLoginAccountEntity() {
        // While the session is logged in, a new entity carrying only the session's account id and
        // login name is built on each call, and the cache and stored JSON are neither read nor
        // changed.
        if (UserInfoManager.INSTANCE.isLogin()) {
            LoginInfo.LoginAccountEntity account = new LoginInfo.LoginAccountEntity();
            account.setLoginAccountId(UserInfoManager.INSTANCE.getLoginAccountId());
            account.setLoginName(UserInfoManager.INSTANCE.getLoginName());
            return account;
        }
        // Otherwise a blank entity is cached first, then replaced by the parsed one if JSON was
        // stored; with nothing stored the blank one stays cached until a set call.
        if (mLoginAccountEntity == null) {
            mLoginAccountEntity = new LoginInfo.LoginAccountEntity();
            String json = getString(LOGIN_ACCOUNT, "");
            if (!TextUtils.isEmpty(json)) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                mLoginAccountEntity = gson.fromJson(json, LoginInfo.LoginAccountEntity.class);
            }
        }
        return mLoginAccountEntity;
    }

    public UserBaseInfo getUserBaseInfo() {
        // Same lazy load as the account entity, but with no session shortcut: the cached or stored
        // copy is what is returned.
        if (mUserBaseInfo == null) {
            mUserBaseInfo = new UserBaseInfo();
            String json = getString(LOGIN_USER_BASE_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                mUserBaseInfo = gson.fromJson(json, UserBaseInfo.class);
            }
        }
        return mUserBaseInfo;
    }

    public void setUniAppList(List<UniappInfo> UniAppInfos) {
        // A null or empty argument empties the current list in place, so a list earlier passed in
        // or returned by getUniappList is emptied too, and "[]" is stored.
        if (UniAppInfos != null && !UniAppInfos.isEmpty()) {
            mUniAppInfos = UniAppInfos;
        } else {
            mUniAppInfos.clear();
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = gson.toJson(mUniAppInfos);
        putString(UNIAPP, json);
    }

    public List<UniappInfo> getUniappList() {
        // Unlike the other getters this one reparses the stored JSON on every call and replaces
        // the static field, so each call returns a new list; with nothing stored the in-memory
        // list is returned.
        if (mUniAppInfos == null) {
            mUniAppInfos = new ArrayList<>();
        }
        String json = getString(UNIAPP, "");
        if (!TextUtils.isEmpty(json)) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            mUniAppInfos = gson.fromJson(json, new TypeToken<List<UniappInfo>>() {
            }.getType());
        }
        return mUniAppInfos;
    }

    public void putBoolean(String key, Boolean value) {
        // commit writes before returning and its result is dropped; the Boolean is unboxed, so a
        // null value throws NullPointerException.
        editor.putBoolean(key, value).commit();
    }

    public void setIsNewUser(boolean value){
        putBoolean(IS_NEW_USER, value);
    }

    public boolean getBoolean(String key, boolean defalutValue) {
        return preferences.getBoolean(key, defalutValue);
    }

    public String getGuaranteeCompanyID() {
        // This key is a literal rather than one of the constants above.
        return getString("GuaranteeCompanyID", "");
    }

    public void putGuaranteeCompanyID(String value) {
        putString("GuaranteeCompanyID", value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public String getUserInfo() {
        return getString(USERINFO, "");
    }

    public void setUserInfo(String value) {
        putString(USERINFO, value);
    }

    public String getString(String key, String defalutValue) {
        return preferences.getString(key, defalutValue);
    }

    public long getLong(String key, long defalutValue) {
        return preferences.getLong(key, defalutValue);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * getToken and getAuthtoken read the same entry, just as setToken and setAuthToken write the
     * same one.
     */
    public String getToken() {
        return getString(AUTHTOKEN, "");
    }

    public String getAuthtoken() {
        return getString(AUTHTOKEN, "");
    }

    public String getLoginToken() {
        // The session token wins while logged in; otherwise the token inside the cached or stored
        // UserBaseInfo is used.
        if (UserInfoManager.INSTANCE.isLogin()) return UserInfoManager.INSTANCE.getLoginToken();
        return getUserBaseInfo().getLoginToken();
    }

    public void setToken(String value) {
        putString(AUTHTOKEN, value);
    }

    public void setAuthToken(String value) {
        putString(AUTHTOKEN, value);
    }

    public String getRefreshtoken() {
        return getString(REFRESHTOKEN, "");
    }

    public void setRefreshToken(String value) {
        putString(REFRESHTOKEN, value);
    }

    public String getID() {
        return getString(ID, "");
    }

    public void setID(String value) {
        putString(ID, value);
    }

    public String getUSERID() {
        return getString(USERID, "");
    }

    public void setUSERID(String value) {
        putString(USERID, value);
    }

    public String getUserName() {
        // Falls back to "test" when no name is stored.
        return getString(USERNAME, "test");
    }

    public void setUserName(String value) {
        putString(USERNAME, value);
    }

    // The login screen is the program's: its session (UserInfoManager) is the one the older
    // screens read, and an older logout ends it.
    public boolean getLoginState() {
        // The IFLOGIN flag written by setLoginState is not read here.
        return UserInfoManager.INSTANCE.isLogin();
    }

    public void setLoginState(boolean value) {
        // Records the flag; false also ends the UserInfoManager session, while true starts nothing
        // there.
        putBoolean(IFLOGIN, value);
        if (!value) UserInfoManager.INSTANCE.logout();
    }

    public int getLoginType() {
        return getInt(IFLOGIN_TYPE, 0);
    }

    public void setLoginType(int value) {
        putInt(IFLOGIN_TYPE, value);
    }

    public void setPersonName(String value) {
        putString(PERSONNAME, value);
    }

    public String getPersonName() {
        return getString(PERSONNAME, "");
    }

    public void setThirdUserIdListInfo(List<LoginInfo.ThridUserListEntity> info) {
        // Null leaves the cache and the stored list untouched.
        if (info != null) {
            mThridUserListEntities = info;
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String json = gson.toJson(mThridUserListEntities);
            putString(THRIDUSERLIST, json);
        }
    }

    public List<LoginInfo.ThridUserListEntity> getThridUserIdListInfo() {
        // Loaded once; an empty list when nothing was stored.
        if (mThridUserListEntities == null) {
            mThridUserListEntities = new ArrayList<>();
            String json = getString(THRIDUSERLIST, "");
            if (!TextUtils.isEmpty(json)) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                mThridUserListEntities = gson.fromJson(json, new TypeToken<List<LoginInfo.ThridUserListEntity>>() {
                }.getType());
            }
        }
        return mThridUserListEntities;
    }

    public void putCistyCode(String code) {
        putString(CITY_CODE, code);
    }

    public String getCityCode() {
        // Unset, this falls back to Constant.CITY_CODE.
        return getString(CITY_CODE, Constant.CITY_CODE);
    }

    public String getGoldenUserId() {
        return getString(GOLDEN_USERID, "");
    }

    public void setGoldenUserId(String value) {
        putString(GOLDEN_USERID, value);
    }

    public String getNfcPhysicsNo() {
        return getString(NFC_PHYSICS_NO, "");
    }

    public void setNfcPhysicsNo(String value) {
        putString(NFC_PHYSICS_NO, value);
    }


    public String getOID() {
        return getString(OID, "");
    }

    public void setOID(String value) {
        putString(OID, value);
    }



    public int getLicenscIdNum() {
        // Defaults to 10000 until a value is stored.
        return getInt(LICENSE_ID_NUM, 10000);
    }

    public void setLicenseIdNum(int value) {
        putInt(LICENSE_ID_NUM, value);
    }

    public boolean asLocationCity() {
        // Defaults to true.
        return getBoolean(AS_LOCATION_CITY, true);
    }

    public void putAsLocationCity(boolean value) {
        putBoolean(AS_LOCATION_CITY, value);
    }

    public long getMainPopupTime() {
        // Kept as text and parsed back: setMainPopupTime(1500) stores "1500", read as 1500;
        // nothing stored gives 0, and non-numeric text throws NumberFormatException.
        return Long.valueOf(getString(MAIN_POPUP_TIME, "0"));
    }

    public void setMainPopupTime(long value) {
        putString(MAIN_POPUP_TIME, String.valueOf(value));
    }

    public List<CardLoadConfirmRequest> getmCardLoadConfirmRequests() {
        // The returned list is the cache itself, so a caller's edits live only in memory until the
        // list is passed to setNfcLoadConfirmList.
        if (mCardLoadConfirmRequests == null) {
            mCardLoadConfirmRequests = new ArrayList<>();
            String json = getString(NFC_LOAD_CONFIRM_LIST, "");
            if (!TextUtils.isEmpty(json)) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                mCardLoadConfirmRequests = gson.fromJson(json, new TypeToken<List<CardLoadConfirmRequest>>() {
                }.getType());
            }
        }
        return mCardLoadConfirmRequests;
    }

    public void setNfcLoadConfirmList(List<CardLoadConfirmRequest> info) {
        // Null is ignored; any other list, an empty one included, becomes the cache and is stored
        // as JSON.
        if (info != null) {
            mCardLoadConfirmRequests = info;
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            String json = gson.toJson(mCardLoadConfirmRequests);
            putString(NFC_LOAD_CONFIRM_LIST, json);
        }
    }

    //金码
    public String getGoldenCodeBalance() {
        // The balance is kept as text, "0.00" when unset.
        return getString(GOLDEN_CODE_BALANCE, "0.00");
    }

    public void setGoldenCodeBalance(String code) {
        putString(GOLDEN_CODE_BALANCE, code);
    }

    public String getGoldenCodePayConf() {
        // Defaults to "0" as text.
        return getString(GOLDEN_CODE_PAY_CONF, "0");
    }

    public void setGoldenCodePayConf(String code) {
        putString(GOLDEN_CODE_PAY_CONF, code);
    }

    public String getGoldenTmpQrcode() {
        return getString(GOLDEN_TMP_QRCODE, "");
    }

    public void setGoldeTmpQrCode(String code) {
        putString(GOLDEN_TMP_QRCODE, code);
    }
}

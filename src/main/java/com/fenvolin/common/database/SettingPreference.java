/*
 * Holds the application's settings in the Preferences store under the name
 * "setting_preferencesdata", so its keys stay separate from the default preferences. Each getter
 * and setter pair maps one feature to one key: unread-message flags, the dates of the last notice,
 * discover, action, attrend and life items, the auto-refresh interval, the chosen city, a
 * background URL, a version number and the signed-in user. The user and the login account are
 * stored as JSON text through JsonUtil. isHasNewMessage and isSetHasNewMessage combine several
 * flags into one answer.
 */
package com.fenvolin.common.database;

import com.fenvolin.common.model.User;
import com.fenvolin.common.net.bean.LoginAccount;
import com.fenvolin.common.net.bean.LoginInfo;
import com.fenvolin.common.util.JsonUtil;

public class SettingPreference extends Preferences {
	private static final String AUTO_SETTING = "auto_setting";
	public static final String ATTREND_MESSAGE = "attrend_message";
	public static final String SCORE_ACTION_MESSAGE = "score_action_message";
	public static final String LIFE_MESSAGE = "life_message";
	public static final String SOFT_SET_MESSAGE = "soft_set_message";
	public static final String NOTICE_MESSAGE = "notice_message";
	public static final String UPDATE_MESSAGE = "update_message";
	public static final String CHOICE_CITY_MESSAGE = "choice_city_message";
	public static final  String SET_CITY = "set_city";
	/**
	 * getCityCode returns this until setCityCode stores another code.
	 */
	public static final  String DEFULT_CITY = "0971";
	/**
	 * Default for every message flag, so a flag that was never written reads as false.
	 */
	public final boolean FLAG = false;
	// 是否开启提醒
	public final String OPEN_REMEND = "open_remend";
	// 公告收到的日期
	public final String NOTICE_DATE = "notice_date";
	// 活动publishTime
	public final String DISCOVER_DATE = "discover_date";
	// 动态
	public final String ACTION_DATE = "action_date";

	public final String ATTREND_DATE = "attrend_date";

	public final String LIFE_DATE = "life_date";
	public final String LIFE_DATA = "life_data";

	/**
	 * Shared key for setUser and setLoginAccount: whichever was called last owns the stored JSON,
	 * and getUser and getLoginAccount both parse that same text.
	 */
	public final String USER = "user";
	public final int VERSION_NUM = 0;
	public final String VERSION = "version";
	public final String BACKGROUND = "background";
	/**
	 * 自动刷新关闭
	 */
	public static final int AUTO_SETTING_NONE = 0;
	/**
	 * 自动刷新15秒
	 */
	public static final int AUTO_SETTING_15 = 15;
	/**
	 * 自动刷新10秒
	 */
	public static final int AUTO_SETTING_10 = 10;

	private static final String PREFERENCES_NAME = "setting_preferencesdata";

	public SettingPreference(DatabaseHelper dataBaseHelper) {
		super(dataBaseHelper, PREFERENCES_NAME);

	}

	/**
	 * The mode is meant to be one of the AUTO_SETTING constants, but any int is stored.
	 */
	public void autoSetting(int mode) {
		setPrefInt(AUTO_SETTING, mode);
	}

	public String getActionDate() {
		return getPrefString(ACTION_DATE, "");
	}
	public boolean getActionMessage(){
		return getPrefBoolean(SCORE_ACTION_MESSAGE, FLAG);
	}
	public String getAttrendDate() {
		return getPrefString(ATTREND_DATE, "");
	}
	public boolean  getAttrendMessage(){
		return getPrefBoolean(ATTREND_MESSAGE, FLAG);
	}
	public int getAutoSetting() {
		// With nothing stored, the interval reads as 15, the AUTO_SETTING_15 value.
		return getPrefInt(AUTO_SETTING, 15);
	}
	public String getBackgroundUrl() {
		return getPrefString(BACKGROUND, null);
	}
	public boolean getChoiceCityMessage(){
		return getPrefBoolean(CHOICE_CITY_MESSAGE, FLAG);
	}

	public String getCityCode(){
		return getPrefString(SET_CITY, DEFULT_CITY);
	}
	public String getDiscoverDate() {
		return getPrefString(DISCOVER_DATE, "");
	}

	public boolean getIsOpen() {
		return getPrefBoolean(OPEN_REMEND, FLAG);
	}
	public String getLifeDate() {
		return getPrefString(LIFE_DATE, "");
	}
	public boolean getLifeMessage(){
		return getPrefBoolean(LIFE_MESSAGE, FLAG);
	}
	public LoginAccount getLoginAccount(){
		// With no user stored, JsonUtil receives an empty string.
		return JsonUtil.getLoginAccount(getPrefString(USER, ""));
	}
	public boolean getNoitceMessage(){
		return getPrefBoolean(NOTICE_MESSAGE, FLAG);
	}
	public String getNoticeDate() {
		return getPrefString(NOTICE_DATE, "");
	}
	public boolean getSoftSetMessage(){
		return getPrefBoolean(SOFT_SET_MESSAGE, FLAG);
	}
	public boolean getUpdateMessage(){
		return getPrefBoolean(UPDATE_MESSAGE, FLAG);
	}
	public User getUser() {
		return JsonUtil.getUserData(getPrefString(USER, ""));
	}
	public int getVersionNum() {
		// Reads 0 when no version has been saved.
		return getPrefInt(VERSION, VERSION_NUM);
	}
	public boolean isHasNewMessage(){
		// Checks the life flag, then action, then the settings group, then notice, and stops at
		// the first true one; the attrend and soft-set flags are not consulted.
		if(getLifeMessage()){
			return true;
		}else if(getActionMessage()){
			return true;
		}else if(isSetHasNewMessage()){
			return true;
		}else if(getNoitceMessage()){
			return true;
		}else{
			return false;
		}
	}
	public boolean isSetHasNewMessage(){
		// True when the update flag or the city-choice flag is set.
		if(getUpdateMessage()){
			return true;
		}else if(getChoiceCityMessage()){
			return true;
		}else{
			return false;
		}
	}

	public void setActionDate(String date) {
		setPrefString(ACTION_DATE, date);
	}
	public void setActionMessage(boolean move){
		setPrefBoolean(SCORE_ACTION_MESSAGE, move);
	}
	public void setAttrendDate(String date) {
		setPrefString(ATTREND_DATE, date);
	}

	public void setAttrendMessage(boolean move){
		setPrefBoolean(ATTREND_MESSAGE, move);
	}
	public void setBackgroundUrl(String url) {
		setPrefString(BACKGROUND, url);
	}

	public void setChoiceCityMessage(boolean move){
		setPrefBoolean(CHOICE_CITY_MESSAGE, move);
	}

	/**
	 * 设置城市code
	 * @param cityCode
     */
	public void setCityCode(String cityCode){
		// The old row is removed and the new code inserted, so a null code is stored as null and
		// getCityCode then returns null instead of the default.
		setPrefString(SET_CITY, cityCode);
	}
	public void setDiscoverDate(String date) {
		setPrefString(DISCOVER_DATE, date);
	}

	public void setIsOpen(boolean isOpen) {
		setPrefBoolean(OPEN_REMEND, isOpen);
	}
	public void  setLifeDate(String date) {
		setPrefString(LIFE_DATE, date);
	}
	public void setLifeMessage(boolean move){
		setPrefBoolean(LIFE_MESSAGE, move);
	}

	public void setLoginAccount(LoginInfo.LoginAccountEntity data){
		setPrefString(USER, JsonUtil.setLoginAccountData(data));
	}
	public void setNoitceMessage(boolean move){
		setPrefBoolean(NOTICE_MESSAGE,move);
	}
	public void  setNoticeDate(String date) {
		setPrefString(NOTICE_DATE, date);
	}
	public void setSoftSetMessage(boolean move){
		setPrefBoolean(SOFT_SET_MESSAGE, move);
	}
	public void setUpdateMessage(boolean move){
		setPrefBoolean(UPDATE_MESSAGE, move);
	}
	public void setUser(User data) {
		setPrefString(USER, JsonUtil.setUserData(data));
	}

	public void setVersionNum( int version) {
		// Stored as text through setPrefInt; getVersionNum parses it back into an int.
		setPrefInt(VERSION, version);
	}

}

/*
 * Wraps one private SharedPreferences file of string entries. Every read defaults to an empty
 * string and every write turns null into an empty string, so callers never see null. Several
 * getters are other names for the same entry.
 */
package com.zt.paymodule.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The self-issued card's account as last reported by the ride-code SDK: its state (the pay
 * configuration, "1" stored value, "2" pay afterwards; empty until known), card number and last code.
 */
public class AccountInfoUtil {
    private final SharedPreferences store;

    private AccountInfoUtil(Context context) {
        store = context.getApplicationContext().getSharedPreferences("pay_account_info", Context.MODE_PRIVATE);
    }

    public static AccountInfoUtil getInstance(Context context) {
        // Each call makes a new wrapper over the same file. It uses the application context, so no
        // activity is held.
        return new AccountInfoUtil(context);
    }

    private String get(String key) {
        return store.getString(key, "");
    }

    private void put(String key, String value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read straight after sees it.
        store.edit().putString(key, value == null ? "" : value).apply();
    }

    public String getAccountStatus() {
        return get("accountStatus");
    }

    /** Keeps the account's state; empty forgets the account (another user, or logged out). */
    public void updateAccountInfo(String accountStatus) {
        put("accountStatus", accountStatus);
    }

    public String getPayConf() {
        return get("payConf");
    }

    public void setPayConf(String payConf) {
        put("payConf", payConf);
    }

    public String getPayMode() {
        // Reads the same entry as getPayConf.
        return getPayConf();
    }

    public String getLastPayConf() {
        return get("lastPayConf");
    }

    public void setLastPayConf(String lastPayConf) {
        put("lastPayConf", lastPayConf);
    }

    /** The pay mode the account has opened (the last non-empty configuration). */
    public String getOpenedMode() {
        return getLastPayConf();
    }

    public void setEcardNo(String ecardNo) {
        put("ecardNo", ecardNo);
    }

    public String getAccountId() {
        // Reads the card number stored by setEcardNo.
        return get("ecardNo");
    }

    public void setRidingCode(String ridingCode) {
        put("ridingCode", ridingCode);
    }
}

// Stand-in for the ride-code vendor SDK's riding-code service (com.jalrodex.TQR RidingCode): works offline on what it keeps (keys, the issuer signature, the last account info) and computes the code from the account id and the time.
package com.jalrodex.TQR.ridingcodelib;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RidingCode {
    private final SharedPreferences store;
    private final Context context;

    private RidingCode(Context context) {
        this.context = context;
        store = context.getSharedPreferences("tqr_sdk", Context.MODE_PRIVATE);
    }

    public static RidingCode getInstance(Context context) {
        return new RidingCode(context.getApplicationContext());
    }

    /**
     * "00003" without keys, "00010" without the user's issuer signature or account info, "30253"
     * frozen, "30002" withdrawal under review, "30054" stored-value account without balance; else
     * "00000" and the hex code 02 | account id | seconds (8 hex) | first 4 bytes of
     * SHA-256(signature, account id, seconds).
     */
    public ResultRidingCode riseRidingCode(String userId) {
        String sign = store.getString("issuer_" + userId, null);
        String account = store.getString("account_" + userId, null);
        if (store.getString("keys", null) == null) return code("00003", "密钥数据缺失", null);
        if (sign == null || account == null) return code("00010", "账户签名已过期", null);
        JsonObject info = JsonParser.parseString(account).getAsJsonObject();
        if ("2".equals(field(info, "accountStat"))) return code("30253", "账户已冻结", null);
        if ("2".equals(field(info, "paymentStat"))) return code("30002", "提现审核中", null);
        if ("1".equals(field(info, "payConf")) && new BigDecimal(field(info, "balance")).signum() <= 0) {
            return code("30054", "余额不足", null);
        }
        String seconds = String.format("%08X", System.currentTimeMillis() / 1000);
        String check = hex(sha256(sign + userId + seconds)).substring(0, 8);
        return code("00000", "成功", "02" + hex(userId.getBytes(StandardCharsets.UTF_8)) + seconds + check);
    }

    public void updateKeyData(OnRidingCodeListener l) {
        new Thread(() -> {
            store.edit().putString("keys", String.valueOf(System.currentTimeMillis())).apply();
            l.onSuccess("00000", "成功", "");
        }, "tqr-keys").start();
    }

    /** The body to have the issuer sign: the user and the app's custom content, tied to the keys. */
    public ResultDataInfo updateCardIssuerSignBodyDataWithCustomContent(String userId, String customContent) {
        ResultDataInfo r = new ResultDataInfo();
        String keys = store.getString("keys", null);
        r.resultCode = keys == null ? "00003" : "00000";
        if (keys != null) {
            r.signParamData = userId + ":" + customContent;
            r.signBodyData = hex(sha256(r.signParamData + keys));
        }
        return r;
    }

    /** Whether the user's e-card account is open, as the vendor's server knows it. */
    public void judgeOpenECard(String userId, OnRidingCodeListener l) {
        AccountCode.getInstance(context).getAccountInfo(userId, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                l.onSuccess("00000", "已开通", "");
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                l.onFail(resultCode, resultMsg);
            }
        });
    }

    /** The channel's signature over data with its private key (the issuer accepts it as its own here). */
    public String sign(String data, String privateKey) {
        return hex(sha256(privateKey + ":" + data));
    }

    /** The sign body without custom content (the SDK's first form). */
    public ResultDataInfo updateCardIssuerSignBodyData(String userId) {
        return updateCardIssuerSignBodyDataWithCustomContent(userId, "");
    }

    /** The key request's body, signed with the channel's key; the keys themselves come with updateKeyData. */
    public ResultDataInfo updateKeySignBodyData(String userId, String privateKey) {
        ResultDataInfo r = new ResultDataInfo();
        r.resultCode = "00000";
        r.signBodyData = hex(sha256(userId + ":" + privateKey));
        return r;
    }

    public void updateCardIssuerData(String signParamData, String sign, String publicKey, OnRidingCodeListener l) {
        updateCardIssuerDataWithCustomContent(signParamData, sign, publicKey, l);
    }

    public void updateCardIssuerDataWithCustomContent(String signParamData, String sign, String publicKey, OnRidingCodeListener l) {
        if (sign == null || sign.isEmpty() || signParamData == null || !signParamData.contains(":")) {
            l.onFail("00013", "签名无效");
            return;
        }
        String userId = signParamData.substring(0, signParamData.indexOf(':'));
        store.edit().putString("issuer_" + userId, sign).apply();
        l.onSuccess("00000", "成功", "");
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "0";
    }

    private static ResultRidingCode code(String resultCode, String msg, String ridingCode) {
        ResultRidingCode r = new ResultRidingCode();
        r.resultCode = resultCode;
        r.resultMsg = msg;
        r.ridingCode = ridingCode;
        return r;
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}

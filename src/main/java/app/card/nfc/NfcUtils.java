/*
 * Stateless helpers for the card flow: hex and big-endian conversion of APDU bytes, formatting of
 * cent amounts, SM4 encryption of request parameters, and NFC checks that open the system settings
 * when the adapter exists but is off.
 */
package app.card.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;

import com.fenvolin.common.base.BaseApp;
import com.fenvolin.common.extension.CommonExtensionKt;
import com.fenvolin.common.utils.encrypt.SM4PaddingUtils;
import com.fenvolin.xining.R;

import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * NFC工具类
 */
public final class NfcUtils {

    public static final NfcUtils INSTANCE = new NfcUtils();

    /**
     * Each byte becomes two uppercase hex digits, high nibble first, after masking with 255 to
     * undo sign extension; {0x1A, (byte)0xFF} gives "1AFF", and an empty array gives an empty
     * string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[(bytes.length * 2)];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            int value = bytes[i] & 255;
            int index = i * 2;
            hexChars[index] = hexDigits[value >>> 4];
            hexChars[index + 1] = hexDigits[value & 15];
        }
        return new String(hexChars);
    }


    /**
     * Serialises param to JSON, hex-encodes that text, SM4-encrypts it in ECB mode with the key
     * from app resources, and returns the result as a one-entry map under "data".
     */
    public static Map<String, String> buildEncryptedParams(Object param) {
        CommonExtensionKt.toJson(param);
        String stringToHexString = FieldFormatUtil.stringToHexString(CommonExtensionKt.toJson(param));
        String encryptData_ECB = SM4PaddingUtils.encryptData_ECB(BaseApp.appContext.getString(R.string.nfc_sm4_key), stringToHexString);
        return MapsKt.mapOf(TuplesKt.to("data", encryptData_ECB));
    }

    /**
     * 按大端序把 hex[offset, offset + length) 拼成整数
     */
    public static int readInt(byte[] hex, int offset, int length) {
        int end = offset + length;
        int result = 0;
        while (offset < end) {
            // Each step shifts the earlier bytes up by one byte: {0x01, 0x02} with offset 0 and
            // length 2 gives 258. Past four bytes, the high bytes are shifted out of the int.
            result = (result << 8) | (hex[offset] & 255);
            offset++;
        }
        return result;
    }

    public final boolean openNfcSettingsIfDisabled(Context context) {
        // Returns true only when the device has NFC, NFC is off, and the settings screen actually
        // launched.
        if (isNfcSupported(context) && !isNfcEnabled(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return startSettingsActivity(context, Settings.ACTION_NFC_SETTINGS);
        }
        return false;
    }

    public final boolean isNfcEnabled(Context context) {
        NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(context);
        return defaultAdapter != null && defaultAdapter.isEnabled();
    }

    public final boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static String formatMoney(long amount) {
        // The amount is in cents, so 12345 gives "123.45".
        return String.format(Locale.CHINA, "%.2f", amount / 100f);
    }

    public final boolean startSettingsActivity(Context context, String action) {
        try {
            // Any exception from startActivity, such as no activity handling the action, is
            // printed and reported as false.
            context.startActivity(new Intent(action));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Converts hex text to bytes by taking each digit's position in a sixteen-character table, and
 * wraps bytes as an ISO-8859-1 string.
 */
package app.qrcode;

import java.io.UnsupportedEncodingException;

/**
 * 类描述：十六进制转换
 */
public class HexConverter {

    private static final String hex = "0123456789ABCDEF";//定义字典表

    public static byte hexCharToByte(char ch) {
        // A character missing from the table makes indexOf return -1, which is cast to the byte
        // -1.
        return (byte) hex.indexOf(ch);
    }

    public static String bytesToLatin1String(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, "ISO-8859-1");
    }

    public static byte[] hexStringToBytes(String str) {
        int count = str.length() / 2;
        byte[] bytes = new byte[count];
        char[] chars = str.toUpperCase().toCharArray();
        for (int i = 0; i < count; i++) {
            // Each character pair makes one byte: the first digit shifted four bits left, OR-ed
            // with the second, so "3F" gives 0x30 | 0x0F = 0x3F; an odd last character is dropped
            // by the integer division.
            byte high = (byte) (hexCharToByte(chars[i * 2]) << 4);
            byte low = hexCharToByte(chars[i * 2 + 1]);
            bytes[i] = (byte) (high | low);
        }
        return bytes;
    }
}

package app.qrcode;

/**
 * 类描述：hex的校验算法
 */
public class HexChecksum {
    public static final char CRC_TABLE[] = {

    };

    public static String checksum(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return "00";
        }
        byte[] bytes = hexToBytes(hexString);
        int crc = 0;
        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            crc = CRC_TABLE[crc ^ (b & 0xff)];
        }
        String s = Integer.toHexString(crc & 0xff);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || "".equals(hexString.trim())) {
            return new byte[0];
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            String subStr = hexString.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }
}

/*
 * Builds the byte arrays of smart-card command APDUs and converts between bytes and hex text for
 * logging and matching. Each builder returns a new array laid out as the ISO 7816-4 header CLA,
 * INS, P1, P2, followed by Lc and data, Le, or both. Callers wrap each result in an ApduCommand
 * and send it. No builder keeps state between calls. Fixed commands carry all their bytes as
 * constants, while the credit and purchase builders splice caller-supplied hex strings into a
 * 17-byte buffer.
 */
package app.card.parse;

import com.fenvolin.common.utils.encrypt.Utils;

import org.jetbrains.annotations.NotNull;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class ApduBuilder {

    /**
     * The class has no state, so this one instance serves every caller.
     */
    public static final ApduBuilder INSTANCE = new ApduBuilder();

    /**
     * 字节数组转大写十六进制字符串
     */
    public final String toHexString(byte[] bytes) {
        Intrinsics.checkParameterIsNotNull(bytes, "bytes");
        char[] hexArray = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        int v;
        char[] hexChars = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; ++j) {
            // Masking with 0xFF turns a negative byte into 0..255 before the shift. For example,
            // byte -1 becomes 255, whose high and low nibbles both index 'F' and give "FF". An
            // empty array gives an empty string.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0xF];
        }

        return new String(hexChars);
    }

    public final byte[] fromHexString(@NotNull String s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        int length = s.length();
        // Two characters make one byte, so "9000" becomes {0x90, 0x00}. Character.digit accepts
        // upper- and lower-case digits, and an odd length makes charAt(i + 1) throw on the last
        // character.
        byte[] data = new byte[length / 2];
        int i = 0;
        while (i < length) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
            i += 2;
        }
        return data;
    }

    /**
     * 组装圈存指令
     */
    public final byte[] buildCreditCommand(@NotNull String tradeDate, @NotNull String mac2) {
        Intrinsics.checkParameterIsNotNull(tradeDate, "tradeDate");
        Intrinsics.checkParameterIsNotNull(mac2, "mac2");
        // The 17 bytes are the header 80 52 00 00, Lc 0x0B (11), 11 data bytes, then Le 04. The
        // bytes from tradeDate and mac2 must total 11: more overflows the buffer, and fewer leaves
        // trailing zeros, because array() returns the whole backing array.
        ByteBuffer buff = ByteBuffer.allocate(17);
        buff.put((byte) 128).put((byte) 82).put((byte) 0).put((byte) 0).put((byte) 11).put(Utils.hexStringToBytes(tradeDate))
                .put(Utils.hexStringToBytes(mac2)).put((byte) 4);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 组装消费指令
     */
    public final byte[] buildPurchaseCommand(@NotNull String tradeMoney, @NotNull String terminalNo) {
        Intrinsics.checkParameterIsNotNull(tradeMoney, "tradeMoney");
        Intrinsics.checkParameterIsNotNull(terminalNo, "terminalNo");
        // The header 80 50 00 02 and Lc 11 are followed by a fixed 0x01 byte, so tradeMoney and
        // terminalNo together must give 10 bytes. The final 0x10 asks for 16 response bytes, which
        // PurchaseReader hands to parseCardLoadInit.
        ByteBuffer buff = ByteBuffer.allocate(17);
        buff.put((byte) 128).put((byte) 80).put((byte) 0).put((byte) 2).put((byte) 11).put((byte) 1)
                .put(Utils.hexStringToBytes(tradeMoney)).put(Utils.hexStringToBytes(terminalNo)).put((byte) 16);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 获取卡余额指令
     */
    public final byte[] buildGetBalanceCommand(boolean balance) {
        // Only P2 depends on the flag: true gives 80 5C 00 02 04, which RecordReader sends, and
        // false gives P2 = 01. Le 4 expects four data bytes ahead of the status word.
        return new byte[]{
                (byte) 0x80, // CLA Class
                (byte) 0x5C, // INS Instruction
                (byte) 0x00, // P1  Parameter 1
                (byte) (balance ? 2 : 1), // P2  Parameter 2
                (byte) 0x04}; // Le
    }

    /**
     * 读取 SFI 0x05 的二进制文件
     */
    public final byte[] readFile85() {
        ByteBuffer buff = ByteBuffer.allocate(5);
        // This is READ BINARY (INS 0xB0) with P1 = 0x85: the set top bit marks the low five bits
        // as short file id 5. Offset 0 and Le 00, in short form, ask for up to 256 bytes.
        buff.put((byte) 0).put((byte) 176).put((byte) 133).put((byte) 0).put((byte) 0);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;

    }

    /**
     * 按 AID A000000632010105 选择应用
     */
    public final byte[] buildSelectPbocApp() {
        ByteBuffer buff = ByteBuffer.allocate(13);
        // SELECT by name (P1 = 04, P2 = 00): Lc 8 is followed by the eight AID bytes A0 00 00 06
        // 32 01 01 05. There is no Le, so the command is 13 bytes.
        buff.put((byte) 0).put((byte) 164).put((byte) 4)
                .put((byte) 0)
                .put((byte) 8).put((byte) 160).put((byte) 0).put((byte) 0).put((byte) 6).put((byte) 50).put((byte) 1)
                .put((byte) 1).put((byte) 5);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 选择文件 3F00
     */
    public final byte[] buildSelectFile7() {
        ByteBuffer buff = ByteBuffer.allocate(7);
        // SELECT with P1 = P2 = 00 selects by file identifier, and Lc 2 carries the two identifier
        // bytes 3F 00.
        buff.put((byte) 0).put((byte) 164).put((byte) 0).put((byte) 0).put((byte) 2).put((byte) 63)
                .put((byte) 0);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 组装PIN校验指令
     */
    public final byte[] buildVerifyCommand() {
        ByteBuffer buff = ByteBuffer.allocate(11);
        // The method takes no parameters and its data is fixed, so every call returns the same 11
        // bytes.
        buff.put((byte) 0).put((byte) 32).put((byte) 0).put((byte) 0).put((byte) 3).put((byte) 89).put((byte) 104)
                .put((byte) 114).put((byte) 255).put((byte) 255).put((byte) 255);

        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 选择文件 3F01
     */
    public final byte[] buildSelectFileP1() {
        ByteBuffer buff = ByteBuffer.allocate(7);
        // This matches buildSelectFile7 except that the last identifier byte is 01.
        buff.put((byte) 0).put((byte) 164).put((byte) 0)
                .put((byte) 0).put((byte) 2).put((byte) 63)
                .put((byte) 1);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 组装读取记录指令
     */
    public final byte[] buildReadRecordCommand(int sfi, int record) {
        // READ RECORD: P1 is the record number, and P2 holds the short file id in its top five
        // bits with 100 in the low three, meaning "record number in P1". For example, sfi 24 and
        // record 1 give P2 = 24 << 3 | 4 = 0xC4, so the command is 00 B2 01 C4 00, one of the
        // strings CommandExecutor matches. An sfi above 31 loses its high bits in the byte cast.
        return new byte[]{(byte) 0, (byte) 178, (byte) record, (byte) (sfi << 3 | 4), (byte) 0};
    }

    /**
     * 读取 SFI 0x15 的二进制文件
     */
    public final byte[] readFile95() {
        ByteBuffer buff = ByteBuffer.allocate(5);
        buff.put((byte) 0).put((byte) 176).put((byte) 149).put((byte) 0).put((byte) 0);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

    /**
     * 读取 SFI 0x17 的二进制文件
     */
    public final byte[] readFile97() {
        ByteBuffer buff = ByteBuffer.allocate(5);
        // PurchaseReader sends this after readFile95 and passes the response to parseCardInfo17.
        buff.put((byte) 0).put((byte) 176).put((byte) 151).put((byte) 0).put((byte) 0);
        byte[] byteArray = buff.array();
        Intrinsics.checkExpressionValueIsNotNull(byteArray, "buff.array()");
        return byteArray;
    }

}

/*
 * Builds a hex payment code: a version byte, a length byte and a checksum come before a content
 * block of type, card type, fixed channel, pay channel and a zero coupon field. HexChecksum
 * computes the checksum over the content hex. Zero bytes then pad the result to 32 bytes when it
 * is shorter.
 */
package app.qrcode;

import com.fenvolin.common.utils.SpUtil;

/**
 * 类描述：构建付款码的工具类
 */
public final class PayCodeBuilder {

    public static final PayCodeBuilder instance = new PayCodeBuilder();

    // 触发 SpUtil 的初始化
    static {
        SpUtil util = SpUtil.INSTANCE;
    }

    /**
     * Prepends "0" until the string reaches wantedLength; a longer string is returned unchanged,
     * not cut, so a field value above 0xFF widens its field.
     */
    public String padLeft(String oldString, int wantedLength) {
        String newString = oldString;
        while (newString.length() < wantedLength) {
            newString = "0" + newString;
        }

        return newString;
    }

    public String buildCode(final int type, final int payChannelId, final int cardType) {
        String version = Integer.toHexString(2);
        version = padLeft(version, 2);

        String typeStr = Integer.toHexString(type);
        typeStr = padLeft(typeStr, 2);

        String cardTypeStr = Integer.toHexString(cardType);
        cardTypeStr = padLeft(cardTypeStr, 2);

        String channelId = Integer.toHexString(8);
        channelId = padLeft(channelId, 2);

        String payChannelIdStr = Integer.toHexString(payChannelId);
        payChannelIdStr = padLeft(payChannelIdStr, 2);

        String couponId = Integer.toHexString(0);
        couponId = padLeft(couponId, 4);

        String content = typeStr + cardTypeStr + channelId + payChannelIdStr + couponId;
        String checksum = HexChecksum.checksum(content);
        // The length byte counts only content and checksum bytes, not version or length; six
        // content bytes and, say, a two-byte checksum give 8, written "08".
        String len = Integer.toHexString(content.length() / 2 + checksum.length() / 2);
        len = padLeft(len, 2);

        String stringBuilder = version + len + checksum
                + content;
        StringBuilder builder = new StringBuilder();
        builder.append(stringBuilder);

        // 不足32字节时补0
        int appendLen = 32 - stringBuilder.length() / 2;
        // appendLen is the byte shortfall below 32; once the header and content reach 32 bytes it
        // is zero or negative, so no "00" pairs are added.
        for (int i = 0; i < appendLen; i++) {
            String zero = Integer.toHexString(0);
            zero = padLeft(zero, 2);
            builder.append(zero);
        }
        return builder.toString();
    }
}

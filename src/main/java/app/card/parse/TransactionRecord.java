/*
 * Decodes one READ RECORD response into a serial number, an amount and a recharge or purchase
 * label by slicing the response's hex form at fixed offsets. RecordReader creates one per record
 * and keeps it only if the response is longer than four bytes.
 */
package app.card.parse;

import app.card.nfc.NfcUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 交易记录
 */
public final class TransactionRecord {

    @NotNull
    public String serialNumber;
    public long price;
    @NotNull
    public String typeCode;
    @NotNull
    public String typeName;

    public final long getPrice() {
        return this.price;
    }

    @NotNull
    public final String getTypeName() {
        return this.typeName;
    }

    public final void parseRecord(@NotNull byte[] resp) throws Exception {
        Intrinsics.checkParameterIsNotNull(resp, "resp");
        String time;
        String newresp = NfcUtils.INSTANCE.bytesToHex(resp);
        // Parsing happens only when the hex form has at least 46 characters (23 bytes). Shorter
        // input, such as a bare 6A83 status, leaves every field at its default.
        if (newresp != null && newresp.length() >= 46) {
            String segment = newresp.substring(0, 4);
            Intrinsics.checkExpressionValueIsNotNull(segment, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            serialNumber = segment;
            segment = newresp.substring(10, 18);
            Intrinsics.checkExpressionValueIsNotNull(segment, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            // Bytes 5 to 8 are read as a hex number, so "000003E8" gives 1000. Values of 80000000
            // or more make parseInt throw NumberFormatException.
            price = Integer.parseInt(segment, 16);
            segment = newresp.substring(18, 20);
            Intrinsics.checkExpressionValueIsNotNull(segment, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            typeCode = segment;
            String typeLabel;
            // Codes 01 and 02 are labelled recharge (充值). Any other code, including 00 from the
            // all-zero substitute record, is labelled purchase (消费).
            if (!Intrinsics.areEqual("01", typeCode) && !Intrinsics.areEqual("02", typeCode)) {
                typeLabel = "消费";
            } else {
                typeLabel = "充值";
            }
            typeName = typeLabel;


            segment = newresp.substring(36, 46);
            Intrinsics.checkExpressionValueIsNotNull(segment, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            time = "readRecord serialNumber: " + serialNumber + " price：" + String.valueOf(price);
            time = "readRecord typeCode: " + typeCode + " typeName：" + typeName;
        }

    }
}

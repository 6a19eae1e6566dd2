// Stand-in for a type 1 (PBOC electronic purse) transit card: answers the app's APDUs from its own state.
package stubs.card;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Files 0x05 (type, enable flag), 0x15 (issuer, card number), 0x17 (city), the purse balance, the
 * transaction records of SFI 0x18 (newest first) and the load: INITIALIZE FOR LOAD answers MAC1 and
 * CREDIT FOR LOAD takes MAC2 and answers the TAC. The card and the issuer (the stand-in server)
 * share the key of {@link #mac}; a real card's session keys are not modelled.
 */
public final class StandInCard {
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final byte[] KEY = "stand-in transit card key".getBytes(StandardCharsets.UTF_8);
    private static final String OK = "9000";

    public final String cardNo;
    public final String issuerCode = "97100000";
    public final String cityCode = "8630";
    public String cardType = "01";
    public boolean enabled = true;
    public long balance;
    public int atc = 1;
    /** 23-byte records, newest first. */
    public final List<String> records = new ArrayList<>();
    private String[] pendingLoad;

    public StandInCard(String cardNo, long balanceFen) {
        this.cardNo = cardNo;
        this.balance = balanceFen;
    }

    /** A card with 12.50 yuan and two rides on it. */
    public static StandInCard sample() {
        StandInCard card = new StandInCard("8630100000000001234", 1250);
        card.addRecord(100, "06", "20240105", "081500");
        card.addRecord(200, "06", "20240106", "174200");
        return card;
    }

    /** A record as the newest: amount in fen, type (02 load, 06 purchase), date yyyyMMdd, time HHmmss. */
    public void addRecord(long amountFen, String type, String date, String time) {
        records.add(0, String.format("%04X000000%08X%s%s%s%s", atc, amountFen, type, "097100000001", date, time));
    }

    /** One command (hex of its bytes) to its answer, status word last. */
    public byte[] transceive(byte[] command) throws IOException {
        return HEX.parseHex(answer(HEX.formatHex(command)));
    }

    private String answer(String c) {
        // A card answers a select with its FCI template; here only the AID comes back before 9000.
        if (c.equals("00A4040008A000000632010105")) return "A000000632010105" + OK;
        if (c.equals("00B0850000")) return "00" + cardType + "0000000000" + (enabled ? "01" : "00") + OK;
        if (c.equals("00B0950000")) return issuerCode + "00000000" + "0101" + "0" + cardNo + "20200101" + "20301231" + "0000" + OK;
        if (c.equals("00B0970000")) return "000000000000" + cityCode + OK;
        if (c.equals("805C000204")) return String.format("%08X", balance) + OK;
        if (c.startsWith("00B2") && c.endsWith("C400") && c.length() == 10) {
            int n = Integer.parseInt(c.substring(4, 6), 16);
            return n >= 1 && n <= records.size() ? records.get(n - 1) + OK : "6A83";
        }
        if (c.startsWith("805000020B01") && c.length() == 34) return initializeForLoad(c.substring(12, 20), c.substring(20, 32));
        if (c.startsWith("805200000B") && c.length() == 34) return creditForLoad(c.substring(10, 24), c.substring(24, 32));
        if (c.startsWith("00B2")) return "6A83";
        // Every other command, whatever its instruction, gets 6A82 here, where a card answers an
        // instruction it does not support with 6D00.
        return "6A82";
    }

    private String initializeForLoad(String amount, String terminal) {
        if (!enabled) return "6985";
        String random = String.format("%08X", ThreadLocalRandom.current().nextInt());
        String before = String.format("%08X", balance), counter = String.format("%04X", atc);
        pendingLoad = new String[] {amount, terminal, random, counter};
        return before + counter + "0100" + random + mac("MAC1", random, counter, before, amount, terminal) + OK;
    }

    private String creditForLoad(String dateTime, String mac2) {
        String[] load = pendingLoad;
        if (load == null) return "6901";
        if (!mac("MAC2", load[2], load[3], load[0], load[1], dateTime).equals(mac2)) return "9302";
        pendingLoad = null;
        long amount = Long.parseLong(load[0], 16);
        balance += amount;
        addRecord(amount, "02", dateTime.substring(0, 8), dateTime.substring(8));
        atc++;
        return mac("TAC", String.format("%08X", balance), load[3], load[0], load[1], dateTime) + OK;
    }

    /** 4 bytes (hex) the card and its issuer compute over the named values. */
    public static String mac(String label, String... values) {
        try {
            // A PBOC card computes MAC1, MAC2 and the TAC with DES-based keys over the binary
            // fields; here it is the first 4 bytes of an HMAC-SHA256 over a text of the hex
            // values.
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            byte[] digest = hmac.doFinal((label + ":" + String.join(":", values).toUpperCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8));
            return HEX.formatHex(digest, 0, 4);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

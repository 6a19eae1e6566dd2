/*
 * Runs a full read-then-command sequence for a purchase. It selects the application, reads binary
 * files 0x05, 0x15 and 0x17, reads record 1 of short file 24 and record 7 of short file 25, then
 * sends the command built from tradeMoney and terminalNo. All seven commands reach the card before
 * any response is parsed. Each response then goes to its own CardResponseParser method in queue
 * order, and any failed command or parse yields null.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.ApduBuilder;
import app.card.parse.ApduCommand;
import app.card.parse.CardInfo;
import app.card.parse.CardResponseParser;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseReader extends CommandExecutor implements CardReader {

    @NotNull
    public final String tradeMoney;
    @NotNull
    public final String terminalNo;

    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "nfcCardReaderManager");
        CardResponseParser parser = new CardResponseParser();
        parser.setCardType(this.getReadMode());
        ApduCommand cmdSelectPbocApp = new ApduCommand(ApduBuilder.INSTANCE.buildSelectPbocApp());
        ApduCommand cmdReadFile85 = new ApduCommand(ApduBuilder.INSTANCE.readFile85());
        ApduCommand cmdReadFile95 = new ApduCommand(ApduBuilder.INSTANCE.readFile95());
        ApduCommand cmdReadFile97 = new ApduCommand(ApduBuilder.INSTANCE.readFile97());
        // These two reads match the strings CommandExecutor swaps for a zero record on 6A83, so a
        // card without these records still gets through.
        ApduCommand cmdReadFile24 = new ApduCommand(ApduBuilder.INSTANCE.buildReadRecordCommand(24, 1));
        ApduCommand cmdReadFile25 = new ApduCommand(ApduBuilder.INSTANCE.buildReadRecordCommand(25, 7));
        ApduCommand cmdPurchase = new ApduCommand(ApduBuilder.INSTANCE.buildPurchaseCommand(this.tradeMoney, this.terminalNo));
        List<ApduCommand> queue = new ArrayList<>();
        queue.add(cmdSelectPbocApp);
        queue.add(cmdReadFile85);
        queue.add(cmdReadFile95);
        queue.add(cmdReadFile97);
        queue.add(cmdReadFile24);
        queue.add(cmdReadFile25);
        queue.add(cmdPurchase);
        List<ApduCommand> result = this.executeCommands(nfcCardReaderManager, queue);
        if (result != null) {
            // executeCommands returns either null or one entry per queued command, seven here, so
            // indexes 1 to 6 below line up with the queue.
            if (result.size() < 6) {
                return null;
            } else {
                byte[] reas1 = (result.get(1)).getResponse();
                if (!parser.parseCardInfo5(reas1)) {
                    return null;
                } else {
                    byte[] reas2 = (result.get(2)).getResponse();
                    if (!parser.parseCardInfo15(reas2)) {
                        return null;
                    } else {
                        byte[] reas3 = (result.get(3)).getResponse();
                        if (!parser.parseCardInfo17(reas3)) {
                            return null;
                        } else {
                            byte[] reas4 = (result.get(4)).getResponse();
                            if (!parser.parseSingleTradeRecord(reas4)) {
                                return null;
                            } else {
                                byte[] reas5 = (result.get(5)).getResponse();
                                if (!parser.parseSingleRechargeRecord(reas5)) {
                                    return null;
                                } else {
                                    byte[] reas6 = (result.get(6)).getResponse();
                                    // The last response, from the purchase command, goes to
                                    // parseCardLoadInit, and true returns the filled parser.
                                    return !parser.parseCardLoadInit(reas6) ? null : parser;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
    }

    /**
     * buildPurchaseCommand turns tradeMoney and terminalNo into bytes, which must total 10 to fill
     * its 17-byte buffer.
     */
    public PurchaseReader(@NotNull String tradeMoney, @NotNull String terminalNo) {
        super();
        Intrinsics.checkParameterIsNotNull(tradeMoney, "tradeMoney");
        Intrinsics.checkParameterIsNotNull(terminalNo, "terminalNo");
        this.tradeMoney = tradeMoney;
        this.terminalNo = terminalNo;
    }

    /**
     * This value is handed to setCardType before parsing.
     */
    public int getReadMode() {
        return 1;
    }

}

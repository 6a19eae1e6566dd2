/*
 * Sends a single command built from tradeDate and mac2 and parses the card's reply with
 * parseCardHead. It returns the filled parser, or null when the command or the parse fails. Unlike
 * the other readers, it queues no SELECT, only this one command.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.ApduBuilder;
import app.card.parse.ApduCommand;
import app.card.parse.CardInfo;
import app.card.parse.CardResponseParser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadReader extends CommandExecutor implements CardReader {
    @NotNull
    public final String tradeDate;
    @NotNull
    public final String mac2;

    @Nullable
    @Override
    public CardInfo read(@NotNull NfcCardReaderManager nfcCardReaderManager) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "nfcCardReaderManager");
        CardResponseParser parser = new CardResponseParser();
        parser.setCardType(this.getReadMode());
        ApduCommand cmdCredit = new ApduCommand(ApduBuilder.INSTANCE.buildCreditCommand(this.tradeDate, this.mac2));
        List<ApduCommand> queue = new ArrayList<>();
        queue.add(cmdCredit);
        List<ApduCommand> result = this.executeCommands(nfcCardReaderManager, queue);
        if (result != null) {
            if (result.size() < 1) {
                return null;
            }

            // Index 0 is the credit command's response, since the queue holds nothing else.
            byte[] rspCredit = (result.get(0)).getResponse();
            if (!parser.parseCardHead(rspCredit)) {
                return null;
            }
            return parser;

        } else {
            return null;
        }
    }

    /**
     * tradeDate and mac2 together must convert to 11 bytes, the data length that
     * buildCreditCommand declares in Lc.
     */
    public ReloadReader(@NotNull String tradeDate, @NotNull String mac2) {
        super();
        Intrinsics.checkParameterIsNotNull(tradeDate, "tradeDate");
        Intrinsics.checkParameterIsNotNull(mac2, "mac2");
        this.tradeDate = tradeDate;
        this.mac2 = mac2;
    }

    public int getReadMode() {
        return 1;
    }
}

/*
 * Reads a card's basic file data by selecting the application and reading the binary files with
 * short ids 0x05 and 0x15. It then feeds those two responses to a fresh CardResponseParser, which
 * it returns as the CardInfo. A failed command or failed parse gives null, while communication
 * errors escape as IOException.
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

/**
 * 余额读取
 */
public final class BalanceReader extends CommandExecutor implements CardReader {

    @Nullable
    @Override
    public CardInfo read(@NotNull NfcCardReaderManager nfcCardReaderManager) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "nfcCardReaderManager");
        CardResponseParser parser = new CardResponseParser();
        parser.setCardType(this.getReadMode());
        ApduCommand selectPbocApp = new ApduCommand(ApduBuilder.INSTANCE.buildSelectPbocApp());
        ApduCommand readFile85 = new ApduCommand(ApduBuilder.INSTANCE.readFile85());
        ApduCommand readFile95 = new ApduCommand(ApduBuilder.INSTANCE.readFile95());
        List<ApduCommand> queue = new ArrayList<>();
        queue.add(selectPbocApp);
        queue.add(readFile85);
        queue.add(readFile95);
        List<ApduCommand> result = this.executeCommands(nfcCardReaderManager, queue);
        if (result != null) {
            if (result.size() < 2) {
                return null;
            } else {
                // Index 0 is the SELECT, whose response is only checked for 90 00. Indexes 1 and 2
                // follow queue order, because executeCommands keeps it.
                byte[] rspReadFile85 = (result.get(1)).getResponse();
                if (!parser.parseCardInfo5(rspReadFile85)) {
                    return null;
                } else {
                    byte[] rspReadFile95 = (result.get(2)).getResponse();
                    if (!parser.parseCardInfo15(rspReadFile95)) {
                        return null;
                    } else {
                        return parser;
                    }
                }
            }
        } else {
            return null;
        }
    }

    /**
     * This value is passed to setCardType before parsing.
     */
    public int getReadMode() {
        return 1;
    }
}

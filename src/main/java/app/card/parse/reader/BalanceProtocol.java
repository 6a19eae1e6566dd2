/*
 * Reads the card's basic information. It selects a file, reads file 85, and parses that read's
 * reply into a CardParser, which is returned as the CardInfo. A null result list, a short list or
 * a failed parse gives null instead of an exception.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.ApduBuilder;
import app.card.parse.ApduCommand;
import app.card.parse.CardInfo;
import app.card.parse.CardParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取卡片基本信息
 */
public final class BalanceProtocol extends CommandExecutor implements CardReader {

    public int getType() {
        return 2;
    }

    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        CardParser paser = new CardParser();
        paser.setCardType(getType());

        ApduCommand selectFile7 = new ApduCommand(ApduBuilder.INSTANCE.buildSelectFile7());
        ApduCommand readFile85 = new ApduCommand(ApduBuilder.INSTANCE.readFile85());

        List<ApduCommand> commandList = new ArrayList<>();
        commandList.add(selectFile7);
        commandList.add(readFile85);

        // Index 1 is read as the readFile85 reply, so the two commands must stay in this order;
        // the select reply is not parsed.
        List<ApduCommand> responseList = executeCommands(nfcCardReaderManager, commandList);
        if (responseList == null) {
            return null;
        }
        if (responseList.size() < 2) {
            return null;
        }
        if (!paser.parseCardInfo(responseList.get(1).getResponse())) {
            return null;
        }
        return paser;
    }
}

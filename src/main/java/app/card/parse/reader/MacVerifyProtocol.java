/*
 * Sends a single credit command built from the trade date and mac2 given at construction, then
 * parses the card's status from its reply. No select or verify command comes before it here.
 * Returns the parser as CardInfo, or null when the reply is missing or fails to parse.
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
 * 上传mac获取结果
 */
public final class MacVerifyProtocol extends CommandExecutor implements CardReader {
    /**
     * Set once in the constructor and passed straight to buildCreditCommand.
     */
    public final String tradeDate;
    public final String mac2;


    public int getType() {
        return 2;
    }

    public MacVerifyProtocol(String tradeDate, String mac2) {
        this.tradeDate = tradeDate;
        this.mac2 = mac2;
    }

    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        //初始化cardParser
        CardParser paser = new CardParser();
        paser.setCardType(getType());


        ApduCommand credit = new ApduCommand(ApduBuilder.INSTANCE.buildCreditCommand(tradeDate, mac2));

        List<ApduCommand> commandList = new ArrayList<>();
        commandList.add(credit);

        List<ApduCommand> responseList = executeCommands(nfcCardReaderManager, commandList);

        if (responseList == null) {
            return null;
        }
        if (responseList.size() < 1) {
            return null;
        }
        if (!paser.parseCardStatus(responseList.get(0).getResponse())) {
            return null;
        }
        return paser;
    }


}

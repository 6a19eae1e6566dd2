/*
 * Reads the card and starts a purchase for the given amount and terminal. It selects and reads
 * file 85, runs a second select and verify, reads record 1 of files 0x18 and 0x1A, and sends the
 * purchase-initialisation command. Card info, the trade record, the recharge record and the
 * purchase-init reply are parsed in that order from replies 1, 4, 5 and 6, and the first failed
 * parse returns null.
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
 * 读卡并初始化交易
 */
public final class TradeVerifyProtocol extends CommandExecutor implements CardReader {
    /**
     * Kept as given and passed unchanged to buildPurchaseCommand.
     */
    public final String tradeMoney;
    public final String terminalNo;


    public int getType() {
        return 2;
    }

    public TradeVerifyProtocol(String tradeMoney, String terminalNo) {
        this.tradeMoney = tradeMoney;
        this.terminalNo = terminalNo;
    }

    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        CardParser paser = new CardParser();
        paser.setCardType(getType());

        ApduCommand selectFile7 = new ApduCommand(ApduBuilder.INSTANCE.buildSelectFile7());
        ApduCommand readFile85 = new ApduCommand(ApduBuilder.INSTANCE.readFile85());
        ApduCommand selectFileP1 = new ApduCommand(ApduBuilder.INSTANCE.buildSelectFileP1());
        ApduCommand verify = new ApduCommand(ApduBuilder.INSTANCE.buildVerifyCommand());
        ApduCommand singleTradeRecord = new ApduCommand(ApduBuilder.INSTANCE.buildReadRecordCommand(0x18, 1));
        ApduCommand singleRechargeRecord = new ApduCommand(ApduBuilder.INSTANCE.buildReadRecordCommand(0x1A, 1));
        ApduCommand initSingleTrade0115 = new ApduCommand(ApduBuilder.INSTANCE.buildPurchaseCommand(tradeMoney,terminalNo));

        // The reply indexes used below depend on this exact order, so inserting or moving a
        // command shifts them; replies 0, 2 and 3 are not parsed.
        List<ApduCommand> commandList = new ArrayList<>();
        commandList.add(selectFile7);
        commandList.add(readFile85);
        commandList.add(selectFileP1);
        commandList.add(verify);
        commandList.add(singleTradeRecord);
        commandList.add(singleRechargeRecord);
        commandList.add(initSingleTrade0115);
        List<ApduCommand> responseList = executeCommands(nfcCardReaderManager, commandList);
        if (responseList == null) {
            return null;
        }
        if (responseList.size() < 6) {
            return null;
        }
        if (!paser.parseCardInfo(responseList.get(1).getResponse())) {
            return null;
        }
        if (!paser.parseSingleTradeRecord(responseList.get(4).getResponse())) {
            return null;
        }
        if (!paser.parseSingleRechargeRecord(responseList.get(5).getResponse())) {
            return null;
        }
        if (!paser.parseCardLoadInit(responseList.get(6).getResponse())) {
            return null;
        }
        return paser;
    }


}

/*
 * Reads card details, the balance and up to ten transaction records, in two passes. The first pass
 * sends select, read, a second select, verify and get-balance through executeCommands, then parses
 * card info from reply 1 and the balance from reply 4. The second pass sends the record reads one
 * at a time with transceive and adds each kept record to the same CardParser, which is returned.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.ApduBuilder;
import app.card.parse.ApduCommand;
import app.card.parse.CardInfo;
import app.card.parse.CardParser;
import app.card.parse.TransactionRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取交易记录
 */
public final class CardInfoProtocol extends CommandExecutor implements CardReader {

    public int getType() {
        return 2;
    }

    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        CardParser paser = new CardParser();
        paser.setCardType(getType());
        ApduCommand selectFile7 = new ApduCommand(ApduBuilder.INSTANCE.buildSelectFile7());
        ApduCommand readFile85 = new ApduCommand(ApduBuilder.INSTANCE.readFile85());
        ApduCommand selectFileP1 = new ApduCommand(ApduBuilder.INSTANCE.buildSelectFileP1());
        ApduCommand verify = new ApduCommand(ApduBuilder.INSTANCE.buildVerifyCommand());
        ApduCommand getBalance = new ApduCommand(ApduBuilder.INSTANCE.buildGetBalanceCommand(true));

        List<ApduCommand> commandList = new ArrayList<>();
        commandList.add(selectFile7);
        commandList.add(readFile85);
        commandList.add(selectFileP1);
        commandList.add(verify);
        commandList.add(getBalance);

        List<ApduCommand> responseList = executeCommands(nfcCardReaderManager, commandList);
        if (responseList == null) {
            return null;
        }
        if (responseList.size() < 4) {
            return null;
        }
        if (!paser.parseCardInfo(responseList.get(1).getResponse())) {
            return null;
        }
        if (!paser.parseCardBalance(responseList.get(4).getResponse())) {
            return null;
        }
        // Both parses finish before the list is cleared and refilled, so the same list is reused
        // for the record reads.
        commandList.clear();
        for (int i = 1; i <= 10; i++) {
            // One command for each of records 1 to 10 of file 0x1A.
            commandList.add(new ApduCommand(ApduBuilder.INSTANCE.buildReadRecordCommand(0x1A, i), true));
        }
        for (ApduCommand command : commandList) {
            String commandStr = "指令:" + ApduBuilder.INSTANCE.toHexString(command.getCommand());
            byte[] response = nfcCardReaderManager.transceive(command.getCommand());
            command.setResponse(response);
            String responseStr = "  响应:" + ApduBuilder.INSTANCE.toHexString(response);
            // A non-success reply is still parsed when the command reports isContinuable.
            // Otherwise the whole read ends with null, and the records gathered so far are
            // dropped.
            if (isSuccess(response) || command.isContinuable()) {
                TransactionRecord record = new TransactionRecord();
                try {
                    record.parseRecord(response);
                    // Replies of four bytes or fewer are parsed but not kept. A parse exception is
                    // printed and only that record is skipped; the loop goes on.
                    if (response.length > 4) {
                        paser.getRecords().add(record);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        }
        return paser;
    }
}

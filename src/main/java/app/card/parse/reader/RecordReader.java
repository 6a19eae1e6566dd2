/*
 * Reads card data, the balance and up to ten transaction records. A first batch selects the
 * application, reads binary files 0x05 and 0x15 and sends the balance command; any failure there
 * gives null. A second batch reads records 1 to 10 of short file 24 directly through transceive,
 * outside executeSingleCommand. Each response is parsed into a TransactionRecord that goes into
 * the parser's records list.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.ApduBuilder;
import app.card.parse.ApduCommand;
import app.card.parse.CardInfo;
import app.card.parse.CardResponseParser;
import app.card.parse.TransactionRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 交易记录读取
 */
public final class RecordReader extends CommandExecutor implements CardReader {

    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "nfcCardReaderManager");
        CardResponseParser parser = new CardResponseParser();
        parser.setCardType(this.getReadMode());
        ApduCommand selectPbocApp = new ApduCommand(ApduBuilder.INSTANCE.buildSelectPbocApp());
        ApduCommand readFile85 = new ApduCommand(ApduBuilder.INSTANCE.readFile85());
        ApduCommand readFile95 = new ApduCommand(ApduBuilder.INSTANCE.readFile95());
        ApduCommand getBalanceCommand = new ApduCommand(ApduBuilder.INSTANCE.buildGetBalanceCommand(true));
        List<ApduCommand> queue = new ArrayList<>();
        queue.add(selectPbocApp);
        queue.add(readFile85);
        queue.add(readFile95);
        queue.add(getBalanceCommand);
        List<ApduCommand> result = this.executeCommands(nfcCardReaderManager, queue);
        if (result != null) {
            if (result.size() < 3) {
                return null;
            }

            byte[] rspReadFile85 = ((ApduCommand) result.get(1)).getResponse();
            if (!parser.parseCardInfo5(rspReadFile85)) {
                return null;
            }

            byte[] rspReadFile95 = ((ApduCommand) result.get(2)).getResponse();
            if (!parser.parseCardInfo15(rspReadFile95)) {
                return null;
            }

            // Index 3 is the balance command built with true, that is 80 5C 00 02 04.
            byte[] rspGetBalance = ((ApduCommand) result.get(3)).getResponse();
            if (!parser.parseCardBalance(rspGetBalance)) {
                return null;
            }

            // 读取 SFI 24 中的第 1 到 10 条记录
            queue.clear();
            for (int i = 1; i <= 10; ++i) {
                // These commands are continuable, so a record the card rejects does not end the
                // loop. They also bypass the 6A83 substitution, so a missing record comes back as
                // a bare two-byte status.
                ApduCommand readRecordCommand = new ApduCommand(ApduBuilder.INSTANCE.buildReadRecordCommand(24, i), true);
                queue.add(readRecordCommand);
            }


            Iterator<ApduCommand> iterator = queue.iterator();
            while (iterator.hasNext()) {
                ApduCommand command = (ApduCommand) iterator.next();
                String msg = "指令:" + ApduBuilder.INSTANCE.toHexString(command.getCommand());
                byte[] resp = nfcCardReaderManager.transceive(command.getCommand());
                command.setResponse(resp);
                msg = "  响应:" + ApduBuilder.INSTANCE.toHexString(resp);

                if (!this.isSuccess(resp) && !command.isContinuable()) {
                    return null;
                }

                try {
                    TransactionRecord record = new TransactionRecord();
                    record.parseRecord(resp);
                    // Responses of four bytes or fewer are not kept, which drops bare status words
                    // such as 6A 83.
                    if (resp.length > 4) {
                        parser.getRecords().add(record);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return parser;
        }
        return null;
    }

    public int getReadMode() {
        return 1;
    }
}

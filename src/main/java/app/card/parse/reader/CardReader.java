/*
 * Declares two parallel single-method contracts that turn an NFC session into a CardInfo:
 * CardReader for the concrete readers and ReadCallback for CompositeReader.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.CardInfo;

import java.io.IOException;

/**
 * 卡片读取
 */
public interface CardReader {


    CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException;

    interface ReadCallback {

        CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException;
    }
}

/*
 * Tries a list of CardReaders in order against the same NFC session and returns the first non-null
 * CardInfo. An empty list or all-null results give null. An IOException from any reader stops the
 * loop without trying the rest.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.CardInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 复合读卡器
 */
public final class CompositeReader implements CardReader.ReadCallback {

    public final List<CardReader> readers;


    public CompositeReader(List<? extends CardReader> readers) {
        Intrinsics.checkParameterIsNotNull(readers, "mReaders");
        // This keeps the caller's list itself, so later changes to it affect which readers run.
        this.readers = (List<CardReader>) readers;
    }

    /**
     * 读卡
     * @return 返回第一个读卡成功的结果
     */
    @Override
    public CardInfo read(NfcCardReaderManager nfcCardReaderManager) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "nfcCardReaderManager");
        CardInfo result = null;
        Iterator<CardReader> iterator = readers.iterator();
        CardInfo found;
        while (iterator.hasNext()) {
            CardReader reader = (CardReader) iterator.next();
            CardInfo cardInfo = reader.read(nfcCardReaderManager);
            result = cardInfo;
            found = cardInfo;
            if (cardInfo != null) {
                return found;
            }
        }
        return result;
    }
}

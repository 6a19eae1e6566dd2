package app.card.parse.reader

import app.card.nfc.NfcCardReaderManager
import app.card.parse.CardInfo
import java.io.IOException

/**
 * “拼装 + 执行”入口：
 * - 用 Builder 组合 readers
 * - 构造时创建内部 CompositeReader，execute() 用它读卡
 */
class ReaderSession private constructor(builder: Builder) {

    /**
     * This is the builder's own list, not a copy, so later addReader or clearReaders calls on the
     * builder change it.
     */
    private val readers: List<CardReader> = builder.readers
    private var manager: NfcCardReaderManager = builder.mNfcCardReaderManager
    private val runner: CardReader.ReadCallback = CompositeReader(readers)

    class Builder {
        val readers: ArrayList<CardReader> = ArrayList()
        lateinit var mNfcCardReaderManager: NfcCardReaderManager
            private set

        fun setManager(manager: NfcCardReaderManager): Builder {
            mNfcCardReaderManager = manager
            return this
        }

        fun clearReaders(): Builder {
            if (readers.size > 0) {
                readers.clear()
            }
            return this
        }

        /**
         * 链式 API（返回 Builder）
         */
        fun addReader(reader: CardReader): Builder {
            readers.add(reader)
            return this
        }

        // Calling build before setManager throws, because the constructor reads the lateinit
        // manager.
        fun build(): ReaderSession {
            return ReaderSession(this)
        }
    }

    /**
     * Reading is delegated to the composite runner: null when no reader recognises the card; an
     * IOException propagates to the caller.
     */
    @Throws(IOException::class)
    fun execute(): CardInfo? {
        return runner.read(manager)
    }
}

/*
 * Passes info and error messages to an optional CardCallback sink, and does nothing when no sink
 * is set.
 */
package app.card.nfc

class Logger {
    private var sink: CardCallback? = null

    fun setSink(sink: CardCallback?) {
        this.sink = sink
    }

    fun info(tag: String, message: String) {
        if (sink != null) sink!!.onSuccess(tag, message)
    }

    fun error(tag: String, message: String, exception: Exception) {
        if (sink != null) sink!!.onFailure(tag, message, exception)
    }

    object InstanceHolder {
        val logger: Logger = Logger()
    }

    companion object {
        /**
         * Each access returns the same Logger, so one setSink call reaches every caller.
         */
        val instance: Logger
            get() = InstanceHolder.logger
    }
}

/*
 * Keeps one shared instance. refresh asks BusLiveManager to reload its reminded lines and does
 * nothing if that instance is null.
 */
package app.soltaria.core.util

import app.core.buslive.util.BusLiveManager

/**
 * Arrival reminders as line detail and the collected lines set them: a change reloads the lines that
 * [BusLiveManager] watches.
 */
class RemindManager private constructor() {

    fun refresh() {
        BusLiveManager.instance?.syncCollectedLines()
    }

    companion object {
        private val INSTANCE = RemindManager()

        fun getInstance(): RemindManager? = INSTANCE
    }
}

package app.core.buslive.util

import android.content.Context
import com.fenvolin.common.base.BaseApp
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.model.CollectedLine
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps the collected lines whose arrival reminder is on.
 */
class BusLiveManager private constructor(private val context: Context) {

    @Volatile
    var remindLines: List<CollectedLine> = emptyList()
        private set

    /** Reloads the lines with the reminder on from the collected-line database. */
    fun syncCollectedLines() {
        CollectedLineDatabase.getDatabase(context).collectedLineDao().queryAllLines(APP_KEY)
            .subscribeOn(Schedulers.io())
            .subscribe({ lines -> remindLines = lines.filter { it.remind == 1 } }, { it.printStackTrace() })
    }

    companion object {
        private const val APP_KEY = "YOUR_APP_KEY"

        val instance: BusLiveManager? by lazy { BusLiveManager(BaseApp.appContext) }
    }
}

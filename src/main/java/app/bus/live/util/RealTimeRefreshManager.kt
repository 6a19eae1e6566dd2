package app.bus.live.util

/** The collected-lines screen's name for the reminder watch that line detail refreshes too. */
typealias RealTimeRefreshManager = app.soltaria.core.util.RemindManager

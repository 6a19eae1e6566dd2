/*
 * Builds one RenteVoInfo card per BusPath, typing each step by what it rides and summing the stops
 * passed on its rides. convertPlans reports through callbacks instead of returning. Any
 * RuntimeException during conversion goes to onError, and then no cards are delivered. cachedRoute
 * is shared state, so cacheRoute must run before the detail screen reads it.
 */
package com.fenvolin.ralnoto.util

import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.fenvolin.common.model.RenteVoInfo

/**
 * Turns route-search plans into the cards the planner shows, and keeps the last result for the
 * route detail screen. Step types: 1 bus, 2 subway, 4 taxi, 5 a walk with no ride.
 */
object MapUtil {
    /**
     * A line is subway (type 2) when its type string contains any of these words; any other step
     * with a line is bus (type 1).
     */
    private val SUBWAY_TYPES = listOf("地铁", "轻轨", "有轨电车", "磁悬浮列车")

    /** The result the detail screen opens on, set before it is started. */
    var cachedRoute: BusRouteResult? = null
        private set

    fun cacheRoute(result: BusRouteResult) {
        cachedRoute = result
    }

    /** One card per plan; the first of the shortest plans is marked fastest. */
    fun convertPlans(paths: List<BusPath>, onSuccess: (ArrayList<RenteVoInfo>) -> Unit, onError: (String) -> Unit) {
        // Conversion is all or nothing: one failing path drops every plan.
        val plans = try {
            ArrayList(paths.map { toPlan(it) })
        } catch (e: RuntimeException) {
            onError(e.toString())
            return
        }
        // minByOrNull keeps the first of equal minimums, so with durations 30, 25 and 25 only the
        // second plan is marked; an empty list marks none.
        plans.minByOrNull { it.duration }?.isFastest = true
        onSuccess(plans)
    }

    private fun toPlan(path: BusPath): RenteVoInfo {
        val plan = RenteVoInfo()
        plan.originalData = path
        var stops = 0
        plan.steps = path.steps.mapIndexed { i, step ->
            RenteVoInfo.RenteVoStepInfo().apply {
                isFirst = i == 0
                isLast = i == path.steps.size - 1
                originalData = step
                val line = step.busLines.firstOrNull()
                // A bus line wins over a taxi when a step has both; a step with neither is a plain
                // walk.
                when {
                    line != null -> {
                        depName = line.departureBusStation.busStationName
                        arrName = line.arrivalBusStation.busStationName
                        stepType = if (SUBWAY_TYPES.any { line.busLineType.orEmpty().contains(it) }) 2 else 1
                        // Adds one more than passStationNum per ride, so two rides passing 4 and 2
                        // stations give 8.
                        stops += line.passStationNum + 1
                        // Alternative lines for one step are joined, each cut before its first
                        // "(": "12路(A--B)" and "15路" give "12路/15路".
                        stepName = step.busLines.joinToString("/") { it.busLineName.substringBefore("(") }
                    }
                    step.taxi != null -> {
                        stepType = 4
                        stepName = "出租车"
                        depName = step.taxi.getmSname()
                        arrName = step.taxi.getmTname()
                    }
                    else -> stepType = 5
                }
            }
        }
        plan.totalBusStopCount = stops
        return plan
    }
}

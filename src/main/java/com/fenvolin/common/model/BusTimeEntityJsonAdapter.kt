package com.fenvolin.common.model

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u
import j.s.a.w
import j.s.a.x.c

class BusTimeEntityJsonAdapter(moshi: u) : f<BusTimeEntity>() {
     /**
      * A name's position in this list is the number matched in fromJson, from 0 "cityCode" to 6
      * "upIdx". Reordering or inserting a name shifts every branch below.
      */
     private val options: k_2.a_2 = k_2.a_2.a("cityCode",
      "down", "downIdx", "lineCode", "time", "up", "upIdx")

     /**
      * This one string adapter serves cityCode, lineCode and time.
      */
     private val stringAdapter: f<String> = moshi.f(String::class.java,
      emptySet(), "cityCode")

     private val mutableListOfDownAdapter: f<MutableList<Down>> =
      moshi.f(w.j(MutableList::class.java, Down::class.java), emptySet(), "down")

     /**
      * This one adapter reads and writes both downIdx and upIdx.
      */
     private val intAdapter: f<Int> = moshi.f(Int::class.java, emptySet(),
      "downIdx")

     private val mutableListOfUpAdapter: f<MutableList<Up>> =
      moshi.f(w.j(MutableList::class.java, Up::class.java), emptySet(), "up")

    /**
     * The capacity of 35 is 21 for "GeneratedJsonAdapter(", 13 for "BusTimeEntity" and 1 for ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BusTimeEntity").append(')')
    }

    override fun fromJson(reader: k_2): BusTimeEntity {
        var cityCode: String? = null
        var down: MutableList<Down>? = null
        var downIdx: Int? = null
        var lineCode: String? = null
        var time: String? = null
        var up: MutableList<Up>? = null
        var upIdx: Int? = null
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    // Names not in options give -1, and no value is kept for them.
                    reader.U()
                    reader.V()
                }
                // A key that is present but null throws here. A repeated key keeps its last value.
                0 -> cityCode = stringAdapter.fromJson(reader) ?: throw c.t("cityCode", "cityCode", reader)
                1 -> down = mutableListOfDownAdapter.fromJson(reader) ?: throw c.t("down", "down", reader)
                2 -> downIdx = intAdapter.fromJson(reader) ?: throw c.t("downIdx", "downIdx", reader)
                3 -> lineCode = stringAdapter.fromJson(reader) ?: throw c.t("lineCode", "lineCode", reader)
                4 -> time = stringAdapter.fromJson(reader) ?: throw c.t("time", "time", reader)
                5 -> up = mutableListOfUpAdapter.fromJson(reader) ?: throw c.t("up", "up", reader)
                6 -> upIdx = intAdapter.fromJson(reader) ?: throw c.t("upIdx", "upIdx", reader)
            }
        }
        reader.f()
        // All seven keys are required. A key that never appeared throws here, checked in
        // constructor order.
        return BusTimeEntity(
          cityCode = cityCode ?: throw c.l("cityCode", "cityCode", reader),
          down = down ?: throw c.l("down", "down", reader),
          downIdx = downIdx ?: throw c.l("downIdx", "downIdx", reader),
          lineCode = lineCode ?: throw c.l("lineCode", "lineCode", reader),
          time = time ?: throw c.l("time", "time", reader),
          up = up ?: throw c.l("up", "up", reader),
          upIdx = upIdx ?: throw c.l("upIdx", "upIdx", reader)
        )
    }

    /**
     * All seven keys are written, in the same order as options.
     */
    override fun toJson(writer: r, value: BusTimeEntity?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        d()
        F("cityCode")
        stringAdapter.toJson(this, value.cityCode)
        F("down")
        mutableListOfDownAdapter.toJson(this, value.down)
        F("downIdx")
        intAdapter.toJson(this, value.downIdx)
        F("lineCode")
        stringAdapter.toJson(this, value.lineCode)
        F("time")
        stringAdapter.toJson(this, value.time)
        F("up")
        mutableListOfUpAdapter.toJson(this, value.up)
        F("upIdx")
        intAdapter.toJson(this, value.upIdx)
        h()
    }
}

package com.fenvolin.common.model

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u
import j.s.a.x.c

class UpJsonAdapter(moshi: u) : f<Up>() {
    private val options: k_2.a_2 = k_2.a_2.a("Memo", "SendTime")

    /**
     * A single non-null string adapter serves both keys.
     */
    private val stringAdapter: f<String> = moshi.f<String>(String::class.java,
            emptySet(), "Memo")

    override fun toString(): String = "GeneratedJsonAdapter(Up)"

    override fun fromJson(reader: k_2): Up {
        reader.d()
        var memo: String? = null
        var sendTime: String? = null

        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.U()
                    reader.V()
                }
                // A key present with a null value throws what c.t returns.
                0 -> memo = stringAdapter.fromJson(reader) ?: throw c.t("Memo", "Memo", reader)
                1 -> sendTime = stringAdapter.fromJson(reader) ?: throw c.t("SendTime", "SendTime", reader)
            }
        }
        reader.f()

        // A key that never appeared leaves its local null, and then what c.l returns is thrown. So
        // Memo and SendTime must both be present.
        return Up(
                Memo = memo ?: throw c.l("Memo", "Memo", reader),
                SendTime = sendTime ?: throw c.l("SendTime", "SendTime", reader)
        )
    }

    override fun toJson(writer: r, value: Up?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.F("Memo")
        stringAdapter.toJson(writer, value.Memo)
        writer.F("SendTime")
        stringAdapter.toJson(writer, value.SendTime)
        writer.h()
    }
}

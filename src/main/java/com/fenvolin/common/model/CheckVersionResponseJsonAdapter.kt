package com.fenvolin.common.model

import j.s.a.f
import j.s.a.k_2
import j.s.a.r
import j.s.a.u

class CheckVersionResponseJsonAdapter(moshi: u) : f<CheckVersionResponse>() {

     /**
      * The branch numbers in fromJson follow this order: 0 is "extVersion" and 7 is "version".
      */
     private val options: k_2.a_2 = k_2.a_2.a("extVersion",
      "forceUpdate",
      "message",
      "oldVersionStatus",
      "promptUpdate",
      "state",
      "url",
      "version")

     private val nullableStringAdapter: f<String?> = moshi.f(String::class.java,
      emptySet(),
      "extVersion")

     /**
      * javaObjectType is the boxed Integer, which matches the nullable Int? this adapter is typed
      * with.
      */
     private val nullableIntAdapter: f<Int?> = moshi.f(Int::class.javaObjectType,
      emptySet(),
      "forceUpdate")

    /**
     * The capacity of 42 is 21 for "GeneratedJsonAdapter(", 20 for "CheckVersionResponse" and 1
     * for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CheckVersionResponse").append(')')
    }

    override fun fromJson(reader: k_2): CheckVersionResponse {
        var extVersion: String? = null
        // Each Set flag records that its key appeared, even with a null value. Without the flags
        // an explicit null could not be told apart from an absent key.
        var extVersionSet = false
        var forceUpdate: Int? = null
        var forceUpdateSet = false
        var message: String? = null
        var messageSet = false
        var oldVersionStatus: Int? = null
        var oldVersionStatusSet = false
        var promptUpdate: Int? = null
        var promptUpdateSet = false
        var state: Int? = null
        var stateSet = false
        var url: String? = null
        var urlSet = false
        var version: Int? = null
        var versionSet = false
        reader.d()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    // Unknown names give -1 and are not stored. No key is required, so input
                    // holding none of them yields all defaults.
                    reader.U()
                    reader.V()
                }
                0 -> {
                    extVersion = nullableStringAdapter.fromJson(reader)
                    extVersionSet = true
                }
                1 -> {
                    forceUpdate = nullableIntAdapter.fromJson(reader)
                    forceUpdateSet = true
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                3 -> {
                    oldVersionStatus = nullableIntAdapter.fromJson(reader)
                    oldVersionStatusSet = true
                }
                4 -> {
                    promptUpdate = nullableIntAdapter.fromJson(reader)
                    promptUpdateSet = true
                }
                5 -> {
                    state = nullableIntAdapter.fromJson(reader)
                    stateSet = true
                }
                6 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                7 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    versionSet = true
                }
            }
        }
        reader.f()
        // Absent keys keep the class defaults: 0 for the Int fields and null for the strings. A
        // key that is present with null overwrites its default. For example {"version":null} gives
        // version null and forceUpdate 0.
        return CheckVersionResponse().apply {
            this.extVersion = if (extVersionSet) extVersion else this.extVersion
            this.forceUpdate = if (forceUpdateSet) forceUpdate else this.forceUpdate
            this.message = if (messageSet) message else this.message
            this.oldVersionStatus = if (oldVersionStatusSet) oldVersionStatus else
                  this.oldVersionStatus
            this.promptUpdate = if (promptUpdateSet) promptUpdate else this.promptUpdate
            this.state = if (stateSet) state else this.state
            this.url = if (urlSet) url else this.url
            this.version = if (versionSet) version else this.version
        }
    }

    /**
     * Every key name is passed to the writer, even when its value is null.
     */
    override fun toJson(writer: r, value: CheckVersionResponse?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        d()
        F("extVersion")
        nullableStringAdapter.toJson(this, value.extVersion)
        F("forceUpdate")
        nullableIntAdapter.toJson(this, value.forceUpdate)
        F("message")
        nullableStringAdapter.toJson(this, value.message)
        F("oldVersionStatus")
        nullableIntAdapter.toJson(this, value.oldVersionStatus)
        F("promptUpdate")
        nullableIntAdapter.toJson(this, value.promptUpdate)
        F("state")
        nullableIntAdapter.toJson(this, value.state)
        F("url")
        nullableStringAdapter.toJson(this, value.url)
        F("version")
        nullableIntAdapter.toJson(this, value.version)
        h()
    }
}

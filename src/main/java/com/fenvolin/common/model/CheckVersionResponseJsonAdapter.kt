/*
 * Converts CheckVersionResponse to and from a JSON object whose eight keys are all optional and
 * may be null. Reading stores each value together with a flag saying the key was seen. It then
 * builds a fresh response and overwrites only the seen properties, so an absent key keeps the
 * class default while an explicit null replaces it. Writing emits all eight properties in a fixed
 * alphabetical order through one shared nullable string adapter and one nullable int adapter.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckVersionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckVersionResponse>() {

     /**
      * The index of each name here is what selectName returns and must match the when branches in
      * fromJson.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("extVersion",
      "forceUpdate",
      "message",
      "oldVersionStatus",
      "promptUpdate",
      "state",
      "url",
      "version")

     private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "extVersion")

     /**
      * Asking for the boxed Integer type gives an adapter that reads JSON null as null instead of
      * failing.
      */
     private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(),
      "forceUpdate")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CheckVersionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckVersionResponse {
        var extVersion: String? = null
        // The Set flags are needed because a null local alone cannot tell an absent key from an
        // explicit null value.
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values; a repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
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
        reader.endObject()
        // Example: {"forceUpdate":null} leaves forceUpdate null, while {} keeps the default 0;
        // asForceUpdate returns false for both, and extVersion, url and message stay null when
        // absent.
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

    override fun toJson(writer: JsonWriter, value: CheckVersionResponse?): Unit = writer.run {
        // A null response is refused here; wrap the adapter with nullSafe to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("extVersion")
        // Null properties go through the nullable adapters, so whether their names appear in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(this, value.extVersion)
        name("forceUpdate")
        nullableIntAdapter.toJson(this, value.forceUpdate)
        name("message")
        nullableStringAdapter.toJson(this, value.message)
        name("oldVersionStatus")
        nullableIntAdapter.toJson(this, value.oldVersionStatus)
        name("promptUpdate")
        nullableIntAdapter.toJson(this, value.promptUpdate)
        name("state")
        nullableIntAdapter.toJson(this, value.state)
        name("url")
        nullableStringAdapter.toJson(this, value.url)
        name("version")
        nullableIntAdapter.toJson(this, value.version)
        endObject()
    }
}

/*
 * Reads one JSON object into an m4.d_2 built from three required string fields: arch, libraryName
 * and buildId. Unknown fields are skipped, and the read fails with a message naming every absent
 * field. The same class also serves as a failure listener that logs an update-check error.
 */
package app.dialog

import android.util.JsonReader
import logging.AppLogger
import java.io.IOException

class LibraryInfoAdapter : Y2.f_2, n4.a_2.a_3 {
    /**
     * Consumes the reader from beginObject through endObject; if a key repeats, its later value
     * replaces the earlier one.
     */
    @Throws(IOException::class)
    override fun a(jsonReader: JsonReader): Any {
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val name = jsonReader.nextName()
            when (name) {
                "arch" -> {
                    arch = jsonReader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }
                "libraryName" -> {
                    libraryName = jsonReader.nextString()
                    if (libraryName == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }
                "buildId" -> {
                    buildId = jsonReader.nextString()
                    if (buildId == null) {
                        throw NullPointerException("Null buildId")
                    }
                }
                else -> {
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // Returns only when all three fields were seen; otherwise the object has still been fully
        // consumed before the error is thrown.
        if (arch != null && libraryName != null && buildId != null) {
            return m4.d_2(
                arch,
                libraryName,
                buildId
            )
        }
        // Lists every absent field in order; e.g. an object with only arch yields "Missing
        // required properties: libraryName buildId".
        val missing = StringBuilder()
        if (arch == null) {
            missing.append(" arch")
        }
        if (libraryName == null) {
            missing.append(" libraryName")
        }
        if (buildId == null) {
            missing.append(" buildId")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Only the exception message is logged; the exception itself is not passed to the logger.
     */
    override fun onFailure(e: Exception) {
        AppLogger.e("Failed to resume app update check: " + e.message)
    }
}

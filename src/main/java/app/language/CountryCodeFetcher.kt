/*
 * Fetches a short text with an HTTP GET and returns it as one string, or null on failure.
 * fetchCountryCode builds the URL, opens and configures the connection, then hands the response
 * stream to readStream, which joins the lines; afterwards it disconnects and closes the stream.
 */
package app.language

import android.util.Log
import app.norterio.NorteRioManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object CountryCodeFetcher {

    /**
     * Requests the remote endpoint and returns its response body.
     * @return the response text, or null if the request fails.
     */
    fun fetchCountryCode(): String? {
        // The fixed path is appended to whatever base NorteRioManager.domain returns, so that base
        // must end with a slash.
        val urlString = NorteRioManager.domain("country_code_domain", "http://gsp1.apple.com/") + "pep/gcc"
        var urlConnection: HttpURLConnection? = null
        var iStream: InputStream? = null
        var response: String? = null

        try {
            val url = URL(urlString)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            // A stalled connect or read throws after 5000 ms; the catch below absorbs it.
            urlConnection.readTimeout = 5000
            urlConnection.connectTimeout = 5000
            urlConnection.connect()

            iStream = urlConnection.inputStream
            response = readStream(iStream)
            Log.d("response", response)
        } catch (e: Exception) {
            // Any failure before readStream returns leaves response null, and null is what the
            // caller gets.
            e.printStackTrace()
        } finally {
            // Only clean up once a stream was obtained.
            if (iStream != null) {
                try {
                    urlConnection!!.disconnect()
                    iStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return response
    }

    fun readStream(stream: InputStream): String {
        // available() only sets the starting capacity; the builder grows as needed.
        val sb = StringBuilder(stream.available())
        var bReader: BufferedReader? = null
        try {
            bReader = BufferedReader(InputStreamReader(stream))
            var line = bReader.readLine()
            while (line != null) {
                // Line breaks are dropped: a body of "ab\ncd" comes back as "abcd".
                sb.append(line)
                line = bReader.readLine()
            }
        } catch (e: Exception) {
            // A read error is only printed, so the text read so far is returned.
            e.printStackTrace()
        } finally {
            try {
                bReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }
}

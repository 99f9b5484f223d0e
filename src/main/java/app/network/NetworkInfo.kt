package app.network

import android.content.Context

/** The network state holder of the air-quality module. */
class NetworkInfo {
    var context: Context? = null
}

/*
 * Groups the string values used as names of ad actions.
 */
package com.obralix.ads.models

object AdAction {
    const val LOAD = "load"
    const val LOADED = "loaded"
    const val SHOW = "retry"
    const val CLICK = "click"
    const val LOAD_FAILED = "load_failed"
}

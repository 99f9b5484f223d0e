/*
 * Two string constants marking an ad operation as succeeded or failed.
 */
package com.obralix.ads.models

object AdResult {
    const val SUCCESS = "success"
    const val FAILED = "failed"
}

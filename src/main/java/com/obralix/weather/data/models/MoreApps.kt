/*
 * Serializable holder; Gson maps its one string to the JSON key moreapp.
 */
package com.obralix.weather.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MoreApps : Serializable {
    @SerializedName("moreapp")
    var moreApps: String = ""
}

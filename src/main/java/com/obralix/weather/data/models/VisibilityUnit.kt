/*
 * Defines two visibility units and turns them into localized display labels, one per entry in
 * declaration order.
 */
package com.obralix.weather.data.models

import android.content.Context
import com.obralix.weather.R

enum class VisibilityUnit(var value: String) {
    Kmh("Kmh"),
    Mph("Mph");

    companion object {
        fun getList(context: Context): List<String> {
            val listString = mutableListOf<String>()
            entries.forEach {
                // Entries are matched by enum name; an unmatched entry would add an empty label,
                // so list positions still line up with entries.
                listString.add(
                    when (it.toString()) {
                        Kmh.toString() -> context.getString(R.string.visibility_unit_km)
                        Mph.toString() -> context.getString(R.string.visibility_unit_miles)
                        else -> ""
                    }
                )
            }
            return listString
        }
    }
}

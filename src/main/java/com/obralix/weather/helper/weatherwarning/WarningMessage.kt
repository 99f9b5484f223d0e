/*
 * Describes one weather warning for an address: its type, a title, message lines, a value, a level
 * and an icon that defaults to -1. It can be serialized and shallow-cloned. It also builds a
 * display title prefixed with the address name. equals matches warnings only on address id, type
 * and value.
 */
package com.obralix.weather.helper.weatherwarning

import android.text.TextUtils

import java.io.Serializable

class WarningMessage(
    val messageType: WarningType,
    val addressId: Long,
    val addressName: String,
    val title: String,
    val message: List<String>,
    val value: Any,
    val level: Int,
    val msgIcon: Int = -1
) : Cloneable,
    Serializable {

    /**
     * super.clone() copies fields shallowly, so the clone shares the same message list and value
     * object.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    val titleWithAddressName: String
        get() {
            var titleNew = title
            // TextUtils.isEmpty treats an empty name as absent: name "Home" with title "Rain"
            // gives "Home - Rain", and an empty name gives "Rain".
            if (!TextUtils.isEmpty(addressName))
                titleNew = addressName + " - " + titleNew
            return titleNew
        }

    /**
     * Null when message has no lines.
     */
    val firstMessage: String?
        get() = message.firstOrNull()

    // addressId is not part of the hash
    override fun hashCode(): Int {
        var result = messageType.hashCode()
        result = 31 * result + addressName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + level
        result = 31 * result + msgIcon
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WarningMessage) return false

        if (addressId != other.addressId) return false
        // Enum constants are singletons, so the identity check matches on the type.
        if (messageType !== other.messageType) return false
        return value == other.value
    }
}

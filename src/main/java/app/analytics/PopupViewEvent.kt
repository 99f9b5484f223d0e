/*
 * Value pair of a screen name and a popup name, where equality, hashing and text all use both
 * fields.
 */
package app.analytics

class PopupViewEvent(val screenName: String, val popupName: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupViewEvent) return false
        if (screenName != other.screenName) return false
        if (popupName != other.popupName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = screenName.hashCode()
        // Both fields feed the hash with the usual 31 multiplier, so objects that equals matches
        // always hash alike.
        result = 31 * result + popupName.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopupViewEv(screenName=$screenName, popupName=$popupName)"
    }
}

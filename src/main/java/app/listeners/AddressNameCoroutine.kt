/*
 * Puts the address name into the ongoing-notification location row, or an empty string when the
 * address is null.
 */
package app.listeners

import app.ui.binding.NotificationSettingsBinding
import com.obralix.norterio.models.Address

class AddressNameCoroutine(
    private val binding: NotificationSettingsBinding,
    private val address: Address?
) {
    fun invokeSuspend() {
        binding.layoutOngoingNotificationLocation.setTextValue(address?.addressName ?: "")
    }
}

package com.gartevia.webhook.chatango.bot.engine

import app.norterio.NorteRioManager
import com.gartevia.webhook.WebhookApi
import com.gartevia.webhook.WebhookApiService

/**
 * The bot signed in as [userName]. Messages are posted to the webhook server (webhook_domain of
 * the weather_api_domain setting, else WebhookApi.BASE_URL; path WebhookApi.KEY), each prefixed
 * with the room or friend and the sender.
 */
class Engine(val userName: String, private val password: String) {
    private val service: WebhookApiService =
        WebhookApiService.Creator.newRetrofitInstance(NorteRioManager.domain("webhook_domain", WebhookApi.BASE_URL)).create(WebhookApiService::class.java)
    private val rooms = HashMap<String, Room>()

    fun getRoom(name: String): Room = synchronized(rooms) { rooms.getOrPut(name) { Room(name, this) } }

    /** Sends [text] to [target]; true when the server accepted it. Call off the main thread. */
    fun post(target: String, text: String): Boolean = try {
        service.sendEvent(WebhookApi.KEY, "[$target] $userName: $text")?.execute()?.isSuccessful == true
    } catch (e: Exception) {
        false
    }
}

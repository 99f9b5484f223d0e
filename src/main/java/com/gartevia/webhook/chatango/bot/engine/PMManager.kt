package com.gartevia.webhook.chatango.bot.engine

import com.gartevia.webhook.chatango.bot.ChatangoAPI
import com.gartevia.webhook.chatango.bot.api.Friend
import app.pool.PoolEntry

/** Private messages of the current bot. */
object PMManager {
    /** Sends [text] privately to [friend]; false when no bot exists or the send failed. */
    @JvmStatic
    fun process(text: String, friend: Friend): Boolean = ChatangoAPI.bot?.post("pm:${friend.name}", text) ?: false

    /** Sends a pooled message to each of [friendNames]; false when any send failed. */
    @JvmStatic
    fun handleEntry(entry: PoolEntry, friendNames: Array<String>): Boolean =
        friendNames.map { process(entry.text, Friend(it)) }.all { it }
}

package com.gartevia.webhook.chatango.bot.engine

import com.gartevia.webhook.chatango.bot.api.Message
import com.gartevia.webhook.chatango.bot.api.User

/** A chat room (group) the bot posts to. */
class Room(val name: String, private val engine: Engine) {
    fun message(message: Message): Boolean = engine.post(name, message.text)

    companion object {
        /** Whether [user] is the one named [name] (names are case-insensitive). */
        @JvmStatic
        fun matchesUser(user: User, name: String): Boolean = user.name.equals(name, ignoreCase = true)
    }
}

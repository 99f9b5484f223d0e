package com.gartevia.webhook.chatango.bot

import com.gartevia.webhook.chatango.bot.engine.Engine

/** Entry point of the chat bot that carries the debug logs. */
object ChatangoAPI {
    /** The last bot created; private messages go through it. */
    @JvmStatic
    var bot: Engine? = null

    @JvmStatic
    fun createBot(userName: String, password: String): Engine = Engine(userName, password).also { bot = it }
}

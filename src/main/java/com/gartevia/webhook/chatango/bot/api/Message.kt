package com.gartevia.webhook.chatango.bot.api

/** A chat message's text. */
class Message(val text: String) {
    override fun toString(): String = text
}

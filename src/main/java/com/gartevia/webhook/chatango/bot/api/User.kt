package com.gartevia.webhook.chatango.bot.api

/** A chat user, by name. */
open class User(val name: String)

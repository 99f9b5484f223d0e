package com.gartevia.webhook.chatango.bot.api

/** A user on the bot's friend list, who can get private messages. */
class Friend(name: String) : User(name)

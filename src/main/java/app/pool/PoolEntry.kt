package app.pool

/** A message waiting in the bot's pool until it is sent privately (PMManager.handleEntry). */
class PoolEntry(val text: String)

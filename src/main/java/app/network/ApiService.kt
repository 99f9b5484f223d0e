package app.network

/** The weather server of the air-quality module (its calls are made by the weather code). */
interface ApiService

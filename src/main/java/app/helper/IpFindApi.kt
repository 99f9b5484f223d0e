package app.helper

/** The IP-location service of the air-quality module (its calls are made by the location code). */
interface IpFindApi

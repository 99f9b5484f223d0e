package app.weather

/** The confirm-add dialog, under the name its configuration-change callback uses. */
typealias WeatherFragment = ConfirmAddLocationFragment

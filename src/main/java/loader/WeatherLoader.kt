package loader

/** What runs once the confirm-add dialog has added its location (e.g. app.search.ActionCallback). */
typealias WeatherLoader = () -> Unit

package app.onboarding

/** Where the onboarding variant sends the user (see RouteSpec). */
enum class RouteTarget { CONTROL_WELCOME, WELCOME_B, WELCOME_C, OPTION_D, WELCOME_E }

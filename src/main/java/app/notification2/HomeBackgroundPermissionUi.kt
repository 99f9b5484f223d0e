package app.notification2

/** The home screen's queue of start-up prompts (permissions, GPS, units) under the name its callbacks use. */
typealias HomeBackgroundPermissionUi = helper.AppStartupQueueHelper

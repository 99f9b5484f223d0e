package app.analytics

/** Set on AdsManager2 to turn on its ad load, show, click and revenue events. */
interface AdEventListener

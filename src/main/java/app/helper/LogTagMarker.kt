package app.helper

/** Set on AdsManager2 (adsCallback) to pass ad revenue on to attribution. */
interface LogTagMarker

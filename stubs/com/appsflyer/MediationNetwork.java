// Stand-in for the AppsFlyer SDK (not served here in the version whose API the code calls): init and start do nothing, no conversion data is ever delivered, nothing is logged.
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB
}

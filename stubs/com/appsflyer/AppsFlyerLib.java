// Stand-in for the AppsFlyer SDK (not served here in the version whose API the code calls): init and start do nothing, no conversion data is ever delivered, nothing is logged.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public void setAppId(String appId) {
    }

    public void setDebugLog(boolean debugLog) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    }

    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
    }
}

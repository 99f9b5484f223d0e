// Stand-in for the AppsFlyer SDK (not served here in the version whose API the code calls): init and start do nothing, no conversion data is ever delivered, nothing is logged.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}

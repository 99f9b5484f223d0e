/*
 * Receives install-attribution results from the AppsFlyer SDK and, on first launch only, copies
 * five attribution fields into Firebase Analytics as user properties and as one
 * af_attribution_received event. Failures are only logged.
 */
package app.helper

import android.os.Bundle
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.obralix.weather.BaseApplication

class AppsFlyerConversionHandler(private val application: BaseApplication) : AppsFlyerConversionListener {

    override fun onConversionDataFail(error: String?) {
        Log.e("AppsFlyerHelper", "AppsFlyerLib onConversionDataFail, error = $error")
    }

    override fun onConversionDataSuccess(data: Map<String, Any>?) {
        Log.i("AppsFlyerHelper", "AppsFlyerLib onConversionDataSuccess, data = $data")
        // A null payload is logged above and then ignored; missing keys below become empty strings
        // through orEmpty.
        data ?: return
        val afStatus = data["af_status"]?.toString().orEmpty()
        val source = data["media_source"]?.toString().orEmpty()
        val campaign = data["campaign"]?.toString().orEmpty()
        val adset = data["af_adset"]?.toString().orEmpty()
        val afAd = data["af_ad"]?.toString().orEmpty()
        // Only a real Boolean true counts; a missing key or a value of another type, such as the
        // string "true", leaves this false, and then nothing is recorded.
        val isFirstLaunch = data["is_first_launch"] as? Boolean ?: false
        if (isFirstLaunch) {
            FirebaseAnalytics.getInstance(application).apply {
                // User properties get "NA" for blank values, while the event bundle below keeps
                // the raw, possibly empty, strings.
                setUserProperty("af_status", afStatus.ifBlank { "NA" })
                setUserProperty("af_media_source", source.ifBlank { "NA" })
                setUserProperty("af_campaign", campaign.ifBlank { "NA" })
                setUserProperty("af_adset", adset.ifBlank { "NA" })
                setUserProperty("af_ad", afAd.ifBlank { "NA" })
                logEvent("af_attribution_received", Bundle().apply {
                    putString("af_status", afStatus)
                    putString("media_source", source)
                    putString("campaign", campaign)
                    putString("af_adset", adset)
                    putString("af_ad", afAd)
                })
            }
        }
    }
}

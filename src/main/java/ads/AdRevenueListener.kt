/*
 * Turns each paid ad event from Google Mobile Ads into an AdRevenue model and reports it to up to
 * two sinks. An AppsFlyer revenue log is sent only when adManager.adsCallback is set, and a
 * paid_ad_impression analytics event only when adManager.analyticsListener is set. Both read the
 * same model, so a country written in the first branch is already on it when the second builds its
 * event.
 */
package ads

import com.appsflyer.AppsFlyerLib
import com.appsflyer.AFAdRevenueData
import com.appsflyer.MediationNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.obralix.ads.models.AdRevenue
import com.obralix.firebase_events.models.PaidAdImpressionEv
import com.obralix.weather.BaseApplication

import app.state.AnalyticsHelper

import app.utils.PreferenceReader

import java.util.Locale

class AdRevenueListener(
    private val adManager: AdsManager2,
    private val adUnitId: String,
    private val adNetworkName: String
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        val currencyCode = value.currencyCode
        val precisionType = value.precisionType // 0 : UNKNOWN , 1 : ESTIMATED, 2 : PUBLISHER_PROVIDED , 3 : PRECISE.
        // valueMicros counts millionths of the currency unit; the division by 1,000,000 below
        // turns 2,500 micros into 0.0025.
        val valueMicros = value.valueMicros.toDouble()

        //create a model
        val adRevenue = AdRevenue(
            adUnitId,
            adNetworkName.lowercase(Locale.getDefault()),
            currencyCode,
            valueMicros / 1000000
        )

        adRevenue.precisionTypeToValue(precisionType)

        // Track Event
        adManager.adsCallback?.let {
            // Network and mediation network are fixed here, whatever adNetworkName holds.
            val impressionData = AFAdRevenueData(
                "googleadmob",
                MediationNetwork.GOOGLE_ADMOB,
                adRevenue.currency,
                adRevenue.revenue
            )
            val customParams: MutableMap<String, Any> = HashMap()
            // Without an application instance the model's country stays as it was.
            BaseApplication.instance?.let { application ->
                // an empty stored country keeps the revenue's own country
                val country = PreferenceReader.getString(application, "KEY_USER_COUNTRY", "")!!
                if (country.isNotEmpty()) adRevenue.country = country
            }
            customParams["country"] = adRevenue.country
            customParams["ad_unit"] = adRevenue.adUnitId // Ad Unit ID
            customParams["ad_type"] = adRevenue.adType
            AppsFlyerLib.getInstance().logAdRevenue(impressionData, customParams)
        }

        // The listener is only null-checked; the event goes through AnalyticsHelper with the
        // paidAdImpressionEvEnable config as third argument.
        adManager.analyticsListener?.apply {
            val ev = PaidAdImpressionEv(adRevenue)
            AnalyticsHelper.logEvent(
                "paid_ad_impression",
                ev.toBundle(),
                AnalyticsHelper.defaultConfigs.paidAdImpressionEvEnable
            )
        }
    }
}

/*
 * Interleaves AdMob and Audience Network ids in remote config's order; mergeAll applies the same
 * order separately to each ad slot and works on copies, so the callers' lists stay unchanged.
 */
package ads.ids

import com.obralix.ads.models.AdsId

/**
 * Orders ad unit ids by the network list of remote config: "ADMOB-2" takes the next two AdMob
 * ids, "FAN-1" the next Audience Network id, each prefixed with its network ("ADMOB_...").
 */
object AdsIdMerger {
    @JvmStatic
    fun mergeIds(admobIds: List<String>?, fanIds: List<String>?, order: List<String>): List<String> {
        val admob = admobIds.orEmpty().toMutableList()
        val fan = fanIds.orEmpty().toMutableList()
        val merged = ArrayList<String>()
        for (entry in order) {
            val network = entry.substringBefore('-').trim().uppercase()
            // With no '-' or a count that is not a number, an entry takes one id: "FAN" and
            // "ADMOB-x" each take one.
            val count = entry.substringAfter('-', "1").trim().toIntOrNull() ?: 1
            val source = when (network) {
                "ADMOB" -> admob
                "FAN" -> fan
                else -> continue
            }
            // removeAt(0) uses up ids, so a later entry of the same network goes on from where the
            // last one stopped. For example, AdMob ids a, b, c with no FAN ids and the order
            // ADMOB-2, FAN-1, ADMOB-2 give ADMOB_a, ADMOB_b, then only ADMOB_c.
            repeat(count) { if (source.isNotEmpty()) merged.add(network + "_" + source.removeAt(0)) }
        }
        return merged
    }

    @JvmStatic
    fun mergeAll(admob: AdsId?, fan: AdsId?, order: List<String>) = AdsId(
        mergeIds(admob?.banner_bottom, fan?.banner_bottom, order),
        mergeIds(admob?.banner_empty_screen, fan?.banner_empty_screen, order),
        mergeIds(admob?.banner_exit_dialog, fan?.banner_exit_dialog, order),
        mergeIds(admob?.banner_news_dialog, fan?.banner_news_dialog, order),
        mergeIds(admob?.native_ad_dialog, fan?.native_ad_dialog, order),
        mergeIds(admob?.interstitial, fan?.interstitial, order),
        mergeIds(admob?.interstitial_gift, fan?.interstitial_gift, order),
        mergeIds(admob?.interstitial_opa, fan?.interstitial_opa, order),
        mergeIds(admob?.app_open_ad, fan?.app_open_ad, order),
    )
}

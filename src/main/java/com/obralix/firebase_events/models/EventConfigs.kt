/*
 * Holds one on/off switch per analytics event type, which Gson fills from the remote config JSON.
 * Each property defaults to true, so an event stays enabled when its key is missing from the JSON.
 */
package com.obralix.firebase_events.models

import com.google.gson.annotations.SerializedName

/** Which analytics events are sent; read from the remote config JSON "firebase_events_config". */
class EventConfigs {
    @SerializedName("iap_ev_enable") var iapEvEnable = true
    @SerializedName("show_rate_dialog_ev_enable") var showRateDialogEvEnable = true
    @SerializedName("time_open_app_ev_enable") var timeOpenAppEvEnable = true
    @SerializedName("load_ad_ev_enable") var loadAdEvEnable = true
    @SerializedName("show_ad_ev_enable") var showAdEvEnable = true
    @SerializedName("click_ad_ev_enable") var clickAdEvEnable = true
    @SerializedName("open_app_from_ev_enable") var openAppFromEvEnable = true
    @SerializedName("screen_view_ev_enable") var screenViewEvEnable = true
    @SerializedName("click_btn_ev_enable") var clickBtnEvEnable = true
    @SerializedName("paid_ad_impression_ev_enable") var paidAdImpressionEvEnable = true
    @SerializedName("app_exit_ev_enable") var appExitEvEnable = true
    /**
     * The JSON key here is onboarding_step_enable, without the _ev part that the other keys carry.
     */
    @SerializedName("onboarding_step_enable") var onboardingStepEvEnable = true
}

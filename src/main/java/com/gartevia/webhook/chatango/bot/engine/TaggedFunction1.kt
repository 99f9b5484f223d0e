/*
 * Wraps three unrelated callbacks in one function object: the tag fixed at construction picks the
 * branch, and target is cast to that branch's receiver. Tag 0 returns Room.matchesUser for a User
 * argument and String target, tag 1 resizes a WeatherWarningDialog, and other tags react to a
 * nullable Int state on a WeatherPageFragment.
 */
package com.gartevia.webhook.chatango.bot.engine

import android.content.res.Configuration
import app.customlayout2.AirQualityLayout
import app.extensions.setGone
import app.listener.WeatherWarningDialog
import com.gartevia.webhook.chatango.bot.api.User
import weatherpage.WeatherPageFragment

class TaggedFunction1(
    private val target: Any,
    private val tag: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (tag) {
                0 -> {
                    val result0 = Room.matchesUser(arg as User, target as String)
                    result0
                }
                1 -> {
                    // The cast only checks that the argument is a Configuration; its value is
                    // never used.
                    arg as Configuration
                    (target as WeatherWarningDialog).updateWidth()
                    Unit
                }
                else -> {
                    val result2 =
                        (arg as Int?).let { state: Int? ->
                            val fragment: WeatherPageFragment = target as WeatherPageFragment
                            // 1: air quality loaded, -1: connection lost
                            when {
                                // compareTo(1) == 0 is plain equality here; the ?. chain skips
                                // each step when the air-quality view or its parts are null.
                                state != null && state.compareTo(other = 1) == 0 -> {
                                    val view: AirQualityLayout? = fragment.getAirQualityView()
                                    view?.contentView?.showLoadedState()
                                    view?.moreButton?.setGone()
                                    view?.setHealthTipVisible(false)
                                    Unit
                                }
                                // Null and any value other than 1 or -1 fall through and yield
                                // Unit.
                                state != null && state.compareTo(other = -1) == 0 -> {
                                    fragment.waitForNetworkAndLoadAqi()
                                    Unit
                                }
                                else -> Unit
                            }
                        }
                    result2
                }
            }
}

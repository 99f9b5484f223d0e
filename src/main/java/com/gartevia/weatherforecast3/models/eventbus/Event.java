package com.gartevia.weatherforecast3.models.eventbus;

/**
 * Event Bus Events
 */
public enum Event {

    /**
     * INTERSTITIAL_LOADING carries a Boolean as MessageEvent data; subscribers cast it directly.
     */
    FIREBASE_FETCH_SUCCESS, INTERSTITIAL_LOADING
}

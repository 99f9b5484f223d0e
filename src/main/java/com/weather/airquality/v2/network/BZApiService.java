package com.weather.airquality.v2.network;

import U7.f_2;
import U7.u_2;

import f6.g_2;

import i7.E_2;

import java.util.Map;

public interface BZApiService {
    /**
     * Same map argument as AirVisualApiService, but this returns g_2 rather than m_2.
     */
    @f_2("current-conditions")
    g_2<E_2> getAQIData(@u_2(encoded = true) Map<String, String> packageName);
}

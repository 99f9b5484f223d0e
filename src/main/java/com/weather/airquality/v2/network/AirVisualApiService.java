package com.weather.airquality.v2.network;

import U7.f_2;
import U7.u_2;

import f6.m_2;

import i7.E_2;

import java.util.Map;

public interface AirVisualApiService {
    /**
     * The packageName argument is a whole String-to-String map, not one package name.
     */
    @f_2("airquality_iqair.php")
    m_2<E_2> getAQIData(
            @u_2(encoded = true) Map<String, String> packageName
    );
}

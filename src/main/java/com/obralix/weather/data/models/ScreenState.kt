/*
 * Plain enum of four screen states with no data or behavior.
 */
package com.obralix.weather.data.models

enum class ScreenState {
    NONE,
    VISIBLE,
    HIDDEN,
    INITIALIZING;
}

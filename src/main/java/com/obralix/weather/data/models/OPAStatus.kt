/*
 * Three-state progress marker, declared in order: none, loading, completed.
 */
package com.obralix.weather.data.models

enum class OPAStatus {
    NONE,
    LOADING,
    COMPLETED;
}

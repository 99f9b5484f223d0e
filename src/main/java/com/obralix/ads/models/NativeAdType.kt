package com.obralix.ads.models

/** Layout size of a native ad: small, medium, or the one shown inside dialogs. */
enum class NativeAdType {
    SMALL,
    MEDIUM,
    DIALOG
}

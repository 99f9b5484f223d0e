package com.obralix.ads.models

/** Progress of the ads SDK initialisation. */
enum class AdsState { NONE, INITIALIZING, COMPLETED }

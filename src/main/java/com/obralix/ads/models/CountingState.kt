package com.obralix.ads.models

/** Whether the wait for a loading OPA interstitial is being counted down. */
enum class CountingState { NONE, COUNTING }

package com.obralix.ads.models

/** Load progress of one ad. */
enum class LoadingState { NONE, FINISHED }

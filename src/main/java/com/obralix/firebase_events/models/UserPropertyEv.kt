package com.obralix.firebase_events.models

/** A user property to set on the analytics user: name and value. */
data class UserPropertyEv(val name: String, val value: String)

package com.obralix.weather.services

import android.content.Context
import app.norterio.NorteRioManager
import com.obralix.norterio.models.Address

/** The listed addresses (current location first, then in the user's order); empty when the database can't be opened. */
fun loadAddresses(context: Context): List<Address> =
    NorteRioManager.getInstance().getDao(context)?.getAddresses(false) ?: emptyList()

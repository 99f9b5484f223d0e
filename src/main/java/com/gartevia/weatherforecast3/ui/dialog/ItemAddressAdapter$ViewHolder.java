/*
 * View holder for String rows whose constructor passes null for every base-class argument.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import holder.BaseViewHolder;

class ItemAddressAdapter$ViewHolder extends BaseViewHolder<String> {

    protected ItemAddressAdapter$ViewHolder() {
        super(null, null, null, null);
    }
}

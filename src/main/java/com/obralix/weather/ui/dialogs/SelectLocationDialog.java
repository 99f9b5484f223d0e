/*
 * Lists addresses in a ListSelectionDialog and labels each one by its address name; getItems
 * returns the same list, so each label sits at the same position as its address.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import com.obralix.norterio.models.Address;
import app.permission.ListSelectionDialog;


import java.util.ArrayList;
import java.util.List;

import res.AppStrings;

public final class SelectLocationDialog extends ListSelectionDialog<Address> {
    private final List addresses;

    /**
     * listAddress must be non-null because getStringItems reads its size, and its order sets the
     * display order.
     */
    public SelectLocationDialog(FragmentActivity activity, List listAddress) {
        super(activity, "notificationBadWeatherWarning");
        this.addresses = listAddress;
    }

    @Override
    public List getStringItems() {
        // One label per address, in list order; an empty list yields an empty label list.
        List<Address> items = addresses;
        ArrayList<String> arrayList = new ArrayList(items.size());
        for (Address address : items) {
            arrayList.add(address.getAddressName());
        }
        return arrayList;
    }

    @Override
    public int getTitleRes() {
        return AppStrings.select_location_title;
    }

    @Override
    public List getItems() {
        return addresses;
    }

    @Override
    protected String getPopupName() {
        return "selectLocation";
    }
}

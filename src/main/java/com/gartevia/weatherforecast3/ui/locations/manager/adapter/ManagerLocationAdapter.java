/*
 * Recycler adapter for the saved addresses, working in two modes. In normal mode each row shows
 * its own delete icon, which removes that one address from both the repository and the list after
 * a confirm dialog. In selection mode a row tap toggles it in selectedAddresses, and the
 * activity's delete action removes the whole set, then reports through SelectionListener. Guards
 * refuse to delete the only address or every address at once. After any deletion, the ongoing
 * notification is restarted if notifications are on and current location is off.
 */
package com.gartevia.weatherforecast3.ui.locations.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartevia.weatherforecast3.services.OnGoingNotificationService;
import com.obralix.norterio.models.Address;
import com.wftab.weather.forecast.R;

import cb.AddressManager;
import i9.AppSettings;
import m9.BaseRecyclerAdapter;
import n9.BaseViewHolder;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import ta.ColorUtils;
import ta.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerLocationAdapter extends BaseRecyclerAdapter<Address, ManagerLocationAdapter.ViewHolder> {
    private SelectionListener listener;
    private boolean selectionMode;
    /**
     * Matched with contains and remove, so equality follows Address.equals. It is cleared on every
     * mode switch and after a bulk delete.
     */
    private List<Address> selectedAddresses = new ArrayList<>();

    public ManagerLocationAdapter(Context context, List<Address> items, boolean selectionMode, SelectionListener listener, OnItemClickListener itemClickListener) {
        super(context, items);
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.itemClickListener = itemClickListener;
    }

    /**
     * In selection mode addr is ignored (the activity passes null), and the dialog arguments are
     * not used.
     */
    private void deleteAddress(Address addr, MaterialDialog m, DialogAction which) {
        if (selectionMode) {
            deleteSelectedAddresses();
        } else {
            AddressManager.getInstance().getAddressRepository().removeAddress(addr);
            removeItem(addr);
        }
        if (AppSettings.getInstance().isNotificationEnabled()
                && !AppSettings.getInstance().isUseCurrentLocation()) {
            OnGoingNotificationService.startOngoingNotification(context);
        }
    }

    private void deleteSelectedAddresses() {
        for (Address address : selectedAddresses) {
            AddressManager.getInstance().getAddressRepository().removeAddress(address);
            // The loop walks selectedAddresses rather than the adapter list, so removeItem
            // changing the list does not disturb it.
            removeItem(address);
        }
        selectedAddresses.clear();
        // Only the bulk path notifies the listener; a single-row delete does not.
        listener.onSelectionChanged();
    }

    private void toggleSelection(int pos, Address addr) {
        // A second tap on the same row deselects it.
        if (selectedAddresses.contains(addr)) {
            selectedAddresses.remove(addr);
        } else {
            selectedAddresses.add(addr);
        }
        // Only the tapped row rebinds, to add or drop its highlight.
        notifyItemChanged(pos);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Clearing on each switch keeps earlier selections from carrying into the next round of
        // selection mode.
        selectedAddresses.clear();
        notifyDataSetChanged();
    }

    public void requestDelete(Address addr) {
        if (selectionMode) {
            // Deleting every saved address at once is not allowed
            List<Address> addresses = AddressManager.getInstance().getAddressRepository().getAddresses();
            // With 3 saved addresses, selecting all 3 shows the info dialog and deletes nothing;
            // selecting 2 goes on to the confirm dialog.
            if (addresses != null && addresses.size() <= selectedAddresses.size()) {
                DialogUtils.showInfoDialog(context, null);
                return;
            }
        }
        // Nothing is removed here; deletion happens only when DialogUtils calls this callback.
        DialogUtils.showConfirmDialog(context,
                (dialog, which) -> deleteAddress(addr, dialog, which));
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_location;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateItemView(parent, viewType);
        return new ViewHolder(itemView, context, itemClickListener);
    }

    public boolean isSelectionEmpty() {
        return selectedAddresses.isEmpty();
    }

    public class ViewHolder extends BaseViewHolder<Address> {
        private Address address;
        @BindView(R.id.ll_my_location)
        LinearLayout llMyLocation;

        @BindView(R.id.tvInfoLocation)
        TextView tvInfoLocation;

        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        ViewHolder(View view, Context context, OnItemClickListener itemClickListener) {
            super(context, view, itemClickListener, null);
        }

        @Override
        public void bind(Address addr) {
            address = addr;
            // Rows are recycled, so the background is reset first; otherwise a row once
            // highlighted would stay blue for an unselected address.
            llMyLocation.setBackgroundColor(ColorUtils.getColor(context, android.R.color.transparent));
            if (selectionMode) {
                // In selection mode the per-row delete icon is hidden, so onDeleteClicked runs
                // only in normal mode.
                ivDelete.setVisibility(View.GONE);
                if (selectedAddresses.contains(addr)) {
                    llMyLocation.setBackgroundColor(ColorUtils.getColor(context, R.color.dim_blue));
                }
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            tvInfoLocation.setText(addr.getAddressName());
            // The listener is set again on each bind so it captures the address currently shown.
            ivDelete.setOnClickListener(v -> onDeleteClicked(addr, v));
        }

        private void onDeleteClicked(Address addr, View v) {
            // The last remaining address cannot be deleted
            List<Address> addresses = AddressManager.getInstance().getAddressRepository().getAddresses();
            // With exactly one saved address the info dialog is shown instead; with two, deletion
            // goes on to the confirm dialog.
            if (addresses != null && addresses.size() == 1) {
                DialogUtils.showInfoDialog(context, null);
                return;
            }
            requestDelete(addr);
        }

        @Override
        public void onClick(View v) {
            if (selectionMode) {
                // The position drives notifyItemChanged, and the address comes from the latest
                // bind.
                toggleSelection(getAdapterPosition(), address);
            } else {
                // In normal mode the tap goes to BaseViewHolder's handling, which was given the
                // listener passed in at construction.
                super.onClick(v);
            }
        }
    }

    /**
     * Implemented by the activity to refresh its select and delete icons after a bulk delete.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}

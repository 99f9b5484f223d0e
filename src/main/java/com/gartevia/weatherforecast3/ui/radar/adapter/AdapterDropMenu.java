/*
 * Lists radar types in a drop-down menu and highlights the one whose type matches the current
 * selection. Each row is inflated from a single layout and wrapped in a DropMenuHolder. The holder
 * is bound by comparing the row's type with selectedType, ignoring case. A tap only reports the
 * chosen RadarType to the listener. The highlight moves only when the caller passes the new type
 * to setSelectedType, which rebinds every row.
 */
package com.gartevia.weatherforecast3.ui.radar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartevia.weatherforecast3.models.radar.RadarType;
import com.wftab.weather.forecast.R;

import java.util.List;

import dropmenu.DropMenuItemListener;
import adapters.BaseRecyclerAdapter;
import holders.BaseViewHolder;

public class AdapterDropMenu extends BaseRecyclerAdapter<RadarType, AdapterDropMenu.DropMenuHolder> {
    private DropMenuItemListener listener;
    private Context context;
    /**
     * Compared with RadarType.type ignoring case; a null value matches no row, so every row shows
     * as inactive.
     */
    private String selectedType;

    public AdapterDropMenu(Context c, List<RadarType> items, DropMenuItemListener listener, String selectedType) {
        super(c, items);
        this.context = c;
        this.listener = listener;
        this.selectedType = selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        // Rebinds all rows, because both the previously selected row and the newly selected row
        // must change their look.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_menu_drop;
    }

    @Override
    public DropMenuHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new DropMenuHolder(context, inflateView(parent, viewType));
    }


    /**
     * View Holder of drop menu
     */
    class DropMenuHolder extends BaseViewHolder<RadarType> {
        @BindView(R.id.iv_type_map_radar)
        ImageView ivTypeMapRadar;

        @BindView(R.id.tv_type_map_radar)
        TextView tvTypeMapRadar;

        @BindView(R.id.view_type_radar_item)
        ViewGroup viewGroupRadar;

        DropMenuHolder(Context c, View view) {
            super(c, view, null, null);
        }

        @Override
        public void bind(final RadarType model) {
            tvTypeMapRadar.setText(model.title);
            // Example: with selectedType "RAIN", a row of type "rain" gets the active icon, active
            // background and black text; every other row gets the plain icon and white text.
            if (model.type.equalsIgnoreCase(selectedType)) {
                ivTypeMapRadar.setImageResource(model.iconActive);
                viewGroupRadar.setBackgroundResource(R.drawable.bg_item_drop_radar_active);
                tvTypeMapRadar.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                ivTypeMapRadar.setImageResource(model.icon);
                viewGroupRadar.setBackgroundResource(R.drawable.bg_item_drop_radar);
                tvTypeMapRadar.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // The click listener is replaced on every bind, so a recycled holder reports the model
            // it currently shows rather than an earlier one.
            viewGroupRadar.setOnClickListener(view -> onItemClick(model, view));
        }

        private void onItemClick(RadarType radarType, View view) {
            listener.onItemSelected(radarType);
        }
    }
}

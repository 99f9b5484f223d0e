/*
 * Lists String options as rows with a radio button and tracks one selected position. It runs in
 * two modes decided by setDialog: with a dialog set, a click on a row or its radio button hands
 * the row to the listener and dismisses the dialog; without one, clicks move the selection. bind
 * resets each recycled row's check state from selectedPosition before reattaching its listeners.
 */
package com.gartevia.weatherforecast3.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.wftab.weather.forecast.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import holder.BaseViewHolder;
import p1.f_2;

public class RadioSelectAdapter extends BaseRecyclerAdapter<String, RadioSelectAdapter.RadioSelectViewHolder> {
    /**
     * Starts as the position passed to the constructor and is compared with u() when rows are
     * bound.
     */
    private int selectedPosition;

    /**
     * Null until setDialog is called; while null, clicks only move the selection and the listener
     * is never called.
     */
    private f_2 dialog;
    private f_2.f_3 listener;

    public RadioSelectAdapter(Context context, List<String> items, int position, f_2.f_3 listener) {
        super(context, items);
        this.selectedPosition = position;
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_raido_select;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public RadioSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RadioSelectViewHolder(context, inflateView(parent, viewType));
    }

    class RadioSelectViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.radio_button)
        RadioButton cbSelect;

        RadioSelectViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
        }

        private void onRowClick(String val, View v) {
            if (dialog != null) {
                if (listener != null) {
                    listener.a(dialog, itemView, u(), val);
                }
                dialog.dismiss();
            } else {
                // Toggling fires the checked-change listener set in bind, so a row click ends up
                // in onCheckedChanged.
                cbSelect.setChecked(!cbSelect.isChecked());
            }
        }

        private void onCheckedChanged(String val, CompoundButton buttonView, boolean isChecked) {
            if (dialog != null) {
                if (listener != null) {
                    listener.a(dialog, itemView, u(), val);
                }
                dialog.dismiss();
            } else {
                // Keeps the old position so both the old and new rows are passed to k, old first.
                int oldPos = selectedPosition;
                selectedPosition = u();
                RadioSelectAdapter.this.k(oldPos);
                RadioSelectAdapter.this.k(selectedPosition);
            }
        }

        @Override
        public void bind(final String val) {
            tvText.setText(val);
            // Detaching first stops setChecked below from firing the listener left by this row's
            // previous bind and moving the selection.
            cbSelect.setOnCheckedChangeListener(null);
            // Checked only for the row whose u() equals selectedPosition.
            cbSelect.setChecked(u() == selectedPosition);

            itemView.setOnClickListener(v -> onRowClick(val, v));

            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(val, buttonView, isChecked));
        }
    }

    public void setDialog(f_2 dialog) {
        this.dialog = dialog;
    }
}

/*
 * Single-choice dialog. Subclasses give a title, a list of display items and a parallel list of
 * values, and showWithCallbacks builds a ChooseSingleAdapter over the items with the current value
 * pre-selected. Done passes the value at the selected position to doneCallback, and Cancel calls
 * the optional DismissCallback; both then close the dialog. The binding is inflated once and
 * reused, and each show replaces the adapter and button listeners.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.MaterialDialog;

import databinding.DialogChooseSingleBinding;

import java.util.List;

import kotlin.jvm.functions.Function1;

import selection.ChooseSingleAdapter;

import helpers.DialogHelper;

public abstract class BaseChooseSingleDialog<T> extends BaseDialog {
    private final DialogChooseSingleBinding binding;
    /**
     * Set by each show. Before the first show it is null, and Done and setListData then do
     * nothing.
     */
    private ChooseSingleAdapter listAdapter;
    private final FragmentActivity hostActivity;

    public interface DismissCallback {
        void onDismiss();
    }

    public BaseChooseSingleDialog(FragmentActivity activity) {
        super(activity);
        hostActivity = activity;
        binding = DialogChooseSingleBinding.inflate(LayoutInflater.from(activity), null, false);
    }

    private static void onConfirmClick(BaseChooseSingleDialog _this, List values, Function1 doneCallback, DismissCallback dismissCallback, View view) {
        if (_this.listAdapter != null) {
            int selectedIndex = _this.listAdapter.getSelectedPosition();
            // A position at or past the end of the value list falls back to the dismiss callback
            // instead of returning a value.
            if (selectedIndex < values.size()) {
                doneCallback.invoke(values.get(selectedIndex));
            } else if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            _this.dismissDialog();
        }
    }

    private static void onCancelClick(DismissCallback dismissCallback, BaseChooseSingleDialog _this, View view) {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        _this.dismissDialog();
    }

    @StringRes
    public abstract int getTitleRes();

    public abstract List getSelectableList();

    public abstract List getItems();

    public final void show(Object selected, Function1 doneCallback) {
        showWithCallbacks(selected, doneCallback, null, null);
    }

    public final void showWithCallbacks(Object selected, Function1 doneCallback, DismissCallback dismissCallback, ChooseSingleAdapter.Options adapterOptions) {
        DialogChooseSingleBinding binding1 = binding;

        List valuesL = getSelectableList();
        // The value is found by equals in the value list, and its index becomes the highlighted
        // row, so items and values must share order.
        int selectedIndex = valuesL.indexOf(selected);
        ChooseSingleAdapter adapter = new ChooseSingleAdapter(getItems(), selectedIndex);
        this.listAdapter = adapter;
        if (adapterOptions != null) {
            adapter.setOptions(adapterOptions);
        }
        binding1.tvTitle.setText(hostActivity.getString(getTitleRes()));
        binding1.rvItems.setAdapter(adapter);
        binding1.btnDone.setOnClickListener(view
                -> onConfirmClick(BaseChooseSingleDialog.this, valuesL, doneCallback, dismissCallback, view));
        binding1.btnCancel.setOnClickListener(view
                -> onCancelClick(dismissCallback, BaseChooseSingleDialog.this, view));

        // Passing false to customView keeps the library from wrapping the layout in its own scroll
        // view.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(hostActivity)
                .customView(binding.getRoot(), false);

        // Make sure not to show when activity is no longer active
        if (hostActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // When this check fails, the adapter and listeners are still replaced, but no dialog
            // is created and the previous dialog reference stays.
            setDialog(DialogHelper.showDialog(builder, hostActivity));
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    // With a transparent window background, the custom layout's own background
                    // shows instead of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }
    }

    /**
     * Replaces the adapter's rows only; the value list captured by the Done listener stays the
     * same.
     */
    public final void setListData(List newData) {
        ChooseSingleAdapter adapter = listAdapter;
        if (adapter != null) {
            adapter.setData(newData);
        }
    }

    public final void setNegativeButtonVisible(boolean isVisible) {
        binding.btnCancel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}

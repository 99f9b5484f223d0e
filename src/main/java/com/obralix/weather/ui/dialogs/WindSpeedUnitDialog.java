/*
 * Offers a single-choice dialog for the wind speed unit, pairing the display names of every
 * WindSpeedUnit constant with the constants themselves.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import res.AppStrings;

import units.WindSpeedUnit;

import java.util.List;

public final class WindSpeedUnitDialog extends BaseChooseSingleDialog<WindSpeedUnit> {
    private final List<String> options;

    public WindSpeedUnitDialog(FragmentActivity activity) {
        super(activity);
        options = WindSpeedUnit.Companion.getDisplayNames(activity);
    }

    private final WindSpeedUnit[] units = WindSpeedUnit.values();

    @Override
    public List<String> getItems() {
        return options;
    }

    @Override
    public int getTitleRes() {
        return AppStrings.windSpeedUnit;
    }

    @Override
    public List<WindSpeedUnit> getSelectableList() {
        // Builds a new list from the cached values() array on each call, in declaration order.
        return ArraysKt.toList(units);
    }
}

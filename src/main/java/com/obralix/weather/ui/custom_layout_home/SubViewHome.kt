/*
 * Home sub-view name with movable and visible flags; clone copies it shallowly.
 */
package com.obralix.weather.ui.custom_layout_home

data class SubViewHome(
    val name: String,
    var canChangePosition: Boolean,
    var isVisible: Boolean
) : Cloneable {
    public override fun clone(): Any {
        return super.clone()
    }
}

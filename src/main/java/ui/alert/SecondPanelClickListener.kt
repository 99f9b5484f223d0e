package ui.alert

import android.view.View

/** Selects the second panel of the period switch (the first one is ToggleClickListener case 2). */
class SecondPanelClickListener(private val fragment: PeriodSwitchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.setSelectedTab(true)
    }
}

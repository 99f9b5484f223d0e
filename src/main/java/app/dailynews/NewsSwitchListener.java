/*
 * Forwards every checked-state change of the news switch to the fragment's onNewsSwitchChanged,
 * including changes made by setChecked from code.
 */
package app.dailynews;

import android.widget.CompoundButton;

public final class NewsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DailyNewsFragment screen;

    public NewsSwitchListener(DailyNewsFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.screen.onNewsSwitchChanged(isChecked);
    }
}

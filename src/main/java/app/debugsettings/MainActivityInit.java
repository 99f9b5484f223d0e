/*
 * Zero-argument function whose caseId picks the job: 0 disables weather features on the nav menu
 * fragment and returns Unit, and any other value builds a LanguagePicker for the main activity and
 * returns it.
 */
package app.debugsettings;

import com.obralix.weather.ui.main.MainActivity;
import app.language.LanguagePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityInit implements Function0 {
    public final int caseId;
    public final Object target;

    public MainActivityInit(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call in the nonzero case returns a new picker instance.
        if (this.caseId == 0) {
            NavMenuFragment navMenuFragment = (NavMenuFragment) this.target;
            navMenuFragment.disableWeatherFeatures();
            return Unit.INSTANCE;
        }
        MainActivity mainActivity = (MainActivity) this.target;
        int zero = MainActivity.DEFAULT_ZERO;
        return new LanguagePicker(mainActivity, null);
    }
}

/*
 * Runnable with three branches on caseId that uses a target and an argument. Case 0 restarts the
 * app by launching the main activity from the settings fragment, 1 hands a loaded typeface to a
 * font callback, and any other value binds hourly data to a weather page.
 */
package app.debugsettings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import androidx.fragment.app.FragmentHostCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.obralix.weather.ui.main.MainActivity;
import com.obralix.norterio.models.weather.Hourly;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import weatherpage.WeatherPageFragment;

public final class RestartAppTask implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object argument;

    public RestartAppTask(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                Context context = (Context) this.target;
                SettingsFragment fragment = (SettingsFragment) this.argument;
                try {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(268435456);
                    intent.addFlags(32768);
                    intent.addFlags(67108864);
                    // Any exception from building or starting the intent, such as the fragment not
                    // being attached, is caught and turned into a toast asking for a manual
                    // restart.
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort("The application cannot be automatically restarted. Please restart manually.", new Object[0]);
                }
                return;
            // The target must be a FontCallback and the argument a Typeface, or the casts throw.
            case 1:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            default:
                WeatherPageFragment page = (WeatherPageFragment) this.target;
                Hourly hourly = (Hourly) this.argument;
                page.bindHourlyData(hourly);
                return;
        }
    }
}

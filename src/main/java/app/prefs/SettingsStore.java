package app.prefs;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The whole preference stream chain is built once, in the constructor.
 */
public final class SettingsStore {
	
	public final SharedPreferences preferences;
	
	public SettingsStore(Context context) {
		
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Fails at once with a named NullPointerException, before a null can reach
		// RxSharedPreferences.
		if (this.preferences == null) {
			throw new NullPointerException("preferences == null");
		}
		
		RxSharedPreferences.create(this.preferences);
	}
}

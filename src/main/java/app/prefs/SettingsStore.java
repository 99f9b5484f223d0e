package app.prefs;

import app.preferences.PreferencesSource;
import app.streams.LinkedStream;
import app.streams.SharedStream;
import app.streams.SourceStream;
import app.streams.StreamHandle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The whole preference stream chain is built once, in the constructor.
 */
public final class SettingsStore {
	
	public final SharedPreferences preferences;
	
	public SettingsStore(Context context) {
		
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Fails at once with a named NullPointerException, before a null can reach
		// PreferencesSource.
		if (this.preferences == null) {
			throw new NullPointerException("preferences == null");
		}
		
		PreferencesSource prefs = new PreferencesSource(this.preferences);
		
		SourceStream prefsConverter = new SourceStream<>(prefs);
		// The same AtomicReference goes to both ReferenceSource and SharedStream, so both work on
		// one shared value.
		AtomicReference adapter = new AtomicReference<>();
		
		SharedStream.ReferenceSource currentSource = new SharedStream.ReferenceSource<>(adapter);
		SharedStream prefsStore = new SharedStream<>(currentSource, prefsConverter, adapter);
		
		LinkedStream qPrefs = new LinkedStream<>(prefsStore.source);
		new StreamHandle<>(qPrefs);
	}
}

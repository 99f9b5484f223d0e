// Stand-in for Google Mobile Ads (not served by any registry here): ads never fill.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad activity; with no fill it is never started. */
public final class AdActivity extends Activity {
}

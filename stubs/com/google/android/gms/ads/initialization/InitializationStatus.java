// Stand-in for Google Mobile Ads (not served by any registry here): ads never fill.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, ?> getAdapterStatusMap();
}

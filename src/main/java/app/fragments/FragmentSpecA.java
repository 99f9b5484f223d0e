/*
 * Passes the host fragment and string straight to SettingListBase.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentSpecA extends SettingListBase {
    public FragmentSpecA(Fragment host, String str) {
        super(host, str);
    }
}

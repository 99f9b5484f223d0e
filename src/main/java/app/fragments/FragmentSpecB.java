/*
 * Passes the host fragment and string straight to SettingListBase.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentSpecB extends SettingListBase {
    public FragmentSpecB(Fragment host, String str) {
        super(host, str);
    }
}

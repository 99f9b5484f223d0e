package app.fragments;

import androidx.fragment.app.l_2;

/**
 * Adds nothing to SettingListBase; both arguments pass straight through.
 */
public final class FragmentSpecA extends SettingListBase {
    public FragmentSpecA(l_2 host, String str) {
        super(host, str);
    }
}

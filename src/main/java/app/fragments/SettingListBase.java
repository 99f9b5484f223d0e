package app.fragments;

import androidx.fragment.app.Fragment;

/** A host fragment with the name it goes under; FragmentSpecA/B pass both through. */
public class SettingListBase {
    public final Fragment host;
    public final String name;

    public SettingListBase(Fragment host, String name) {
        this.host = host;
        this.name = name;
    }
}

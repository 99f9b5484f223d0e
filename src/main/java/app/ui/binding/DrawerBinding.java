/*
 * Holds the views of a drawer screen: an outer DrawerLayout root, a nested second DrawerLayout, a
 * fragment container, a navigation view and the binding of the main content. There is no inflate
 * or bind; callers build the views and pass them to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;

public final class DrawerBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final MainScreenBinding2 contentBinding;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final DrawerLayout secondaryDrawer;

    /**
     * Both DrawerLayout arguments share a type and differ only by position: the first is the root,
     * the third the secondary drawer.
     */
    public DrawerBinding(@NonNull DrawerLayout drawerLayout, @NonNull MainScreenBinding2 mainScreenBinding2, @NonNull DrawerLayout drawerLayout2, @NonNull FrameLayout frameLayout, @NonNull NavigationView navigationView) {
        this.rootView = drawerLayout;
        this.contentBinding = mainScreenBinding2;
        this.secondaryDrawer = drawerLayout2;
        this.fragmentContainer = frameLayout;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public final DrawerLayout getRoot() {
        return this.rootView;
    }
}

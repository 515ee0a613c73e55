/*
 * Binds the activity_home layout, a DrawerLayout root containing the shared app bar, app drawer
 * and debug bar plus a heart card and a lung card. inflate turns the layout into views and passes
 * the root to bind. bind checks the children one at a time and either returns an instance with all
 * six references set or throws naming the first one it could not find.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.AppDrawer;
import com.fenvebex.skeeperpro.view.bar.AppBar;
import com.fenvebex.skeeperpro.view.bar.DebugBar;
import com.fenvebex.skeeperpro.view.card.HeartHomeCard;
import com.fenvebex.skeeperpro.view.card.LungHomeCard;

public final class ActivityHomeBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final AppBar appBarAll;
    public final AppDrawer appDrawerAll;
    public final DebugBar debugBarAll;
    /**
     * Same object as rootView, stored under the name used for the drawer layout.
     */
    public final DrawerLayout drawerLayoutAll;
    public final HeartHomeCard heartHomeCardHome;
    public final LungHomeCard lungHomeCardHome;

    private ActivityHomeBinding(DrawerLayout rootView, AppBar appBarAll, AppDrawer appDrawerAll,
            DebugBar debugBarAll, DrawerLayout drawerLayoutAll, HeartHomeCard heartHomeCardHome,
            LungHomeCard lungHomeCardHome) {
        this.rootView = rootView;
        this.appBarAll = appBarAll;
        this.appDrawerAll = appDrawerAll;
        this.debugBarAll = debugBarAll;
        this.drawerLayoutAll = drawerLayoutAll;
        this.heartHomeCardHome = heartHomeCardHome;
        this.lungHomeCardHome = lungHomeCardHome;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent serves only for layout parameters during inflation. The root is added with
     * addView when attachToParent is true, and that call throws NullPointerException if parent is
     * null.
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view that was missing.
        // With several absent, the reported one is the first in the order appBar, appDrawer,
        // debugBar, heartHomeCard, lungHomeCard.
        missingId: {
            id = R.id.appBar_all;
            AppBar appBarAll = ViewBindings.findChildViewById(rootView, id);
            if (appBarAll == null) {
                break missingId;
            }

            id = R.id.appDrawer_all;
            AppDrawer appDrawerAll = ViewBindings.findChildViewById(rootView, id);
            if (appDrawerAll == null) {
                break missingId;
            }

            id = R.id.debugBar_all;
            DebugBar debugBarAll = ViewBindings.findChildViewById(rootView, id);
            if (debugBarAll == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a DrawerLayout. This happens after the
            // first three children were found but before the cards are checked.
            DrawerLayout drawerLayoutAll = (DrawerLayout) rootView;

            // The two cards are looked up only after the shared bar and drawer views succeeded, so
            // a missing card is reported only when those three exist.
            id = R.id.heartHomeCard_home;
            HeartHomeCard heartHomeCardHome = ViewBindings.findChildViewById(rootView, id);
            if (heartHomeCardHome == null) {
                break missingId;
            }

            id = R.id.lungHomeCard_home;
            LungHomeCard lungHomeCardHome = ViewBindings.findChildViewById(rootView, id);
            if (lungHomeCardHome == null) {
                break missingId;
            }

            return new ActivityHomeBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
                    debugBarAll, drawerLayoutAll, heartHomeCardHome, lungHomeCardHome);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

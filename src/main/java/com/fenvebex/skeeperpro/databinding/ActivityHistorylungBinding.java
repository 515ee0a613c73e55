/*
 * Wraps the activity_historylung layout as a set of typed fields: an app bar, an app drawer and a
 * debug bar under a DrawerLayout root. inflate creates the view tree and delegates to bind, which
 * may also be called on a root built elsewhere. bind returns only when every child was found and
 * otherwise throws, so the fields are never null.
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

public final class ActivityHistorylungBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final AppBar appBarAll;
    public final AppDrawer appDrawerAll;
    public final DebugBar debugBarAll;
    /**
     * Points to the root itself, since bind reuses the cast rootView for this field.
     */
    public final DrawerLayout drawerLayoutAll;

    private ActivityHistorylungBinding(DrawerLayout rootView, AppBar appBarAll,
            AppDrawer appDrawerAll, DebugBar debugBarAll, DrawerLayout drawerLayoutAll) {
        this.rootView = rootView;
        this.appBarAll = appBarAll;
        this.appDrawerAll = appDrawerAll;
        this.debugBarAll = debugBarAll;
        this.drawerLayoutAll = drawerLayoutAll;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityHistorylungBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the parent for layout parameters only; the addView call
     * performs the attach. With attachToParent true and parent null, that call throws
     * NullPointerException.
     */
    public static ActivityHistorylungBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_historylung, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHistorylungBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // Leaving this block by break means a lookup came back null. id still holds that view's
        // id, so the message names the first missing view in lookup order.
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

            DrawerLayout drawerLayoutAll = (DrawerLayout) rootView;

            return new ActivityHistorylungBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
                    debugBarAll, drawerLayoutAll);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

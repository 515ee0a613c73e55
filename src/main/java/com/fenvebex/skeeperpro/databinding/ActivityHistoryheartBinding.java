/*
 * Gives typed access to the views of the activity_historyheart layout, whose DrawerLayout root
 * contains an app bar, an app drawer and a debug bar. Both inflate overloads end in bind, which
 * resolves each child by id and fails fast when one is absent. The public fields are therefore all
 * non-null on any instance.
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

public final class ActivityHistoryheartBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final AppBar appBarAll;
    public final AppDrawer appDrawerAll;
    public final DebugBar debugBarAll;
    /**
     * Same reference as the root; bind casts rootView rather than searching for a child view.
     */
    public final DrawerLayout drawerLayoutAll;

    private ActivityHistoryheartBinding(DrawerLayout rootView, AppBar appBarAll,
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

    public static ActivityHistoryheartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself, because the parent is used only for layout parameters.
     * The view is added by hand when requested, and a null parent with attachToParent true throws
     * NullPointerException.
     */
    public static ActivityHistoryheartBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_historyheart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHistoryheartBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // The labeled block lets any failed lookup jump to the error path. Because id is assigned
        // before each search, the exception names the first absent view in the order appBar,
        // appDrawer, debugBar.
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

            // The cast throws ClassCastException if the root view is not a DrawerLayout.
            DrawerLayout drawerLayoutAll = (DrawerLayout) rootView;

            return new ActivityHistoryheartBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
                    debugBarAll, drawerLayoutAll);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_device layout, whose root is a DrawerLayout
 * that contains an app bar, an app drawer and a debug bar. Callers either inflate the layout,
 * which then hands the new root to bind, or pass an existing root straight to bind. bind either
 * returns an instance with every public field set or throws, so no field of a constructed binding
 * is null.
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

public final class ActivityDeviceBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final AppBar appBarAll;
    public final AppDrawer appDrawerAll;
    public final DebugBar debugBarAll;
    /**
     * Same object as rootView, because bind casts the root itself instead of looking up a child.
     */
    public final DrawerLayout drawerLayoutAll;

    private ActivityDeviceBinding(DrawerLayout rootView, AppBar appBarAll,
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

    public static ActivityDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false, so the parent only supplies layout parameters, then adds
     * the view itself when asked. A true flag with a null parent throws NullPointerException at
     * addView.
     */
    public static ActivityDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeviceBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // id is set before each lookup, so breaking out of this block leaves it naming the first
        // view that was not found. If several views are missing, only the first in this order is
        // reported.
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

            return new ActivityDeviceBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
                    debugBarAll, drawerLayoutAll);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
